// Stand-in for Minecraft's BufferBuilder (class_287): collects vertex positions.
package net.minecraft;

import it.unimi.dsi.fastutil.floats.FloatArrayList;

public class class_287 {

    private final FloatArrayList positions = new FloatArrayList();

    public class_287 method_22912(float x, float y, float z) {
        this.positions.add(x);
        this.positions.add(y);
        this.positions.add(z);
        return this;
    }

    /**
     * The built buffer: x, y and z of each vertex in turn.
     */
    public float[] method_60800() {
        return this.positions.toFloatArray();
    }
}
