// Stand-in for Minecraft's GlUniform (class_284): a named uniform, its location and the values last set; locations and int uploads are real GL.
package net.minecraft;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL20;

public class class_284 {

    private final String name;
    private int location = -1;
    private float[] values = new float[0];

    public class_284(String name) {
        this.name = name;
    }

    public static int method_22096(int program, CharSequence name) {
        return GL20.glGetUniformLocation(program, name);
    }

    public static void method_22095(int location, int value) {
        GL20.glUniform1i(location, value);
    }

    public String method_1298() {
        return this.name;
    }

    public void method_1297(int location) {
        this.location = location;
    }

    public int location() {
        return this.location;
    }

    public float[] values() {
        return this.values;
    }

    /**
     * These setters only keep the values; unlike Minecraft, nothing here uploads them to GL.
     */
    public void method_1251(float value) {
        this.values = new float[]{value};
    }

    public void method_1255(float first, float second) {
        this.values = new float[]{first, second};
    }

    public void method_35650(float first, float second) {
        this.method_1255(first, second);
    }

    public void method_1250(Matrix4f matrix) {
        this.values = matrix.get(new float[16]);
    }
}
