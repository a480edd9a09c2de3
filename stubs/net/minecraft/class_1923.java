// Stand-in for Minecraft's ChunkPos (class_1923).
package net.minecraft;

/**
 * Has no coordinates here, unlike Minecraft's ChunkPos.
 */
public class class_1923 {
}
