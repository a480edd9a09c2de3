// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

/**
 * Has no members here, unlike Minecraft's Item.
 */
public class class_1792 {
}
