/*
 * Overrides the slot list that the composter's empty-state container reports for each face, so
 * hoppers and other automation get Palladium.ZERO instead of the vanilla result while the
 * composter fix option is on.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.core.Palladium;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.level.block.ComposterBlock.EmptyContainer")
public abstract class EmptyContainerMixin {

    @Inject(method = "getSlotsForFace", at = @At(value = "RETURN"), cancellable = true)
    public void getEmptySlots(Direction direction, CallbackInfoReturnable<int[]> cir) {

        // When the option is off, nothing is set and the vanilla array is returned unchanged.
        if (Palladium.CONFIG.enableComposterFix.get()) {

            cir.setReturnValue(Palladium.ZERO);
        }
    }
}
