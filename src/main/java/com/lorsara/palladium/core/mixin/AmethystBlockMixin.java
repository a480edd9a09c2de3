/*
 * Overrides method_9573 on class_5541 so that the two blocks field_27163 and field_27162 each get
 * their own fixed class_2498 constant. Every other state falls back to the superclass result.
 */
package com.lorsara.palladium.core.mixin;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5541;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_5541.class)
public abstract class AmethystBlockMixin extends class_2248 {

	public AmethystBlockMixin(class_4970.class_2251 settings) {
		super(settings);
	}
	
	@Override
	public class_2498 method_9573(class_2680 state) {
		if (state.method_26204() == class_2246.field_27163) {
			return class_2498.field_27200;
		} else if (state.method_26204() == class_2246.field_27162) {
			return class_2498.field_27201;
		} else {
			return super.method_9573(state);
		}
	}
}
