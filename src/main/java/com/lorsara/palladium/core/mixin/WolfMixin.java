/*
 * Targets class_1493 but declares no members, injections or shadows, so applying it changes
 * nothing.
 */
package com.lorsara.palladium.core.mixin;

import net.minecraft.class_1493;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1493.class)
public abstract class WolfMixin {
}
