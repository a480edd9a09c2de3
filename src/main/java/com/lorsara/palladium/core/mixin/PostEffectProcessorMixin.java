package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.client.PalladiumClient;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1060;
import net.minecraft.class_276;
import net.minecraft.class_279;
import net.minecraft.class_283;
import net.minecraft.class_2960;
import net.minecraft.class_5912;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into class_279 that, when enableFastShaderPrograms is on, swaps its pass list, target map
 * and target list for fastutil collections once construction finishes.
 */
@Mixin(class_279.class)
public abstract class PostEffectProcessorMixin {

    @Mutable
    @Shadow @Final private List<class_283> field_1497;

    @Mutable
    @Shadow @Final private Map<String, class_276> field_1495;

    @Mutable
    @Shadow @Final private List<class_276> field_1496;

    @Inject(
            method = "<init>(Lnet/minecraft/class_1060;Lnet/minecraft/class_5912;Lnet/minecraft/class_276;Lnet/minecraft/class_2960;)V",
            at = @At("RETURN")
    )
    public void fastCollections(class_1060 textureManager, class_5912 resourceFactory, class_276 framebuffer, class_2960 id, CallbackInfo ci) {
        // Done at RETURN, so each copy carries over what the constructor filled; the flag is read
        // once here, and later changes to it do not affect an object already built.
        if (PalladiumClient.CONFIG.enableFastShaderPrograms.get()) {
            this.field_1497 = new ObjectArrayList<>(this.field_1497);
            // Target names are compared by equality, so an equal name in another String instance
            // finds its target.
            this.field_1495 = new Object2ObjectOpenHashMap<>(this.field_1495);
            this.field_1496 = new ObjectArrayList<>(this.field_1496);
        }
    }

}
