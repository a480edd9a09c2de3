// Stand-in for Minecraft's World (class_1937).
package net.minecraft;

/**
 * Has no members here, unlike Minecraft's World.
 */
public class class_1937 {
}
