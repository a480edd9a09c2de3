/*
 * Tests uniform lookups against a real linked GL program with the uniforms Scale and Tint.
 * GlUniform caches one location per name object, and equal GlUniform instances stay equal after
 * use. The ShaderCacheLoader cache answers by name value and keeps answering after the program is
 * deleted.
 */
package com.lorsara.palladium.client.shader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsara.palladium.client.shader.gl.GlUniform;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL20;

class UniformCachesTest {

    /**
     * Runs once before all tests so that the GL20 calls have a context.
     */
    @BeforeAll
    static void glContext() {
        class_310.method_1551();
    }

    private static int linkProgram() {
        int program = GL20.glCreateProgram();
        // Map.of has no fixed iteration order, so the two shaders may be attached in either order.
        for (Map.Entry<Integer, String> shader : Map.of(
                GL20.GL_VERTEX_SHADER, "#version 120\nuniform float Scale;\nvoid main() { gl_Position = vec4(Scale); }",
                GL20.GL_FRAGMENT_SHADER, "#version 120\nuniform vec4 Tint;\nvoid main() { gl_FragColor = Tint; }").entrySet()) {
            int id = GL20.glCreateShader(shader.getKey());
            GL20.glShaderSource(id, shader.getValue());
            GL20.glCompileShader(id);
            GL20.glAttachShader(program, id);
        }
        GL20.glLinkProgram(program);
        return program;
    }

    @Test
    void glUniformCachesLocationsPerNameInstance() {
        int program = linkProgram();
        GlUniform uniforms = new GlUniform(program);
        StringBuilder name = new StringBuilder("Scale");
        // Scale is used in the vertex shader, so its location is a real one, not -1.
        int scale = uniforms.uniform(name);
        assertEquals(GL20.glGetUniformLocation(program, "Scale"), scale);
        assertTrue(scale >= 0);
        assertEquals(-1, uniforms.uniform("Missing"));
        // StringBuilder equality is identity. Reusing the same builder with Tint therefore still
        // returns Scale's cached location.
        name.setLength(0);
        name.append("Tint");
        assertEquals(scale, uniforms.uniform(name));
        // A new builder is a new key and gets Tint's real location.
        assertEquals(GL20.glGetUniformLocation(program, "Tint"), uniforms.uniform(new StringBuilder("Tint")));

        GlUniform fresh = new GlUniform(program);
        // Equality and hash ignore cached lookups. A fresh instance equals the used one, and a set
        // still finds fresh after it has cached Scale.
        assertEquals(fresh, uniforms);
        assertEquals(fresh.hashCode(), uniforms.hashCode());
        Set<GlUniform> held = new HashSet<>(Set.of(fresh));
        fresh.uniform("Scale");
        assertTrue(held.contains(fresh));
    }

    @Test
    void shaderUniformCacheSharesEqualNames() {
        int program = linkProgram();
        ShaderUniformCache cache = ShaderCacheLoader.get(program);
        int tint = cache.uniform("Tint");
        assertTrue(tint >= 0);
        assertEquals(GL20.glGetUniformLocation(program, "Tint"), tint);
        assertEquals(-1, cache.uniform("Missing"));
        GL20.glDeleteProgram(program);
        // new String makes a distinct but equal name. The cached location comes back even though
        // the program has been deleted.
        assertEquals(tint, cache.uniform(new String("Tint")));
    }
}
