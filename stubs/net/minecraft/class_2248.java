// Stand-in for Minecraft's Block (class_2248): a block with its default state.
package net.minecraft;

public class class_2248 extends class_4970 {

    /**
     * One state without properties, unlike Minecraft's state manager.
     */
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    public final class_2680 method_9564() {
        return this.defaultState;
    }
}
