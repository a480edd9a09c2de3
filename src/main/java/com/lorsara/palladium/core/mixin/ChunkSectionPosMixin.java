/*
 * When fastPositions is on, replaces how class_4076 packs three ints into a long and how it
 * streams every position in an inclusive box. The stream is built by first collecting all
 * positions into a list.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.client.PalladiumClient;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectImmutableList;

import java.util.function.LongSupplier;
import java.util.stream.Stream;

import net.minecraft.class_3980;
import net.minecraft.class_4076;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4076.class)
public abstract class ChunkSectionPosMixin {

  /**
   * The low 22 bits, used to mask x and z before they are shifted.
   */
  @Unique
  private static final LongSupplier HORIZONTAL_MASK = () -> 0x3fffffL;

  // Packs x and z into 22 bits each and y into 20 bits
  @Inject(method = "asLong(III)J", at = @At("RETURN"), cancellable = true)
  private static void getAsLong(int x, int y, int z, CallbackInfoReturnable<Long> cir) {
    if (!PalladiumClient.CONFIG.fastPositions.get()) {
      return;
    }

    // x goes to bits 42 to 63, z to bits 20 to 41 and y to bits 0 to 19. For example, x = 1, y =
    // 2, z = 3 gives (1 << 42) | (3 << 20) | 2, and x = -1 keeps only its low 22 bits, all ones.
    cir.setReturnValue(((x & HORIZONTAL_MASK.getAsLong()) << 42) | (y & 0xFFFFF) | ((z & HORIZONTAL_MASK.getAsLong()) << 20));
  }

  @Inject(method = "stream(IIIIII)Ljava/util/stream/Stream;", at = @At("HEAD"), cancellable = true)
  private static void betweenClosedWithBetterSpliterator(int xStart, int yStart, int zStart, int xEnd, int yEnd, int zEnd, CallbackInfoReturnable<Stream<class_4076>> cir) {
    if (!PalladiumClient.CONFIG.fastPositions.get()) {
      return;
    }

    // Presized to the box's position count with both ends included; for example, 0 to 1 on each
    // axis gives 2 * 2 * 2 = 8.
    ObjectArrayList<class_4076> positions = new ObjectArrayList<>((xEnd - xStart + 1) * (yEnd - yStart + 1) * (zEnd - zStart + 1));

    class_3980 cursor = new class_3980(xStart, yStart, zStart, xEnd, yEnd, zEnd);
    while (cursor.method_17963()) {
      positions.add(class_4076.method_18676(cursor.method_18671(), cursor.method_18672(), cursor.method_18673()));
    }

    // The whole box is built before the stream is returned, so positions are not produced lazily.
    cir.setReturnValue(new ObjectImmutableList<>(positions).stream());
  }
}
