// Stand-in for Minecraft's Sprite (class_1058).
package net.minecraft;

/**
 * Has no members here, unlike Minecraft's Sprite.
 */
public class class_1058 {
}
