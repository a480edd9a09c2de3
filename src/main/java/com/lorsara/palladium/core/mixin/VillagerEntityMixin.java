/*
 * Mixin into class_1646 that swaps its static food-value map for a fastutil Object2IntOpenHashMap
 * copy and takes over its death method. The HEAD hook runs the villager's own steps, then the
 * parent class's death logic, and then cancels the original body.
 */
package com.lorsara.palladium.core.mixin;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_3988;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1646.class)
public abstract class VillagerEntityMixin extends class_3988 {

    // Runs after the villager class's own static initializer, so the copy carries its food values.
    @Shadow @Final @Mutable
    public static Map<class_1792, Integer> field_18526 = new Object2IntOpenHashMap<>(VillagerEntityMixin.field_18526);

    @Shadow protected abstract void method_30958();

    @Shadow protected abstract void method_20690(class_1297 entity);

    public VillagerEntityMixin(class_1299<? extends class_3988> et, class_1937 lvl) {
        super(et, lvl);
    }

    // Replaces the vanilla death handling so the death is not logged
    @Inject(method = "method_6078(Lnet/minecraft/class_1282;)V", at = @At("HEAD"), cancellable = true)
    public void dieNoLog (class_1282 source, CallbackInfo ci) {

        // The damage source may report no entity, and in that case method_20690 is skipped.
        class_1297 entity = source.method_5529();

        if (entity != null) {
            this.method_20690(entity);
        }

        this.method_30958();
        // A super call binds to class_3988's implementation, so it does not re-enter this hooked
        // method and recurse.
        super.method_6078(source);

        // Cancelling skips the rest of the original villager method once the steps above have run.
        ci.cancel();
    }
}
