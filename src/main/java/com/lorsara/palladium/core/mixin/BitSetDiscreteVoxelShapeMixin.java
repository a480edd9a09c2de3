/*
 * When the fastBitSets config option is on, swaps the BitSet field f_82580_ of each
 * BitSetDiscreteVoxelShape built through the three-int constructor for a LongBitSet sized to the
 * product of the three arguments.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.common.util.LongBitSet;
import com.lorsara.palladium.core.Palladium;

import java.util.BitSet;

import net.minecraft.world.phys.shapes.BitSetDiscreteVoxelShape;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BitSetDiscreteVoxelShape.class)
public abstract class BitSetDiscreteVoxelShapeMixin {
    @Shadow
    @Final
    @Mutable
    private BitSet f_82580_;

    @Inject(method = "<init>(III)V", at = @At(value = "TAIL"))
    private void redirect(int x, int y, int z, CallbackInfo ci) {
        // Runs at the constructor tail, after its own assignment, so the replacement is not
        // overwritten; a 16, 16, 16 shape gets LongBitSet(4096).
        if (Palladium.CONFIG.fastBitSets.get())
            this.f_82580_ = new LongBitSet(x * y * z);
    }
}
