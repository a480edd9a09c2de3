// Stand-in for Minecraft's Registry (class_2378).
package net.minecraft;

/**
 * Has no methods here, unlike Minecraft's Registry.
 */
public interface class_2378<T> {
}
