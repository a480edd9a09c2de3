/*
 * Tests the api-package PalladiumGPUCapabilities. With gpuFeatures off, every query is false and
 * nothing reaches stderr. With it on and an unrecognised vendor string, all three vendor queries
 * are false, one error is logged and the vendor is looked up only once. The shader.gl class of the
 * same name is also checked after init, and Float2Half.map is checked against IEEE 754 binary16
 * bit patterns.
 */
package com.lorsara.palladium.api;

import static com.lorsara.palladium.TestSupport.stderrOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsara.palladium.client.PalladiumClient;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/**
 * Runs on Mesa's own vendor string, which names no supported vendor.
 */
class GpuCapabilitiesTest {

    @Test
    void queriesAreFalseWhenOffAndForAnUnknownVendor() throws Exception {
        PalladiumClient.CONFIG.gpuFeatures.set(false);
        // Empty stderr shows that the off switch answers before any vendor lookup or logging.
        assertEquals("", stderrOf(() -> assertFalse(PalladiumGPUCapabilities.getNv(nv -> true))));

        // As in the glContext setup of UniformCachesTest, this call comes before any GL query.
        class_310.method_1551();
        PalladiumClient.CONFIG.gpuFeatures.set(true);
        String log = stderrOf(() -> {
            assertFalse(PalladiumGPUCapabilities.getNv(nv -> true));
            assertFalse(PalladiumGPUCapabilities.getAMD(amd -> true));
            assertFalse(PalladiumGPUCapabilities.getIntel(intel -> true));
        });
        assertTrue(log.contains("ERROR Palladium - Failed to initialize additional palladium capabilities, unknown GPU vendor: 'Mesa"), log);
        // Splitting gives one more piece than there are matches, so length minus one counts the
        // lookups. Three queries must log it once.
        assertEquals(1, log.split("Trying to get GPU vendor").length - 1);

        com.lorsara.palladium.client.shader.gl.PalladiumGPUCapabilities.init();
        assertFalse(com.lorsara.palladium.client.shader.gl.PalladiumGPUCapabilities.getAMD(amd -> true));
        assertFalse(com.lorsara.palladium.client.shader.gl.PalladiumGPUCapabilities.getIntel(intel -> true));
    }

    @Test
    void floatToHalf() {
        // 1.0 has a biased exponent of 15 and no mantissa, giving 0x3C00. -2.0 sets the sign bit
        // with exponent 16, giving 0xC000.
        assertEquals((short) 0x3C00, PalladiumGPUCapabilities.Float2Half.map(1F));
        assertEquals((short) 0xC000, PalladiumGPUCapabilities.Float2Half.map(-2F));
        // 65504 is the largest finite half, 0x7BFF. 1e6 overflows to infinity, 0x7C00, and with
        // the sign bit set to 0xFC00.
        assertEquals((short) 0x7BFF, PalladiumGPUCapabilities.Float2Half.map(65504F));
        assertEquals((short) 0x7C00, PalladiumGPUCapabilities.Float2Half.map(1e6F));
        assertEquals((short) 0xFC00, PalladiumGPUCapabilities.Float2Half.map(-1e6F));
        // NaN becomes the quiet NaN 0x7E00. -1e-10 is below half the smallest subnormal, so it
        // becomes negative zero, 0x8000.
        assertEquals((short) 0x7E00, PalladiumGPUCapabilities.Float2Half.map(Float.NaN));
        assertEquals((short) 0x8000, PalladiumGPUCapabilities.Float2Half.map(-1e-10F));
        // Subnormal halves count in units of 2^-24. 2^-20 is 16 units, 0x0010, and 2^-15 is 512
        // units, 0x0200.
        assertEquals((short) 0x0010, PalladiumGPUCapabilities.Float2Half.map(0x1p-20F));
        assertEquals((short) 0x0200, PalladiumGPUCapabilities.Float2Half.map(0x1p-15F));
        // 0x37FFF000 lies just below 2^-15 and rounds up to 0x0200. nextDown(2^-22) likewise
        // rounds up to 4 units, and 0.75 units rounds up to the smallest subnormal, 0x0001.
        assertEquals((short) 0x0200, PalladiumGPUCapabilities.Float2Half.map(Float.intBitsToFloat(0x37FFF000)));
        assertEquals((short) 0x0004, PalladiumGPUCapabilities.Float2Half.map(Math.nextDown(0x1p-22F)));
        assertEquals((short) 0x0001, PalladiumGPUCapabilities.Float2Half.map(0.75F * 0x1p-24F));
        // Float.MAX_VALUE is far past 65504, so it also gives infinity.
        assertEquals((short) 0x7C00, PalladiumGPUCapabilities.Float2Half.map(Float.MAX_VALUE));
    }
}
