/*
 * With enableFastShaderPrograms on, this resolves sampler and uniform locations once in
 * method_1268 and caches them, replacing the original lookups. fastCollections first swaps the
 * collections for fastutil copies. finalizeOptimized then drops unresolved names and fills
 * samplers. The redirects in method_1277 and method_1273 loop over and bind by that cache, so
 * method_1268 must run first or they see zero samplers. With the setting off, each hook defers to
 * the original code.
 */
package com.lorsara.palladium.core.mixin;

import com.google.common.primitives.ImmutableIntArray;
import com.mojang.blaze3d.systems.RenderSystem;
import com.lorsara.palladium.client.PalladiumClient;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ReferenceArrayList;

import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;

import net.minecraft.class_280;
import net.minecraft.class_284;
import net.minecraft.class_5912;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_280.class)
public abstract class JsonEffectShaderProgramMixin {

    @Mutable
    @Shadow
    @Final
    private Map<String, IntSupplier> field_1516;
    @Mutable
    @Shadow
    @Final
    private List<String> field_1503;
    @Mutable
    @Shadow
    @Final
    private List<class_284> field_1515;
    @Mutable
    @Shadow
    @Final
    private Map<String, class_284> field_1510;
    @Unique
    private final IntList uniforms = new IntArrayList();
    /**
     * Sampler locations filled by finalizeOptimized; afterwards entry i belongs to the name at
     * index i of field_1503.
     */
    @Unique
    private final IntList samplers = new IntArrayList();
    @Shadow
    @Final
    private int field_1521;

    /**
     * The setting is read once here, so changing it later does not swap the collections of an
     * object already built.
     */
    @Inject(method = "<init>(Lnet/minecraft/class_5912;Ljava/lang/String;)V", at = @At("RETURN"))
    public void fastCollections(class_5912 factory, String name, CallbackInfo ci) {
        if (PalladiumClient.CONFIG.enableFastShaderPrograms.get()) {
            // Replaced at RETURN, so each copy carries over what the constructor put in them.
            // Sampler names are compared by equality: a name bound later is often another instance.
            this.field_1516 = new Object2ObjectOpenHashMap<>(this.field_1516);
            this.field_1503 = new ReferenceArrayList<>(this.field_1503);
            this.field_1515 = new ObjectArrayList<>(this.field_1515);
        }
    }

    /**
     * Redirects every List.size() call in method_1277, so its loop is bounded by the cached
     * location count; before finalizeOptimized runs, that count is 0.
     */
    @Redirect(
            method = "method_1277()V",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/List;size()I"
            )
    )
    public int getNewEnableSize(List<Integer> instance) {
        if (PalladiumClient.CONFIG.enableFastShaderPrograms.get()) {
            return this.samplers.size();
        }
        return instance.size();
    }

    /**
     * Replaces the static bind in method_1277; for example, with samplers [3, 7] and value 1 the
     * call receives location 7 rather than the location passed in.
     */
    @Redirect(
            method = "method_1277()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_284;method_22095(II)V"
            )
    )
    public void redirectSampler(int location, int value) {
        if (PalladiumClient.CONFIG.enableFastShaderPrograms.get()) {
            // value is the sampler index; use the location cached in finalizeOptimized
            class_284.method_22095(this.samplers.getInt(value), value);
            return;
        }
        class_284.method_22095(location, value);
    }

    /**
     * Gives method_1273 the same bound, so disable walks as many samplers as enable.
     */
    @Redirect(
            method = "method_1273()V",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/List;size()I"
            )
    )
    public int getNewDisableSize(List<Integer> instance) {
        if (PalladiumClient.CONFIG.enableFastShaderPrograms.get()) {
            return this.samplers.size();
        }
        return instance.size();
    }

    /**
     * Takes over method_1268 at its head, but only cancels it when the setting is on.
     */
    @Inject(
            method = "method_1268()V",
            at = @At("HEAD"),
            cancellable = true
    )
    public void finalizeOptimized(CallbackInfo ci) {
        if (PalladiumClient.CONFIG.enableFastShaderPrograms.get()) {
            RenderSystem.assertOnRenderThread();
            ImmutableIntArray.Builder builder = ImmutableIntArray.builder();

            // A name at -1 loses its map entry and its index goes to invalid; any other name
            // appends its location, which keeps samplers in the order of the surviving names.
            for(int i = 0; i < this.field_1503.size(); ++i) {
                String samplerName = this.field_1503.get(i);
                int location = class_284.method_22096(this.field_1521, samplerName);
                if (location == -1) {
                    this.field_1516.remove(samplerName);
                    builder.add(i);
                } else
                    this.samplers.add(location);
            }

            // Example: names [A, B, C] with B unresolved give samplers [locA, locC] and invalid
            // [1]; removing index 1 leaves [A, C], aligned with samplers.
            ImmutableIntArray invalid = builder.build();

            // remove by index, back to front so earlier indices stay valid
            for (int i = invalid.length() - 1; i >= 0; i--) {
                // invalid.get returns an int, so this removes by position, not by an equal
                // element.
                this.field_1503.remove(invalid.get(i));
            }

            // Resolved uniforms get their location and an entry in field_1510 by name; unresolved
            // ones stay in field_1515 with neither.
            this.field_1515.forEach(glUniform -> {
                String uniformName = glUniform.method_1298();
                int uniformLocation = class_284.method_22096(this.field_1521, uniformName);
                if (uniformLocation != -1) {
                    this.uniforms.add(uniformLocation);
                    glUniform.method_1297(uniformLocation);
                    this.field_1510.put(uniformName, glUniform);
                }
            });


            ci.cancel();
        }
    }
}
