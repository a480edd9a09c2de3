// Stand-in for Minecraft's BlockEntity (class_2586).
package net.minecraft;

/**
 * Has no members here, unlike Minecraft's BlockEntity.
 */
public class class_2586 {
}
