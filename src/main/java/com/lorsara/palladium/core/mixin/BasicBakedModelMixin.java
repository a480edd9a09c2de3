/*
 * After each class_1093 constructor returns, replaces its field_5411 list and every list value in
 * field_5414 with ImmutableArrayList copies, keeping the same class_2350 keys.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.lib.mtjava.collections.ImmutableArrayList;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1058;
import net.minecraft.class_1093;
import net.minecraft.class_2350;
import net.minecraft.class_777;
import net.minecraft.class_809;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1093.class)
public abstract class BasicBakedModelMixin {

    /**
     * Mutable lets the injector reassign this final field. field_5414 lacks it because only its
     * entries' values change, not the field itself.
     */
    @Mutable
    @Shadow
    @Final
    protected List<class_777> field_5411;

    @Shadow
    @Final
    protected Map<class_2350, List<class_777>> field_5414;

    @Inject(
            method = "<init>",
            at = @At("RETURN")
    )
    private void initialization(List<class_777> quads, Map<class_2350, List<class_777>> faceQuads, boolean usesAo, boolean isSideLit, boolean hasDepth, class_1058 sprite, class_809 transformation, CallbackInfo ci) {

        this.field_5411 = new ImmutableArrayList<>(this.field_5411);

        for (Map.Entry<class_2350, List<class_777>> entry : this.field_5414.entrySet()) {
            // setValue writes the copy back into the existing map, so that map's entry set must
            // allow setValue; the map object itself is kept.
            entry.setValue(new ImmutableArrayList<>(entry.getValue()));
        }
    }
}
