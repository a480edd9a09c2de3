// Stand-in for Minecraft's JsonEffectShaderProgram (class_280): a real GL program built from its JSON definition, its samplers and uniforms.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;

public class class_280 {

    private static final class_284 DUMMY = new class_284("dummy");

    private final Map<String, IntSupplier> field_1516 = new HashMap<>();
    private final List<String> field_1503 = new ArrayList<>();
    private final List<class_284> field_1515 = new ArrayList<>();
    private final Map<String, class_284> field_1510 = new HashMap<>();
    private final int field_1521;

    public class_280(class_5912 factory, String name) throws IOException {
        JsonObject definition = JsonParser.parseString(factory.method_14486(id(name + ".json"))).getAsJsonObject();
        for (JsonElement sampler : definition.getAsJsonArray("samplers")) {
            String samplerName = sampler.getAsJsonObject().get("name").getAsString();
            this.field_1516.put(samplerName, null);
            this.field_1503.add(samplerName);
        }
        for (JsonElement uniform : definition.getAsJsonArray("uniforms")) {
            // Uniforms keep only their names here; Minecraft's also reads each one's type, count
            // and default values from the JSON.
            this.field_1515.add(new class_284(uniform.getAsJsonObject().get("name").getAsString()));
        }
        this.field_1521 = GL20.glCreateProgram();
        this.attach(factory, GL20.GL_VERTEX_SHADER, definition.get("vertex").getAsString() + ".vsh");
        this.attach(factory, GL20.GL_FRAGMENT_SHADER, definition.get("fragment").getAsString() + ".fsh");
        GL20.glLinkProgram(this.field_1521);
        if (GL20.glGetProgrami(this.field_1521, GL20.GL_LINK_STATUS) == GL11.GL_FALSE) {
            throw new IOException(GL20.glGetProgramInfoLog(this.field_1521));
        }
        this.method_1268();
    }

    private static class_2960 id(String file) {
        return class_2960.method_60655("minecraft", "shaders/program/" + file);
    }

    private void attach(class_5912 factory, int type, String file) throws IOException {
        int shader = GL20.glCreateShader(type);
        GL20.glShaderSource(shader, factory.method_14486(id(file)));
        GL20.glCompileShader(shader);
        if (GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE) {
            throw new IOException(file + ": " + GL20.glGetShaderInfoLog(shader));
        }
        GL20.glAttachShader(this.field_1521, shader);
    }

    /**
     * Drops the samplers that the linked program does not use, and files each uniform that it does under its name.
     */
    public void method_1268() {
        RenderSystem.assertOnRenderThread();
        for (int i = this.field_1503.size() - 1; i >= 0; --i) {
            if (class_284.method_22096(this.field_1521, this.field_1503.get(i)) == -1) {
                this.field_1516.remove(this.field_1503.remove(i));
            }
        }
        for (class_284 uniform : this.field_1515) {
            int location = class_284.method_22096(this.field_1521, uniform.method_1298());
            if (location != -1) {
                uniform.method_1297(location);
                this.field_1510.put(uniform.method_1298(), uniform);
            }
        }
    }

    public void method_1269(String name, IntSupplier sampler) {
        this.field_1516.put(name, sampler);
    }

    public class_284 method_1275(String name) {
        return this.field_1510.getOrDefault(name, DUMMY);
    }

    /**
     * Uses the program and points each bound sampler at its texture unit, looking its location up in GL.
     */
    public void method_1277() {
        // Unlike Minecraft's, no texture is bound from the sampler's supplier, no blend state is
        // set and no uniform is uploaded; only the unit is activated and the sampler uniform set.
        GL20.glUseProgram(this.field_1521);
        for (int i = 0; i < this.field_1503.size(); ++i) {
            String name = this.field_1503.get(i);
            if (this.field_1516.get(name) != null) {
                RenderSystem.activeTexture(GL13.GL_TEXTURE0 + i);
                class_284.method_22095(class_284.method_22096(this.field_1521, name), i);
            }
        }
    }

    public void method_1273() {
        // Minecraft's also binds texture 0 on each of these units; here they are only activated.
        GL20.glUseProgram(0);
        for (int i = 0; i < this.field_1503.size(); ++i) {
            if (this.field_1516.get(this.field_1503.get(i)) != null) {
                RenderSystem.activeTexture(GL13.GL_TEXTURE0 + i);
            }
        }
    }
}
