// Stand-in for Minecraft's ComposterBlock (class_3962) and its input inventory (class_3964, reached through the refmap).
package net.minecraft;

public class class_3962 {

    public static class class_3964 {

        public int[] getAvailableSlots(class_2350 side) {
            return side == class_2350.field_11036 ? new int[]{0} : new int[0];
        }
    }
}
