// Stand-in for Minecraft's BlockPos (class_2338).
package net.minecraft;

/**
 * Has no coordinates here, unlike Minecraft's BlockPos.
 */
public class class_2338 {
}
