/*
 * When the fastBitSets config option is on, replaces the BitSet field f_112980_ of each newly
 * built VisibilitySet with a LongBitSet of fixed size.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.common.util.LongBitSet;
import com.lorsara.palladium.core.Palladium;

import java.util.BitSet;
import java.util.function.IntSupplier;

import net.minecraft.client.renderer.chunk.VisibilitySet;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VisibilitySet.class)
public abstract class VisibilitySetMixin {

    @Shadow
    @Final
    @Mutable
    private BitSet f_112980_;

    /**
     * Always yields 6 * 2 = 12, so the replacement set is sized 12 * 12 = 144.
     */
    @Unique
    private static final IntSupplier FIXED_BIT = () -> 6 * 2;

    @Inject(method = "<init>", at = @At(value = "TAIL"))
    public void redirectBitSet(CallbackInfo ci) {
        // Assigned at the constructor tail so it replaces the set the constructor made; @Mutable
        // allows writing the final field.
        if (Palladium.CONFIG.fastBitSets.get())
            this.f_112980_ = new LongBitSet(FIXED_BIT.getAsInt() * FIXED_BIT.getAsInt());
    }

}
