// Stand-in for Minecraft's EntityType (class_1299).
package net.minecraft;

/**
 * Has no members here, unlike Minecraft's EntityType.
 */
public class class_1299<T extends class_1297> {
}
