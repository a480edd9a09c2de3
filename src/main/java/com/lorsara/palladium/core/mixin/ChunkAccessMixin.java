/*
 * Reworks ChunkAccess state when the chunkOptimizations config option is on. The constructor swaps
 * four structure and block-entity maps for fastutil hash maps. The light-correct and unsaved flags
 * are kept in two AtomicBooleans, and the getter hooks report these in place of the vanilla
 * results. Getters for all references and all starts return ImmutableHashMaps built from the
 * fields, and block-entity positions are rebuilt as a union of two key sets. Every hook reads the
 * config on each call, so with the option off the vanilla behaviour stays as is.
 */
package com.lorsara.palladium.core.mixin;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.lorsara.palladium.common.util.ImmutableHashMap;
import com.lorsara.palladium.core.Palladium;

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

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.UpgradeData;
import net.minecraft.world.level.levelgen.blending.BlendingData;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkAccess.class)
public abstract class ChunkAccessMixin {

    /**
     * Memoized so every miss in getReferencesForStructure gets the same empty LongSet instance
     * rather than a new one.
     */
    @Unique
    private static final Supplier<LongSet> EMPTY_REF = Suppliers.memoize(LongSets::emptySet);

    @Mutable
    @Shadow
    @Final
    private Map<Structure, LongSet> f_187618_;
    @Mutable
    @Shadow
    @Final
    private Map<Structure, StructureStart> f_187617_;
    @Mutable
    @Shadow
    @Final
    protected Map<BlockPos, CompoundTag> f_187609_;

    @Mutable
    @Shadow
    @Final
    protected Map<BlockPos, BlockEntity> f_187610_;

    /**
     * Both flags start false, and with the option on they are the only source for isLightCorrect
     * and isUnsaved. AtomicBoolean lets writes from one thread be seen by reads on another without
     * locking.
     */
    @Unique
    private final AtomicBoolean palladium$lightCorrect = new AtomicBoolean(false);
    @Unique
    private final AtomicBoolean palladium$isUnsaved = new AtomicBoolean(false);

    @Inject(method = "<init>", at = @At("TAIL"))
    public void mapReplaceInit(ChunkPos pChunkPos, UpgradeData pUpgradeData, LevelHeightAccessor pLevelHeightAccessor, Registry<Biome> pBiomeRegistry, long pInhabitedTime, LevelChunkSection[] pSections, BlendingData pBlendingData, CallbackInfo ci) {
        // The maps are replaced after the vanilla constructor body has run, so any entry put into
        // the old maps during construction is dropped.
        if (Palladium.CONFIG.chunkOptimizations.get()) {
            this.f_187617_ = new Object2ObjectOpenHashMap<>();
            this.f_187618_ = new Object2ReferenceOpenHashMap<>();

            this.f_187609_ = new Object2ObjectOpenHashMap<>();
            this.f_187610_ = new Object2ObjectOpenHashMap<>();
        }
    }

    @Inject(method = "getAllReferences", at = @At("RETURN"), cancellable = true)
    public void getImmutableRefs(CallbackInfoReturnable<Map<Structure, LongSet>> cir) {
        // Replaces the vanilla result at return with an ImmutableHashMap built from f_187618_, so
        // callers do not get the field itself.
        if (Palladium.CONFIG.chunkOptimizations.get())
            cir.setReturnValue(new ImmutableHashMap<>(this.f_187618_));
    }

    @Inject(method = "getAllStarts", at = @At("RETURN"), cancellable = true)
    public void getImmutableStarts(CallbackInfoReturnable<Map<Structure, StructureStart>> cir) {
        // Same as getAllReferences, for the structure starts in f_187617_.
        if (Palladium.CONFIG.chunkOptimizations.get()) cir.setReturnValue(new ImmutableHashMap<>(this.f_187617_));
    }

