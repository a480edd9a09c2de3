/*
 * Caches uniform locations for one shader program id, so OpenGL is asked only on the first lookup
 * of each name. Equality and hashing use only the program id.
 */
package com.lorsara.palladium.client.shader.gl;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;
import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.lwjgl.opengl.GL20;

@Environment(EnvType.CLIENT)
public class GlUniform {

    private final int id;
    /**
     * The map compares keys by reference, so two equal strings that are distinct objects each
     * trigger a query and get their own entry.
     */
    private final Reference2IntMap<CharSequence> uniforms = new Reference2IntOpenHashMap<>();

    public GlUniform(int id) {
        this.id = id;
    }

    public int uniform(CharSequence uniformName) {
        // A -1 result for a name that is not an active uniform is cached like any other location.
        return uniforms.computeIfAbsent(uniformName, value -> GL20.glGetUniformLocation(this.id, uniformName));
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        } else if(obj == null || obj.getClass() != this.getClass()) {
            return false;
        } else if(obj instanceof GlUniform cache) {
            return this.id == cache.id;
        } else return false;
    }

    @Override
    public int hashCode() {
        return 31 * this.id;
    }

    @Override
    public String toString() {
        return "GLUniform<" + this.id + ">";
    }
}
