/*
 * Under the forced vendor string, getIntel runs its predicate and returns true, and isCMAA mirrors
 * LWJGL's GL_INTEL_framebuffer_CMAA capability. getNv stays false.
 */
package com.lorsara.palladium.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL;

/**
 * Runs in its own Surefire execution, where Mesa's force_gl_vendor makes GL_VENDOR read "Intel", as Intel's drivers spell it.
 */
class IntelVendorTest {

    @Test
    void intelVendorGetsTheIntelFlags() {
        // Called before the queries, as in the other vendor tests, since the expected value comes
        // from GL.getCapabilities.
        class_310.method_1551();
        assertTrue(PalladiumGPUCapabilities.getIntel(intel -> true));
        assertEquals(GL.getCapabilities().GL_INTEL_framebuffer_CMAA, PalladiumGPUCapabilities.getIntel(PalladiumGPUCapabilities.Intel::isCMAA));
        assertFalse(PalladiumGPUCapabilities.getNv(nv -> true));
    }
}
