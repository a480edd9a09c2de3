/*
 * When the fastPositions config option is on, recomputes SectionPos.asLong with its own bit
 * packing and replaces betweenClosedStream with a stream over a list filled up front. With the
 * option off, the vanilla results are kept.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.core.Palladium;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectImmutableList;

import java.util.function.LongSupplier;
import java.util.stream.Stream;

import net.minecraft.core.Cursor3D;
import net.minecraft.core.SectionPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SectionPos.class)
public abstract class SectionPosMixin {

    /**
     * Mask of the low 22 bits.
     */
    @Unique
    private static final LongSupplier HORIZONTAL_MASK = () -> 0x3fffffL;

    @Inject(method = "asLong(III)J",
            at = @At(value = "RETURN"),
            cancellable = true)
    private static void getAsLong(int pX, int pY, int pZ, CallbackInfoReturnable<Long> cir) {
        if (!Palladium.CONFIG.fastPositions.get()) {
            // Hands back the vanilla result unchanged.
            cir.setReturnValue(cir.getReturnValueJ());
            return;
        }
        // After masking, x fills bits 42 to 63, z fills bits 20 to 41, and y keeps its low 20 bits
        // in bits 0 to 19. For example, (1, 2, 3) packs to 4398046511104 + 3145728 + 2 =
        // 4398049656834.
        cir.setReturnValue((pX & HORIZONTAL_MASK.getAsLong()) << 42 | (pY & 1048575) | (pZ & HORIZONTAL_MASK.getAsLong()) << 20);
    }

    @Inject(method = "betweenClosedStream", at = @At("HEAD"), cancellable = true)
    private static void betweenClosedWithBetterSpliterator(int pStartX, int pStartY, int pStartZ, int pEndX, int pEndY, int pEndZ, CallbackInfoReturnable<Stream<SectionPos>> cir) {
        // Leave the vanilla stream in place when disabled
        if (!Palladium.CONFIG.fastPositions.get()) return;
        // Capacity is the inclusive count of positions: for example, 0 to 1 on every axis gives
        // 2*2*2 = 8.
        ObjectArrayList<SectionPos> sectionPoses = new ObjectArrayList<>((pEndX - pStartX + 1) * (pEndY - pStartY + 1) * (pEndZ - pStartZ + 1));
        Cursor3D pCursor3D = new Cursor3D(pStartX, pStartY, pStartZ, pEndX, pEndY, pEndZ);

        // Loops while m_122304_ returns true, adding one SectionPos per step from m_122305_,
        // m_122306_ and m_122307_. The whole range is therefore built before any stream exists.
        while(pCursor3D.m_122304_()) {
            sectionPoses.add(SectionPos.m_123173_(pCursor3D.m_122305_(), pCursor3D.m_122306_(), pCursor3D.m_122307_()));
        }

        // The list is wrapped immutable before streaming, and the filled list replaces the vanilla
        // stream.
        cir.setReturnValue(new ObjectImmutableList<>(sectionPoses).stream());
    }
}
