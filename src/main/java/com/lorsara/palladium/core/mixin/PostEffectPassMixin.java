/*
 * With enableFastShaderPrograms on, this rebuilds one pass around four parallel lists: aux names,
 * their suppliers, widths and heights. addAuxTarget appends to all four together, so index i
 * describes one aux input. The render method method_1293 runs its original code up to its first
 * method_1269 call. fromNew then binds each aux input, sets the uniforms, draws one quad the size
 * of field_1538 and undoes the bindings. fastLists starts the supplier list empty so that it lines
 * up with the other three.
 */
package com.lorsara.palladium.core.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lorsara.lib.mtjava.floats.func.FloatSupplier;
import com.lorsara.palladium.client.PalladiumClient;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ReferenceArrayList;
import it.unimi.dsi.fastutil.objects.ReferenceImmutableList;
import it.unimi.dsi.fastutil.objects.ReferenceList;

import java.util.List;
import java.util.function.IntSupplier;

import net.minecraft.class_1041;
import net.minecraft.class_276;
import net.minecraft.class_280;
import net.minecraft.class_283;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_5912;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_283.class)
public abstract class PostEffectPassMixin {
    @Mutable
    @Shadow
    @Final
    private List<IntSupplier> field_1534;
    @Shadow
    @Final
    private class_280 field_1540;
    @Shadow
    @Final
    public class_276 field_1538;
    @Shadow
    @Final
    public class_276 field_1536;
    @Shadow private Matrix4f field_1535;
    @Unique
    private final IntList newWidthSamplers = new IntArrayList();
    @Unique
    private final IntList newHeightSamplers = new IntArrayList();
    /**
     * Name of each aux input, at the same index as its supplier in field_1534 and its size in the
     * two lists above.
     */
    @Unique
    private final ReferenceList<String> samplers = new ReferenceArrayList<>();

    @Inject(
            method = "<init>(Lnet/minecraft/class_5912;Ljava/lang/String;Lnet/minecraft/class_276;Lnet/minecraft/class_276;Z)V",
            at = @At("RETURN")
    )
    public void fastLists(class_5912 resourceFactory, String programName, class_276 input, class_276 output, boolean linear, CallbackInfo ci) {
        if (PalladiumClient.CONFIG.enableFastShaderPrograms.get()) {
            // A new empty list rather than a copy, so that it starts aligned with the three
            // @Unique lists, which also start empty.
            this.field_1534 = new ObjectArrayList<>();
        }
    }

    @Inject(
            method = "method_1292(Ljava/lang/String;Ljava/util/function/IntSupplier;II)V",
            at = @At("HEAD"),
            cancellable = true
    )
    public void addAuxTarget(String name, IntSupplier valueSupplier, int width, int height, CallbackInfo ci) {

        if (PalladiumClient.CONFIG.enableFastShaderPrograms.get()) {
            this.samplers.add(name);
            this.field_1534.add(valueSupplier);
            this.newWidthSamplers.add(width);
            this.newHeightSamplers.add(height);

            ci.cancel();
        }
    }

    /**
     * Fires just after a method_1269 call in method_1293, so the original body up to that bind has
     * already run; ci.cancel() then skips the rest.
     */
    @Inject(
            method = "method_1293(F)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_280;method_1269(Ljava/lang/String;Ljava/util/function/IntSupplier;)V",
                    shift = At.Shift.AFTER
            ),
            cancellable = true
    )
    public void fromNew(float time, CallbackInfo ci) {
        if (PalladiumClient.CONFIG.enableFastShaderPrograms.get()) {
            // These read field_1538 at each call, so OutSize and the quad corners use its current
            // size, widened to float.
            FloatSupplier outWidth = () -> this.field_1538.field_1482;
            FloatSupplier outHeight = () -> this.field_1538.field_1481;

            for (int i = 0; i < this.field_1534.size(); ++i) {
                // Entry i binds name i to supplier i and sets the uniform AuxSize plus i to its
                // width and height; for example, the first aux input sets AuxSize0.
                this.field_1540.method_1269(this.getSamplers().get(i), this.field_1534.get(i));
                this.field_1540.method_1275("AuxSize" + i).method_35650(newWidthSamplers.getInt(i), newHeightSamplers.getInt(i));
            }

            this.field_1540.method_1275("ProjMat").method_1250(this.field_1535);
            this.field_1540.method_1275("InSize").method_35650(this.field_1536.field_1482, this.field_1536.field_1481);
            this.field_1540.method_1275("OutSize").method_1255(outWidth.getAsFloat(), outHeight.getAsFloat());
            this.field_1540.method_1275("Time").method_1251(time);
            class_1041 window = class_310.method_1551().method_22683();
            this.field_1540.method_1275("ScreenSize").method_35650(window.method_4489(), window.method_4506());
            // This is the enable step whose sampler loop the shader program mixin bounds by its
            // cached locations.
            this.field_1540.method_1277();
            this.field_1538.method_1230(class_310.field_1703);
            this.field_1538.method_1235(false);
            // ALWAYS lets the full-screen quad pass regardless of depth, then LEQUAL is put back.
            RenderSystem.depthFunc(GL11.GL_ALWAYS);
            // Four corners at z 500, in the order (0,0), (w,0), (w,h), (0,h), which cover the full
            // size of field_1538.
            class_287 bufferBuilder = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1592);
            bufferBuilder.method_22912(0.0F, 0.0F, 500.0F);
            bufferBuilder.method_22912(outWidth.getAsFloat(), 0.0F, 500.0F);
            bufferBuilder.method_22912(outWidth.getAsFloat(), outHeight.getAsFloat(), 500.0F);
            bufferBuilder.method_22912(0.0F, outHeight.getAsFloat(), 500.0F);
            class_286.method_43437(bufferBuilder.method_60800());
            RenderSystem.depthFunc(GL11.GL_LEQUAL);
            // Teardown follows setup: the program's method_1273, then method_1240 on field_1538
            // and method_1242 on field_1536.
            this.field_1540.method_1273();
            this.field_1538.method_1240();
            this.field_1536.method_1242();
            // Only suppliers that are themselves class_276 objects get method_1242; other
            // suppliers are left alone.
            this.field_1534.stream().filter((obj) -> obj instanceof class_276).forEach((framebuffer) -> ((class_276)framebuffer).method_1242());

            ci.cancel();
        }
    }
    /**
     * Returns an immutable list of the names, so callers cannot change the list that the index
     * alignment depends on.
     */
    @Unique
    public ReferenceImmutableList<String> getSamplers() {
        return new ReferenceImmutableList<>(samplers);
    }
}
