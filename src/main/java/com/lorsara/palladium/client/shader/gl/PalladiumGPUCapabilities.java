/*
 * Detects the GPU vendor once, from the string returned by class_4494.method_22088, and keeps one
 * static vendor object whose flags callers query. init picks Nvidia, AMD or Intel by substring
 * match, logs the outcome, then calls that object's own init. For AMD and Intel, that init reads
 * LWJGL's GL.getCapabilities() for the current thread's context, so init must run on a thread
 * where that context already exists. The getNv, getAMD and getIntel helpers test a predicate only
 * when the stored object is of their type. Before init, or with an unrecognised vendor, they all
 * return false.
 */
package com.lorsara.palladium.client.shader.gl;

import com.lorsara.palladium.client.PalladiumClient;

import java.util.function.Predicate;

import net.minecraft.class_4494;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.opengl.GL;

public class PalladiumGPUCapabilities {

    @Nullable private static VendorContainer VENDOR_CONTAINER;

    public static void init() {

        String vendor = class_4494.method_22088();

        PalladiumClient.LOGGER.info("Trying to get GPU vendor...");

        if (vendor != null) {

            // The checks run in this order and match case-sensitively, so a string containing both
            // NVIDIA and AMD resolves to Nvidia; Intel is accepted in two spellings.
            if (vendor.contains("NVIDIA")) {

                VENDOR_CONTAINER = new Nvidia();
            }
            else if (vendor.contains("AMD")) {

                VENDOR_CONTAINER = new AMD();
            }
            else if (vendor.contains("INTEL") || vendor.contains("Intel")) {

                VENDOR_CONTAINER = new Intel();
            }
        }

        // A null vendor string also reaches the error branch, because no container was assigned.
        if (VENDOR_CONTAINER != null) {

            PalladiumClient.LOGGER.info("Palladium found supported GPU vendor : '{}'", vendor);
            VENDOR_CONTAINER.init();
        }
        else {

            PalladiumClient.LOGGER.error("Failed to initialize additional palladium capabilities, unknown GPU vendor: '{}'", vendor);
        }
    }

    /**
     * The instanceof pattern fails on null, so the predicate is never called when no container
     * exists; for example getNv(Nvidia::isBindlessTextures) on an AMD card returns false without
     * touching the predicate.
     */
    @SuppressWarnings("all")
    public static boolean getNv(Predicate<Nvidia> mapper) {
        return VENDOR_CONTAINER instanceof Nvidia nv && mapper.test(nv);
    }

    @SuppressWarnings("all")
    public static boolean getAMD(Predicate<AMD> mapper) {
        return VENDOR_CONTAINER instanceof AMD amd && mapper.test(amd);
    }

    @SuppressWarnings("all")
    public static boolean getIntel(Predicate<Intel> mapper) {
        return VENDOR_CONTAINER instanceof Intel intel && mapper.test(intel);
    }

    public interface VendorContainer {

        void init();
    }

    public static class Nvidia implements VendorContainer {

        private boolean bindlessTextures = false;

        @Override
        public void init() {
        }

        public boolean isBindlessTextures() {
            return bindlessTextures;
        }
    }

    public static class AMD implements VendorContainer {

        private boolean vertexShaderTessellator = false;

        private boolean framebufferMultisampled = false;

        private boolean pinnedMemory = false;

        private boolean qbo = false; //Query buffer object

        @Override
        public void init() {

            this.vertexShaderTessellator = GL.getCapabilities().GL_AMD_vertex_shader_tessellator;
            this.framebufferMultisampled = GL.getCapabilities().GL_AMD_framebuffer_multisample_advanced;
            this.pinnedMemory = GL.getCapabilities().GL_AMD_pinned_memory;
            this.qbo = GL.getCapabilities().GL_AMD_query_buffer_object;
        }

        public boolean isVertexShaderTessellator() {
            return vertexShaderTessellator;
        }

        public boolean isFramebufferMultisampled() {
            return framebufferMultisampled;
        }

        public boolean hasPinnedMemory() {
            return pinnedMemory;
        }

        public boolean isQBO() {
            return qbo;
        }
    }

    public static class Intel implements VendorContainer {

        private boolean cmaa = false;

        @Override
        public void init() {

            this.cmaa = GL.getCapabilities().GL_INTEL_framebuffer_CMAA;
        }

        public boolean isCMAA() {
            return cmaa;
        }
    }
}
