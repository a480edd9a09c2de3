/*
 * When enableComposterFix is on, replaces the array getAvailableSlots returns with
 * Palladium.SINGLE for side field_11036 and Palladium.ZERO for every other side. This overrides
 * whatever the original computed.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.client.PalladiumClient;
import com.lorsara.palladium.core.Palladium;

import net.minecraft.class_2350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.block.ComposterBlock.ComposterInventory")
public abstract class ComposterInventoryMixin {

    @Inject(method = "getAvailableSlots", at = @At("RETURN"), cancellable = true)
    public void getAtUp(class_2350 side, CallbackInfoReturnable<int[]> cir) {
        if (PalladiumClient.CONFIG.enableComposterFix.get()) {

            if (side == class_2350.field_11036) {
                cir.setReturnValue(Palladium.SINGLE.get());
            } else {
                cir.setReturnValue(Palladium.ZERO.get());
            }
        }
    }
}
