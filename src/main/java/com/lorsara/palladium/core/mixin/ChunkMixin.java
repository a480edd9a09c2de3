/*
 * When the chunkOptimizations option is on, swaps four of class_2791's maps for fastutil hash maps
 * and serves copies or read-only views of them. The unsaved and light flags move into two
 * AtomicBoolean fields, so every method that touches those flags is intercepted together.
 * markNeedsSaving, setStructureStart, setStructureStarts and setLightOn set them, while
 * needsSaving, tryMarkSaved and isLightOn read them. The original flag fields are not touched
 * while the option is on, so the option must hold the same value for both the write and the read
 * of a flag.
 */
package com.lorsara.palladium.core.mixin;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.lorsara.palladium.client.PalladiumClient;
import com.lorsara.palladium.common.util.ImmutableHashMap;

import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ReferenceOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectSet;
import it.unimi.dsi.fastutil.objects.ObjectSets;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2843;
import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_5539;
import net.minecraft.class_6749;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2791.class)
public abstract class ChunkMixin {

  /**
   * Shared empty set returned for a structure that has no stored references; it is built once, on
   * first use.
   */
  @Unique
  private static final Supplier<LongSet> EMPTY_REF = Suppliers.memoize(LongSets::emptySet);

  @Mutable
  @Shadow
  @Final
  private Map<class_3195, LongSet> field_34553;

  @Mutable
  @Shadow
  @Final
  private Map<class_3195, class_3449> field_34552;

  @Mutable
  @Shadow
  @Final
  protected Map<class_2338, class_2487> field_34542;

  @Mutable
  @Shadow
  @Final
  protected Map<class_2338, class_2586> field_34543;

  /**
   * Starts false, and only setLightOn changes it.
   */
  @Unique
  private final AtomicBoolean palladium$lightCorrect = new AtomicBoolean(false);
  /**
   * Starts false and is cleared only by tryMarkSaved.
   */
  @Unique
  private final AtomicBoolean palladium$isUnsaved = new AtomicBoolean(false);

  /**
   * Runs at the end of the constructor, so the four maps the constructor built are replaced by
   * new, empty fastutil maps.
   */
  @Inject(method = "<init>", at = @At("TAIL"))
  public void mapReplaceInit(class_1923 pos, class_2843 upgradeData, class_5539 heightLimitView, class_2378<class_1959> biomeRegistry, long inhabitedTime, class_2826[] sectionArrayInitializer, class_6749 blendingData, CallbackInfo ci) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      this.field_34552 = new Object2ObjectOpenHashMap<>();
      this.field_34553 = new Object2ReferenceOpenHashMap<>();
      this.field_34542 = new Object2ObjectOpenHashMap<>();
      this.field_34543 = new Object2ObjectOpenHashMap<>();
    }
  }

  @Inject(method = "getStructureReferences()Ljava/util/Map;", at = @At("RETURN"), cancellable = true)
  public void getImmutableRefs(CallbackInfoReturnable<Map<class_3195, LongSet>> cir) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      // Returns a fresh copy on each call. Later changes to the chunk do not show in a map already
      // handed out, and writes to the copy throw. The LongSet values are the same objects the
      // chunk holds.
      cir.setReturnValue(new ImmutableHashMap<>(this.field_34553));
    }
  }

  @Inject(method = "getStructureStarts", at = @At("RETURN"), cancellable = true)
  public void getImmutableStarts(CallbackInfoReturnable<Map<class_3195, class_3449>> cir) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      cir.setReturnValue(new ImmutableHashMap<>(this.field_34552));
    }
  }

  @Inject(method = "getBlockEntityPositions", at = @At("HEAD"), cancellable = true)
  public void getImmutableBEPos(CallbackInfoReturnable<Set<class_2338>> cir) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      // At HEAD the original body is skipped. The result is the union of both maps' keys, so a
      // position found in both appears once; for example, {A} and {A, B} give {A, B}.
      ObjectSet<class_2338> set = new ObjectOpenHashSet<>(this.field_34542.keySet());
      set.addAll(this.field_34543.keySet());
      cir.setReturnValue(ObjectSets.unmodifiable(set));
    }
  }

  @Inject(method = "setStructureStart", at = @At("HEAD"), cancellable = true)
  public void addOrGetStructureStart(class_3195 structure, class_3449 start, CallbackInfo ci) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      // The first start stored for a structure is kept. A later call for the same structure leaves
      // it in place but still marks the chunk unsaved, and cancel skips the original store.
      this.field_34552.computeIfAbsent(structure, s -> start);
      this.palladium$isUnsaved.set(true);
      ci.cancel();
    }
  }

  @Inject(method = "setStructureStarts", at = @At("TAIL"))
  public void atomicUnsavedSetAllStarts(Map<class_3195, class_3449> starts, CallbackInfo ci) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      // At TAIL the original method has already stored the starts before the flag is set.
      this.palladium$isUnsaved.set(true);
    }
  }

  @Inject(method = "getStructureReferences(Lnet/minecraft/world/gen/structure/Structure;)Lit/unimi/dsi/fastutil/longs/LongSet;", at = @At("HEAD"), cancellable = true)
  public void getUnmodifiableRefsForStructure(class_3195 structure, CallbackInfoReturnable<LongSet> cir) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      // Returns the stored set itself, not a copy, or the shared empty set when the structure has
      // none.
      cir.setReturnValue(this.field_34553.getOrDefault(structure, EMPTY_REF.get()));
    }
  }

  @Inject(method = "markNeedsSaving", at = @At("HEAD"), cancellable = true)
  public void atomicSetUnsaved(CallbackInfo ci) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      this.palladium$isUnsaved.set(true);
      // Cancelling stops the original flag field from being set, which is why needsSaving must
      // read the atomic flag too.
      ci.cancel();
    }
  }

  @Inject(method = "tryMarkSaved", at = @At(value = "HEAD"), cancellable = true)
  public void tryMarkWithAtomic(CallbackInfoReturnable<Boolean> cir) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      // Returns true and clears the flag when it was set, otherwise returns false. setReturnValue
      // also cancels the original body.
      if (this.palladium$isUnsaved.get()) {
        this.palladium$isUnsaved.set(false);
        cir.setReturnValue(true);
      } else {
        cir.setReturnValue(false);
      }
    }
  }

  @Inject(method = "needsSaving", at = @At("RETURN"), cancellable = true)
  public void atomicUnsaved(CallbackInfoReturnable<Boolean> cir) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      // Replaces whatever the original returned with the atomic flag.
      cir.setReturnValue(this.palladium$isUnsaved.get());
    }
  }

  @Inject(method = "setLightOn", at = @At("HEAD"), cancellable = true)
  public void setLightCorrect(boolean lightOn, CallbackInfo ci) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      this.palladium$lightCorrect.set(lightOn);
      // Changing the light flag also marks the chunk unsaved.
      this.palladium$isUnsaved.set(true);
      ci.cancel();
    }
  }

  @Inject(method = "isLightOn", at = @At("RETURN"), cancellable = true)
  public void atomicLightCorrect(CallbackInfoReturnable<Boolean> cir) {
    if (PalladiumClient.CONFIG.chunkOptimizations.get()) {
      // Returns the atomic value, because the original field is never set while the option is on.
      cir.setReturnValue(this.palladium$lightCorrect.get());
    }
  }
}
