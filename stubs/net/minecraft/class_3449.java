// Stand-in for Minecraft's StructureStart (class_3449).
package net.minecraft;

public class class_3449 {
}
