/*
 * Detects the GPU vendor once, builds a container for that vendor that reads its OpenGL extension
 * flags, and lets callers query those flags through vendor-typed predicates. VENDOR_CONTAINER and
 * INITIALIZED are shared static state: init fills them, and each getter first returns false when
 * the gpuFeatures config is off, then runs init lazily, then tests the predicate only if the
 * container is of the asked vendor. Because the containers read GL.getCapabilities(), the first
 * init must run on a thread with current LWJGL GL capabilities, or LWJGL throws. Float2Half
 * separately packs a float into IEEE 754 half-precision bits.
 */
package com.lorsara.palladium.api;

import com.lorsara.palladium.client.PalladiumClient;

import java.util.function.Predicate;

import net.minecraft.class_4494;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.opengl.GL;

public class PalladiumGPUCapabilities {

    @Nullable
    private static VendorContainer VENDOR_CONTAINER;
    /**
     * Set even when no vendor matched, so a failed detection is never retried.
     */
    private static boolean INITIALIZED = false;
    
    /**
     * Matching is case-sensitive and checks NVIDIA, then AMD, then INTEL or Intel; the first
     * substring found wins. A null or unmatched vendor leaves the container null, and init still
     * counts as done.
     */
    public static void init() {
        String vendor = class_4494.method_22088();
        PalladiumClient.LOGGER.info("Trying to get GPU vendor...");
        if (vendor != null) {
            if (vendor.contains("NVIDIA")) {
                VENDOR_CONTAINER = new Nvidia();
            } else if (vendor.contains("AMD")) {
                VENDOR_CONTAINER = new AMD();
            } else if (vendor.contains("INTEL") || vendor.contains("Intel")) {
                VENDOR_CONTAINER = new Intel();
            }
        }
        if (VENDOR_CONTAINER != null) {
            PalladiumClient.LOGGER.info("Palladium found supported GPU vendor : '{}'", vendor);
            // Extension flags are read only after a vendor is chosen, so an unknown vendor makes
            // no capability calls.
            VENDOR_CONTAINER.init();
        } else {
            PalladiumClient.LOGGER.error("Failed to initialize additional palladium capabilities, unknown GPU vendor: '{}'", vendor);
        }
        INITIALIZED = true;
    }

    public static boolean getNv(Predicate<Nvidia> mapper){
        // The config check comes before assertInit, so with the feature off no detection or GL
        // call happens from here.
        if (!PalladiumClient.CONFIG.gpuFeatures.get()) {
            return false;
        }
        assertInit();
        // The pattern test is false for a null container or another vendor's container, and the
        // mapper then never runs; for example, with an AMD container getNv returns false without
        // calling the predicate.
        return VENDOR_CONTAINER instanceof Nvidia nv && mapper.test(nv);
    }

    public static boolean getAMD(Predicate<AMD> mapper){
        if (!PalladiumClient.CONFIG.gpuFeatures.get()) {
            return false;
        }
        assertInit();
        return VENDOR_CONTAINER instanceof AMD amd && mapper.test(amd);
    }

    public static boolean getIntel(Predicate<Intel> mapper){
        if (!PalladiumClient.CONFIG.gpuFeatures.get()) {
            return false;
        }
        assertInit();
        return VENDOR_CONTAINER instanceof Intel intel && mapper.test(intel);
    }

    /**
     * Only the first query runs init; later calls see INITIALIZED and do nothing.
     */
    private static void assertInit() {
        if (!INITIALIZED) init();
    }

    public interface VendorContainer {void init();}

    public static class Nvidia implements VendorContainer {
        private boolean halfFloat = false;
        private boolean floatBuffer = false;
        private boolean msaa = false;

        @Override
        public void init() {
            // Each flag copies the boolean from the capabilities current at init time; later
            // changes to the context are not reflected.
            this.halfFloat = GL.getCapabilities().GL_NV_half_float;
            this.floatBuffer = GL.getCapabilities().GL_NV_float_buffer;
            this.msaa = GL.getCapabilities().GL_NV_sample_locations;
        }

        public boolean isHalfFloat() {
            return halfFloat;
        }
        public boolean hasFloatBuffer() {
            return floatBuffer;
        }
        public boolean isMSAA() {
            return msaa;
        }
    }

    public static class AMD implements VendorContainer {
        private boolean msaa = false;

        @Override
        public void init() {
            this.msaa = GL.getCapabilities().GL_AMD_sample_positions;
        }

        public boolean isMSAA() {
            return msaa;
        }
    }

    public static class Intel implements VendorContainer {
        private boolean cmaa = false;
        private boolean rasterization = false;

        @Override
        public void init() {
            this.cmaa = GL.getCapabilities().GL_INTEL_framebuffer_CMAA;
            this.rasterization = GL.getCapabilities().GL_INTEL_conservative_rasterization;
        }

        public boolean isCMAA() {
            return cmaa;
        }

        public boolean hasRasterization() {
            return rasterization;
        }
    }

    public static class Float2Half {
        public static short map(float f) {
            int fbits = Float.floatToIntBits(f);
            // Moves the float sign bit (bit 31) to the half sign bit (bit 15).
            int sign = fbits >> 16 & 0x8000;
            // Adds half of the 13 mantissa bits that the shift will drop, so truncation later
            // rounds to nearest.
            int val = (fbits & 0x7fffffff) + 0x1000;
            // 0x47800000 is the bit pattern of 65536.0f; for example 65520f (0x477FF000) plus
            // 0x1000 reaches it, its own magnitude is below it, and it returns 0x7bff, the largest
            // finite half (65504).
            if (val >= 0x47800000) {
                if ((fbits & 0x7fffffff) >= 0x47800000) {
                    // Finite magnitudes of 65536 or more become infinity; 0x7f800000 and above are
                    // infinity or NaN and keep their top 10 mantissa bits.
                    if ((fbits & 0x7fffffff) < 0x7f800000) {
                        return (short) (sign | 0x7c00);
                    }
                    return (short) (sign | 0x7c00 |
                            (fbits & 0x007fffff) >> 13);
                }
                return (short) (sign | 0x7bff);
            }
            // 0x38800000 is 2^-14, the smallest normal half; subtracting 0x38000000 rebiases the
            // exponent from 127 to 15, so 1.0f gives (0x3F801000 - 0x38000000) >> 13 = 0x3C00.
            if (val >= 0x38800000) {
                return (short) (sign | val - 0x38000000 >> 13);
            }
            // 0x33000000 is 2^-25; anything that still falls below it after rounding becomes a
            // signed zero.
            if (val < 0x33000000) {
                return (short) sign;
            }
            // subnormal half: shift the mantissa with its implicit bit into place, by the original
            // exponent, rounding by half of the last unit kept
            int shift = 126 - ((fbits & 0x7fffffff) >> 23);
            return (short) (sign | (fbits & 0x7fffff | 0x800000) + (1 << shift - 1) >> shift);
        }
    }
}
