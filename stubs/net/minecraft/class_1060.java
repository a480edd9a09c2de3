// Stand-in for Minecraft's TextureManager (class_1060).
package net.minecraft;

/**
 * Has no members here, unlike Minecraft's TextureManager.
 */
public class class_1060 {
}
