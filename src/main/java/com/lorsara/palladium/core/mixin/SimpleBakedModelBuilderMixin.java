/*
 * When quad deduplication is allowed, each quad added to a SimpleBakedModel.Builder goes through
 * Palladium.QUADS.deduplicate. The returned quad is stored in the builder's per-direction map or
 * its unculled list in place of the vanilla add. With deduplication off, both hooks do nothing and
 * the vanilla methods run.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.core.Palladium;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.Direction;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SimpleBakedModel.Builder.class)
public abstract class SimpleBakedModelBuilderMixin {

    @Shadow
    @Final
    private Map<Direction, List<BakedQuad>> f_119509_;

    @Shadow
    @Final private List<BakedQuad> f_119508_;

    /**
     * Runs at HEAD and, when it adds the quad, returns the builder, so the vanilla body does not add
     * it again.
     */
    @Inject(method = "addCulledFace", at = @At("HEAD"), cancellable = true)
    private void dedupCulled(Direction pFacing, BakedQuad pQuad, CallbackInfoReturnable<SimpleBakedModel.Builder> cir) {
        if (isAllowed()) {
            // The list for pFacing is looked up in f_119509_ and receives whatever deduplicate
            // returns, which need not be pQuad itself.
            this.f_119509_.get(pFacing).add(Palladium.QUADS.deduplicate(pQuad));
            cir.setReturnValue((SimpleBakedModel.Builder) (Object) this);
        }
    }

    @Inject(method = "addUnculledFace", at = @At("HEAD"), cancellable = true)
    private void dedupUnculled(BakedQuad pQuad, CallbackInfoReturnable<SimpleBakedModel.Builder> cir) {
        if (isAllowed()) {
            // Same as the culled case, but into the single list f_119508_ that addUnculledFace
            // fills.
            this.f_119508_.add(Palladium.QUADS.deduplicate(pQuad));
            cir.setReturnValue((SimpleBakedModel.Builder) (Object) this);
        }
    }

    /**
     * Checked on each add. Deduplication is off whenever a mod with the id tested here is loaded
     * or enableQuadsDedup is off, and then the vanilla add runs.
     */
    private boolean isAllowed() {
        return !ModList.get().isLoaded("ferritecore") && Palladium.CONFIG.enableQuadsDedup.get();
    }
}
