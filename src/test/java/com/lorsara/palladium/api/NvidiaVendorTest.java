/*
 * Under the forced vendor string, the api-package getNv returns the predicate's result and
 * isHalfFloat mirrors GL_NV_half_float, while getAMD and getIntel stay false. The shader.gl class
 * answers getNv false before its init and true after it, and its getAMD stays false.
 */
package com.lorsara.palladium.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL;

/**
 * Runs in its own Surefire execution, where Mesa's force_gl_vendor makes GL_VENDOR read "NVIDIA Corporation".
 */
class NvidiaVendorTest {

    @Test
    void nvidiaVendorGetsTheNvidiaFlags() {
        // Asked before method_1551 and init, the shader.gl class gives false.
        assertFalse(com.lorsara.palladium.client.shader.gl.PalladiumGPUCapabilities.getNv(nv -> true));
        class_310.method_1551();
        assertTrue(PalladiumGPUCapabilities.getNv(nv -> true));
        assertEquals(GL.getCapabilities().GL_NV_half_float, PalladiumGPUCapabilities.getNv(PalladiumGPUCapabilities.Nvidia::isHalfFloat));
        assertFalse(PalladiumGPUCapabilities.getAMD(amd -> true));
        assertFalse(PalladiumGPUCapabilities.getIntel(intel -> true));

        // The same getNv call that was false above is true once init has run.
        com.lorsara.palladium.client.shader.gl.PalladiumGPUCapabilities.init();
        assertTrue(com.lorsara.palladium.client.shader.gl.PalladiumGPUCapabilities.getNv(nv -> true));
        assertFalse(com.lorsara.palladium.client.shader.gl.PalladiumGPUCapabilities.getAMD(amd -> true));
    }
}
