// Stand-in for Minecraft's Blocks (class_2246): the two amethyst blocks that AmethystBlockMixin names.
package net.minecraft;

public final class class_2246 {

    /**
     * Default settings here, unlike Minecraft's amethyst block settings.
     */
    public static final class_2248 field_27162 = new class_5541(new class_4970.class_2251());
    public static final class_2248 field_27163 = new class_5541(new class_4970.class_2251());

    private class_2246() {
    }
}
