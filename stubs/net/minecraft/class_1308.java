// Stand-in for Minecraft's MobEntity (class_1308).
package net.minecraft;

/**
 * Has no goals or navigation, unlike Minecraft's MobEntity.
 */
public class class_1308 extends class_1309 {

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }
}
