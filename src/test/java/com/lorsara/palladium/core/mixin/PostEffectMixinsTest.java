/*
 * Tests that the program, pass and processor classes, built from a small in-memory shader set,
 * keep only the samplers and uniforms the shaders actually read. They also check that the programs
 * upload the same values whether enableFastShaderPrograms is on or off, and that they hold
 * fastutil collections while it is on. Every resource comes from RESOURCES through FACTORY, so
 * nothing is read from disk. Private state is read through TestSupport.field. Output is checked
 * through the static RenderSystem lists and class_286.DRAWN, so each check clears the lists it
 * reads before acting.
 */
package com.lorsara.palladium.core.mixin;

import static com.lorsara.palladium.TestSupport.field;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsara.palladium.client.PalladiumClient;
import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.ints.IntList;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntSupplier;

import net.minecraft.class_1041;
import net.minecraft.class_1060;
import net.minecraft.class_276;
import net.minecraft.class_279;
import net.minecraft.class_280;
import net.minecraft.class_283;
import net.minecraft.class_284;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5912;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;

class PostEffectMixinsTest {

    /**
     * Keyed by the identifier strings FACTORY is asked for. blit.json declares UnusedSampler and
     * the Unused uniform, but neither shader reads them, so GLSL treats them as inactive; that is
     * how the tests tell which names are kept. The vertex shader folds every other uniform into
     * gl_Position only so they stay active. test.json has one default-sized target, swap, and one
     * fixed 8x4 target, small, and renders main into swap, reading small as AuxSampler, then swap
     * back into main.
     */
    private static final Map<String, String> RESOURCES = Map.of(
            "minecraft:shaders/program/blit.json", """
                    {"vertex": "blit", "fragment": "blit",
                     "samplers": [{"name": "DiffuseSampler"}, {"name": "UnusedSampler"}, {"name": "AuxSampler"}],
                     "uniforms": [{"name": "ProjMat"}, {"name": "InSize"}, {"name": "OutSize"}, {"name": "ScreenSize"},
                                  {"name": "Time"}, {"name": "AuxSize0"}, {"name": "Unused"}]}""",
            "minecraft:shaders/program/blit.vsh", """
                    #version 120
                    attribute vec3 Position;
                    uniform mat4 ProjMat;
                    uniform vec2 InSize, OutSize, ScreenSize, AuxSize0;
                    uniform float Time;
                    void main() { gl_Position = ProjMat * vec4(Position, 1.0) + vec4(InSize + OutSize + ScreenSize + AuxSize0, Time, 0.0); }""",
            "minecraft:shaders/program/blit.fsh", """
                    #version 120
                    uniform sampler2D DiffuseSampler, UnusedSampler, AuxSampler;
                    void main() { gl_FragColor = texture2D(DiffuseSampler, vec2(0.5)) + texture2D(AuxSampler, vec2(0.5)); }""",
            "minecraft:shaders/post/test.json", """
                    {"targets": ["swap", {"name": "small", "width": 8, "height": 4}],
                     "passes": [{"name": "blit", "intarget": "minecraft:main", "outtarget": "swap", "auxtargets": [{"name": "AuxSampler", "id": "small"}]},
                                {"name": "blit", "intarget": "swap", "outtarget": "minecraft:main"}]}""");

    /**
     * Unknown ids throw FileNotFoundException, so a lookup the test did not plan for fails the
     * test instead of getting empty text.
     */
    private static final class_5912 FACTORY = id -> {
        String resource = RESOURCES.get(id.toString());
        if (resource == null) {
            throw new FileNotFoundException(id.toString());
        }
        return resource;
    };

    private static class_1041 window;

    @BeforeAll
    static void glContext() {
        // Taken once for all tests; only the pass test reads it, comparing ScreenSize against its
        // method_4489 and method_4506.
        window = class_310.method_1551().method_22683();
    }

    /**
     * Checks by package prefix, so any fastutil implementation class passes.
     */
    private static boolean fastutil(Object collection) {
        return collection.getClass().getName().startsWith("it.unimi.dsi.fastutil.");
    }

    /**
     * Binds both kept samplers, enables and disables the program; the aux sampler's index is read back from GL.
     */
    private static void checkSamplersUploaded(class_280 program) throws Exception {
        int id = field(program, "field_1521");
        // Only the two samplers the fragment shader reads survive, in declaration order;
        // UnusedSampler is gone from both the name list and the map.
        assertEquals(List.of("DiffuseSampler", "AuxSampler"), field(program, "field_1503"));
        assertEquals(Set.of("DiffuseSampler", "AuxSampler"), ((Map<?, ?>) field(program, "field_1516")).keySet());
        Map<String, class_284> uniforms = field(program, "field_1510");
        // Unused is missing too, and Time's cached location must match what GL reports for the
        // linked program.
        assertEquals(Set.of("ProjMat", "InSize", "OutSize", "ScreenSize", "Time", "AuxSize0"), uniforms.keySet());
        assertEquals(GL20.glGetUniformLocation(id, "Time"), uniforms.get("Time").location());

        program.method_1269("DiffuseSampler", () -> 0);
        program.method_1269("AuxSampler", () -> 0);
        // Cleared so the list holds only the units activated by the enable and disable below.
        RenderSystem.ACTIVE_TEXTURES.clear();
        program.method_1277();
        // AuxSampler is the second kept sampler, so its uniform must hold texture unit 1.
        assertEquals(1, GL20.glGetUniformi(id, GL20.glGetUniformLocation(id, "AuxSampler")));
        program.method_1273();
        // Enable activates units 0 then 1, and disable walks the same two units again.
        assertEquals(List.of(GL13.GL_TEXTURE0, GL13.GL_TEXTURE1, GL13.GL_TEXTURE0, GL13.GL_TEXTURE1), RenderSystem.ACTIVE_TEXTURES);
    }

