/*
 * When fastBitSets is on, replaces the BitSet that class_244's three-int constructor created with
 * a LongBitSet of the same size.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.client.PalladiumClient;
import com.lorsara.palladium.common.util.LongBitSet;

import java.util.BitSet;

import net.minecraft.class_244;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_244.class)
public abstract class BitSetVoxelSetMixin {

    @Mutable
    @Shadow
    @Final
    private BitSet field_1359;

    @Inject(
            method = "<init>(III)V",
            at = @At("TAIL")
    )
    private void redirect(int x, int y, int z, CallbackInfo ci){
        if(PalladiumClient.CONFIG.fastBitSets.get()) {
            // Allocates one bit per cell of the x by y by z box, for example 16 * 16 * 16 = 4096.
            // The new set starts empty and replaces the one made before the injection point.
            this.field_1359 = new LongBitSet(x * y * z);
        }
    }
}
