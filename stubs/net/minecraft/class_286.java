// Stand-in for Minecraft's BufferRenderer (class_286): records each buffer drawn instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {

    public static final List<float[]> DRAWN = new ArrayList<>();

    private class_286() {
    }

    public static void method_43437(float[] buffer) {
        DRAWN.add(buffer);
    }
}
