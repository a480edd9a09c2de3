// Stand-in for Minecraft's ModelTransformation (class_809).
package net.minecraft;

public class class_809 {
}
