// Stand-in for Minecraft's PostEffectPass (class_283): a program run from an input framebuffer into an output one, with aux targets.
package net.minecraft;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import org.joml.Matrix4f;

public class class_283 {

    private final class_280 field_1540;
    public final class_276 field_1536;
    public final class_276 field_1538;
    private final List<IntSupplier> field_1534 = new ArrayList<>();
    private final List<String> auxNames = new ArrayList<>();
    private final List<Integer> auxWidths = new ArrayList<>();
    private final List<Integer> auxHeights = new ArrayList<>();
    private Matrix4f field_1535 = new Matrix4f();

    /**
     * Unlike Minecraft, which uses linear to pick linear or nearest filtering for the input, this
     * stub ignores it.
     */
    public class_283(class_5912 factory, String programName, class_276 input, class_276 output, boolean linear) throws IOException {
        this.field_1540 = new class_280(factory, programName);
        this.field_1536 = input;
        this.field_1538 = output;
    }

    public void method_1292(String name, IntSupplier sampler, int width, int height) {
        this.auxNames.add(name);
        this.field_1534.add(sampler);
        this.auxWidths.add(width);
        this.auxHeights.add(height);
    }

    /**
     * Unlike Minecraft, no ProjMat, InSize or OutSize uniform is set, and no quad is drawn.
     */
    public void method_1293(float time) {
        this.field_1536.method_1240();
        this.field_1540.method_1269("DiffuseSampler", this.field_1536::method_30277);
        for (int i = 0; i < this.field_1534.size(); ++i) {
            this.field_1540.method_1269(this.auxNames.get(i), this.field_1534.get(i));
            this.field_1540.method_1275("AuxSize" + i).method_35650(this.auxWidths.get(i), this.auxHeights.get(i));
        }
        this.field_1540.method_1275("Time").method_1251(time);
        this.field_1540.method_1277();
        this.field_1538.method_1235(false);
        this.field_1540.method_1273();
        this.field_1538.method_1240();
        this.field_1536.method_1242();
    }
}