    @Inject(method = "getBlockEntitiesPos", at = @At("HEAD"), cancellable = true)
    public void getImmutableBEPos(CallbackInfoReturnable<Set<BlockPos>> cir) {
        // Runs at HEAD and skips the vanilla body. The result is the union of the keys of
        // f_187609_ and f_187610_, so a position in both appears once: for example, keys {A,B} and
        // {B,C} give {A,B,C}.
        if (Palladium.CONFIG.chunkOptimizations.get()) {
            ObjectSet<BlockPos> set = new ObjectOpenHashSet<>(this.f_187609_.keySet());
            set.addAll(this.f_187610_.keySet());
            // The set is filled up front and wrapped unmodifiable, so callers cannot add to it and
            // later map changes do not show in it.
            cir.setReturnValue(ObjectSets.unmodifiable(set));
        }
    }

    @Inject(method = "setStartForStructure", at = @At("HEAD"), cancellable = true)
    public void addOrGetStructureStart(Structure pStructure, StructureStart pStart, CallbackInfo ci) {
        if (Palladium.CONFIG.chunkOptimizations.get()) {
            // computeIfAbsent keeps the start already stored for a structure, so a second call for
            // the same structure leaves the first start in place. The chunk is marked unsaved
            // either way, and cancelling skips the vanilla body.
            this.f_187617_.computeIfAbsent(pStructure, (struct) -> pStart);
            this.palladium$isUnsaved.set(true);
            ci.cancel();
        }
    }

    @Inject(method ="setAllStarts", at = @At("TAIL"))
    public void atomicUnsavedSetAllStarts(Map<Structure, StructureStart> pStructureStarts, CallbackInfo ci) {
        // setAllStarts keeps its vanilla body; this hook only adds the unsaved mark after it.
        if (Palladium.CONFIG.chunkOptimizations.get()) this.palladium$isUnsaved.set(true);
    }

    @Inject(method = "getReferencesForStructure", at = @At("HEAD"), cancellable = true)
    public void getUnmodifiableRefsForStructure(Structure pStructure, CallbackInfoReturnable<LongSet> cir) {
        // A structure with no entry gets the shared empty set from EMPTY_REF, and the vanilla
        // lookup is never reached.
        if (Palladium.CONFIG.chunkOptimizations.get())
            cir.setReturnValue(this.f_187618_.getOrDefault(pStructure, EMPTY_REF.get()));
    }

    @Inject(method = "setUnsaved", at = @At("HEAD"))
    public void atomicSetUnsaved(boolean unsaved, CallbackInfo ci) {
        // Not cancelled, so the vanilla body still runs after the flag copies the argument;
        // isUnsaved then reads this flag.
        if (Palladium.CONFIG.chunkOptimizations.get()) this.palladium$isUnsaved.set(unsaved);
    }

    @Inject(method = "isUnsaved", at = @At("RETURN"), cancellable = true)
    public void atomicUnsaved(CallbackInfoReturnable<Boolean> cir) {
        // The vanilla answer is discarded for the atomic flag. The flag is true only after
        // setUnsaved(true), setAllStarts, setStartForStructure or setLightCorrect has passed
        // through the hooks here.
        if (Palladium.CONFIG.chunkOptimizations.get()) cir.setReturnValue(this.palladium$isUnsaved.get());
    }

    @Inject(method = "setLightCorrect", at = @At("HEAD"), cancellable = true)
    public void setLightCorrect(boolean lightCorrect, CallbackInfo ci) {
        if (Palladium.CONFIG.chunkOptimizations.get()) {
            // The vanilla setter is skipped entirely. Any call marks the chunk unsaved, even one
            // passing the value already held.
            this.palladium$lightCorrect.set(lightCorrect);
            this.palladium$isUnsaved.set(true);
            ci.cancel();
        }
    }

    @Inject(method = "isLightCorrect", at = @At("RETURN"), cancellable = true)
    public void atomicLightCorrect(CallbackInfoReturnable<Boolean> cir) {
        // Reports the atomic flag, which stays false until setLightCorrect has passed through the
        // hook above.
        if (Palladium.CONFIG.chunkOptimizations.get()) cir.setReturnValue(this.palladium$lightCorrect.get());
    }
}
