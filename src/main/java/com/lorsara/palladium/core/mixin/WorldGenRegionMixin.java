/*
 * Mixin into class_3233 that overwrites the shadowed chunk list field once each constructor run
 * ends, putting the constructor's cache elements into a ReferenceArrayList.
 */
package com.lorsara.palladium.core.mixin;

import it.unimi.dsi.fastutil.objects.ReferenceArrayList;

import java.util.List;

import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_3218;
import net.minecraft.class_3233;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3233.class)
public abstract class WorldGenRegionMixin {


    @Mutable @Final @Shadow
    private List<class_2791> field_14098;

    // Swaps the region's chunk list for a copy backed by a ReferenceArrayList
    @Inject(method = "<init>", at = @At("TAIL"))
    public void refInit(class_3218 level, List<class_2791> cache, class_2806 status, int rad, CallbackInfo ci) {
        // Injected at TAIL, so this replaces whatever value the constructor stored.
        this.field_14098 = new ReferenceArrayList<>(cache);
    }

}
