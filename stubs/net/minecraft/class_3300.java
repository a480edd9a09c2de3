// Stand-in for Minecraft's ResourceManager (class_3300).
package net.minecraft;

@FunctionalInterface
public interface class_3300 extends class_5912 {
}
