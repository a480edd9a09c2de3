// Stand-in for Minecraft's FleeEntityGoal (class_1338): what its constructor stores.
package net.minecraft;

import java.util.function.Predicate;

public class class_1338<T extends class_1309> {

    protected final class_1314 field_6391;
    protected final Class<T> field_6392;
    protected final Predicate<class_1309> field_6388;
    protected final float field_6386;
    private final double field_6385;
    private final double field_6395;
    private final Predicate<class_1309> field_6393;

    /**
     * Only stores its arguments; Minecraft's also builds a target predicate and takes the mob's
     * navigation.
     */
    public class_1338(class_1314 mob, Class<T> fleeFromType, Predicate<class_1309> extraInclusionSelector, float distance, double slowSpeed, double fastSpeed, Predicate<class_1309> inclusionSelector) {
        this.field_6391 = mob;
        this.field_6392 = fleeFromType;
        this.field_6388 = extraInclusionSelector;
        this.field_6386 = distance;
        this.field_6385 = slowSpeed;
        this.field_6395 = fastSpeed;
        this.field_6393 = inclusionSelector;
    }
}
