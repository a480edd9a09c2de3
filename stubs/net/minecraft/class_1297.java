// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

public class class_1297 {

    /**
     * Both arguments are ignored, unlike in Minecraft's Entity.
     */
    public class_1297(class_1299<?> type, class_1937 world) {
    }
}
