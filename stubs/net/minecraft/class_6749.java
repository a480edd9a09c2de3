// Stand-in for Minecraft's BlendingData (class_6749).
package net.minecraft;

public class class_6749 {
}
