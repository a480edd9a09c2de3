// Stand-in for Minecraft's UpgradeData (class_2843).
package net.minecraft;

public class class_2843 {
}
