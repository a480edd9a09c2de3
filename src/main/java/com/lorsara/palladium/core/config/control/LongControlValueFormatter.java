package com.lorsara.palladium.core.config.control;

import net.minecraft.network.chat.Component;

/**
 * Turns a control's long value into display text; being functional, it can be written as a lambda.
 */
@FunctionalInterface
public interface LongControlValueFormatter {

    Component format(long value);
}
