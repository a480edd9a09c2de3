/*
 * When the fastBitSets option is on, makes class_6746 hold its BitSet as a LongBitSet, or as the
 * shared EmptyBitSet when none is given. The static codec, the constructor and the fromNbt decode
 * are each changed, so values made by any of these three paths get the same type.
 */
package com.lorsara.palladium.core.mixin;

import com.mojang.serialization.Codec;
import com.lorsara.palladium.client.PalladiumClient;
import com.lorsara.palladium.common.util.EmptyBitSet;
import com.lorsara.palladium.common.util.LongBitSet;

import java.util.BitSet;
import java.util.Optional;
import java.util.stream.LongStream;

import net.minecraft.class_2806;
import net.minecraft.class_6746;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_6746.class)
public abstract class BelowZeroRetrogenMixin {

  @Mutable
  @Shadow
  @Final
  private BitSet field_35485;

  @Mutable
  @Shadow
  @Final
  private static Codec<BitSet> field_35482;

  /**
   * Runs once at the end of static initialization, after the original codec is assigned. The
   * option's value at class load therefore decides the codec for the rest of the run.
   */
  @Inject(method = "<clinit>", at = @At("TAIL"))
  private static void redirectCodec(CallbackInfo ci) {
    if (PalladiumClient.CONFIG.fastBitSets.get()) {
      // Encodes through toLongArray and decodes with valueOf(long[]). Both use the same word
      // layout, so a round trip keeps every bit.
      field_35482 = Codec.LONG_STREAM.xmap(longStream -> LongBitSet.valueOf(longStream.toArray()), bits -> LongStream.of(bits.toLongArray()));
    }
  }

  @Inject(method = "<init>", at = @At("TAIL"))
  public void redirect2Empty(class_2806 status, Optional<BitSet> set, CallbackInfo ci) {
    if (PalladiumClient.CONFIG.fastBitSets.get()) {
      if (set.isPresent()) {
        this.field_35485 = LongBitSet.valueOf(set.get());
      } else {
        // Every instance built without a set shares this one object, and writes to it are ignored.
        this.field_35485 = EmptyBitSet.INSTANCE.get();
      }
    }
  }

  @Redirect(method = "fromNbt", at = @At(value = "INVOKE", target = "Ljava/util/BitSet;valueOf([J)Ljava/util/BitSet;"))
  private static BitSet readWithLongBitSet(long[] longs) {
    if (PalladiumClient.CONFIG.fastBitSets.get()) {
      // With the option off, the call behaves as the original BitSet.valueOf call did.
      return LongBitSet.valueOf(longs);
    } else {
      return BitSet.valueOf(longs);
    }
  }
}
