/*
 * Turns a long control value into display text, so a lambda can supply the formatting.
 */
package com.lorsara.palladium.core.config.control;

import net.minecraft.class_2561;

@FunctionalInterface
public interface LongControlValueFormatter {

    class_2561 format(long value);
}
