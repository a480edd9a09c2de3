/*
 * Replaces the per-face slot answer of the composter's input container when the composter fix
 * option is enabled. The top face gets Palladium.ONE and every other face gets Palladium.ZERO.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.core.Palladium;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.level.block.ComposterBlock.InputContainer")
public abstract class InputContainerMixin {

    /**
     * The hook runs at RETURN, so the vanilla result is computed first and then overwritten.
     */
    @Inject(method = "getSlotsForFace", at = @At(value = "RETURN"), cancellable = true)
    public void getAtUp(Direction direction, CallbackInfoReturnable<int[]> cir) {

        if (Palladium.CONFIG.enableComposterFix.get()) {

            // Only UP matches; any other value, including null, falls through to the else branch.
            if (direction == Direction.UP) {

                cir.setReturnValue(Palladium.ONE);
            }

            else {

                cir.setReturnValue(Palladium.ZERO);
            }
        }
    }
}