    @Test
    void programKeepsUsedSamplersAndCachesTheirLocations() throws Exception {
        class_280 program = new class_280(FACTORY, "blit");
        int id = field(program, "field_1521");
        // With enableFastShaderPrograms on, all three program collections must be fastutil types.
        assertTrue(fastutil(field(program, "field_1516")) && fastutil(field(program, "field_1503")) && fastutil(field(program, "field_1515")));
        // Caches GL's uniform location for each kept sampler, in the same order as the sampler
        // names.
        IntList cached = field(program, "samplers");
        assertEquals(List.of(GL20.glGetUniformLocation(id, "DiffuseSampler"), GL20.glGetUniformLocation(id, "AuxSampler")), cached);
        checkSamplersUploaded(program);
    }

    @Test
    void programTakesItsOwnPathWhenDisabled() throws Exception {
        // The config is static and shared by every test, so it is set back to true at the end for
        // the tests that expect the fast path.
        PalladiumClient.CONFIG.enableFastShaderPrograms.set(false);
        class_280 program = new class_280(FACTORY, "blit");
        // Off, the sampler map stays a HashMap and no locations are cached, yet
        // checkSamplersUploaded must pass unchanged, so both paths bind the same units.
        assertInstanceOf(HashMap.class, field(program, "field_1516"));
        assertEquals(List.of(), field(program, "samplers"));
        checkSamplersUploaded(program);
        PalladiumClient.CONFIG.enableFastShaderPrograms.set(true);
    }

    @Test
    void passSetsItsUniformsAndDrawsOneQuad() throws Exception {
        // Three distinct sizes, so each uniform below traces to one target: 20x10 to InSize, 40x30
        // to OutSize and 8x4 to AuxSize0.
        class_276 input = new class_276(20, 10);
        class_276 output = new class_276(40, 30);
        class_276 aux = new class_276(8, 4);
        class_283 pass = new class_283(FACTORY, "blit", input, output, false);
        pass.method_1292("AuxSampler", aux, 8, 4);
        // Both lists are static, so they are cleared to hold only what this one method_1293 call
        // records.
        class_286.DRAWN.clear();
        RenderSystem.DEPTH_FUNCTIONS.clear();
        // 0.5 is the value Time must hold afterwards.
        pass.method_1293(0.5F);

        class_280 program = field(pass, "field_1540");
        // The aux target itself is stored as the sampler's IntSupplier, not wrapped.
        assertSame(aux, ((Map<String, IntSupplier>) field(program, "field_1516")).get("AuxSampler"));
        assertArrayEquals(new float[]{8, 4}, program.method_1275("AuxSize0").values());
        // ProjMat must equal a fresh Matrix4f, which JOML creates as the identity.
        assertArrayEquals(new Matrix4f().get(new float[16]), program.method_1275("ProjMat").values());
        assertArrayEquals(new float[]{20, 10}, program.method_1275("InSize").values());
        assertArrayEquals(new float[]{40, 30}, program.method_1275("OutSize").values());
        assertArrayEquals(new float[]{0.5F}, program.method_1275("Time").values());
        assertArrayEquals(new float[]{window.method_4489(), window.method_4506()}, program.method_1275("ScreenSize").values());
        assertEquals(1, class_286.DRAWN.size());
        // One quad given as four corners of x, y and z; it spans the output's 40x30, not the
        // input's 20x10, at z 500.
        assertArrayEquals(new float[]{0, 0, 500, 40, 0, 500, 40, 30, 500, 0, 30, 500}, class_286.DRAWN.get(0));
        // Both depth functions must be set during the draw, in this order.
        assertEquals(List.of(519, 515), RenderSystem.DEPTH_FUNCTIONS);
        // Each target's calls are checked in exact order, so adding, dropping or reordering any
        // call on any target fails here.
        assertEquals(List.of("method_1230", "method_1235", "method_1240"), output.calls);
        assertEquals(List.of("method_1240", "method_1242"), input.calls);
        assertEquals(List.of("method_1242"), aux.calls);
    }

    @Test
    void processorKeepsWhatItsConstructorBuilt() throws Exception {
        class_276 main = new class_276(40, 30);
        // Built from test.json over main, which is 40x30.
        class_279 processor = new class_279(new class_1060(), FACTORY, main, class_2960.method_60655("minecraft", "shaders/post/test.json"));
        List<class_283> passes = field(processor, "field_1497");
        Map<String, class_276> targets = field(processor, "field_1495");
        List<class_276> defaultSized = field(processor, "field_1496");
        assertTrue(fastutil(passes) && fastutil(targets) && fastutil(defaultSized));

        // Fetched by name so its identity can be compared with what the passes hold.
        class_276 swap = processor.method_1264("swap");
        assertEquals(2, passes.size());
        // The first pass reads main and writes swap, and the second reads swap, as test.json lists
        // them.
        assertSame(main, passes.get(0).field_1536);
        assertSame(swap, passes.get(0).field_1538);
        assertSame(swap, passes.get(1).field_1536);
        // Only swap has no size of its own, so only swap is default sized and takes main's width
        // of 40, while small keeps its declared width of 8.
        assertEquals(List.of(swap), defaultSized);
        assertEquals(40, swap.field_1482);
        assertEquals(8, processor.method_1264("small").field_1482);
        // Two named targets, swap and small; main, which came in as an argument, is not among
        // them.
        assertEquals(2, targets.size());
    }
}
