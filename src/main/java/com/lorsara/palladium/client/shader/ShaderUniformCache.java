/*
 * Caches OpenGL uniform locations for one shader program, querying each name once and reusing the
 * stored int afterwards. Equality, hashing and the string form depend only on the program id.
 */
package com.lorsara.palladium.client.shader;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.lwjgl.opengl.GL20;

@Environment(EnvType.CLIENT)
public class ShaderUniformCache {
    private final int id;
    private final Object2IntMap<String> uniforms = new Object2IntOpenHashMap<>();

    public ShaderUniformCache(int id) {
        this.id = id;
    }

    public int uniform(String uniformName) {
        // A name the program lacks yields -1, which is cached too and not queried again; the first
        // lookup needs a current GL context.
        return uniforms.computeIfAbsent(uniformName, value -> GL20.glGetUniformLocation(id, uniformName));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        if (obj instanceof ShaderUniformCache cache) {
            return this.id == cache.id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Derived from id alone to match equals, e.g. id 5 hashes to 155.
        return 31 * this.id;
    }

    @Override
    public String toString() {
        return "SPC<" + this.id + ">";
    }
}
