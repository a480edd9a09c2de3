// Stand-in for Minecraft's Biome (class_1959).
package net.minecraft;

/**
 * Has no members here, unlike Minecraft's Biome.
 */
public class class_1959 {
}
