// Stand-in for Minecraft's Framebuffer (class_276): its texture size and the calls made on it, in order; no GL framebuffer is made.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

public class class_276 implements IntSupplier {

    public int field_1482;
    public int field_1481;
    public final List<String> calls = new ArrayList<>();

    public class_276(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
    }

    /**
     * These only record their names and ignore their flags, whereas Minecraft's act on a GL
     * framebuffer.
     */
    public void method_1230(boolean getError) {
        this.calls.add("method_1230");
    }

    public void method_1235(boolean setViewport) {
        this.calls.add("method_1235");
    }

    public void method_1240() {
        this.calls.add("method_1240");
    }

    public void method_1242() {
        this.calls.add("method_1242");
    }

    /**
     * The colour attachment's texture; this stand-in has none.
     */
    public int method_30277() {
        return 0;
    }

    @Override
    public int getAsInt() {
        return this.method_30277();
    }
}
