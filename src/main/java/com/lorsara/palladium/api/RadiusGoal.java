/*
 * Gives a maximum entity radius: the implementer's defaultRadius when getRadiusConfig is true,
 * otherwise 2.
 */
package com.lorsara.palladium.api;

public interface RadiusGoal {

    boolean getRadiusConfig();

    default double defaultRadius() {
        return 2D;
    }

    default double getMaxEntityRadius() {
        if (getRadiusConfig()) {
            return defaultRadius();
        } else {
            return 2D;
        }
    }
}
