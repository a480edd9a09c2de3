// Stand-in for Minecraft's TrackTargetGoal (class_1405): what its constructor stores.
package net.minecraft;

/**
 * Extends no goal class here, unlike Minecraft's TrackTargetGoal.
 */
public class class_1405 {

    protected final class_1308 field_6660;
    protected class_1309 field_6664;
    private final boolean field_6663;
    protected final boolean field_6658;

    public class_1405(class_1308 mob, boolean checkVisibility, boolean checkCanNavigate) {
        this.field_6660 = mob;
        this.field_6658 = checkVisibility;
        this.field_6663 = checkCanNavigate;
    }
}
