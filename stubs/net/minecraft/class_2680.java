// Stand-in for Minecraft's BlockState (class_2680): a state of one block.
package net.minecraft;

public class class_2680 {

    /**
     * Holds only its block; Minecraft's state also holds properties.
     */
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return this.block;
    }
}
