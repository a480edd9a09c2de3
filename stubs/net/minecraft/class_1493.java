// Stand-in for Minecraft's WolfEntity (class_1493).
package net.minecraft;

/**
 * Has none of Minecraft's WolfEntity members.
 */
public class class_1493 extends class_1314 {

    public class_1493(class_1299<? extends class_1493> type, class_1937 world) {
        super(type, world);
    }
}
