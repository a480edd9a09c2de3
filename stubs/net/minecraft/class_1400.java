// Stand-in for Minecraft's ActiveTargetGoal (class_1400): what its constructor stores.
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1405 {

    protected final Class<T> field_6643;
    /**
     * Left default here; Minecraft sets its range and filter.
     */
    protected class_4051 field_6642 = new class_4051();

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        super(mob, checkVisibility, false);
        this.field_6643 = targetClass;
    }
}
