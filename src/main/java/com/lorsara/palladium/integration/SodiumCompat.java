/*
 * Asks the Fabric loader whether a Sodium renderer is present: getInstalled returns "sodium" when
 * that mod id is loaded and "none" otherwise. hasFork is true for any result other than "none".
 */
package com.lorsara.palladium.integration;

import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;

public class SodiumCompat {

    public String getInstalled() {

        String fork = "none";

        if (FabricLoader.getInstance().isModLoaded("sodium")) {
            fork = "sodium";
        }

        return fork;
    }

    public boolean hasFork() {
        return !Objects.equals(getInstalled(), "none");
    }
}
