/*
 * Mixin accessor interface that gives read access to the fields of class_1338. Casting an instance
 * of that class to this interface lets other code read the goal's mob, the avoided class, both
 * predicates, the distance and the two speed modifiers.
 */
package com.lorsara.palladium.core.mixin.access;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = class_1338.class)
public interface AvoidEntityGoalAccessor<T extends class_1309> {

    /**
     * With no explicit name, Mixin takes the target field, field_6391, from the getter name.
     */
    @Accessor class_1314 getField_6391();

    @Accessor("field_6392") Class<T> getAvoidClass();

    @Accessor("field_6388") Predicate<class_1309> getAvoidPredicate();

    @Accessor("field_6386") float getMaxDist();

    @Accessor("field_6385") double getWalkSpeedModifier();
    @Accessor("field_6395") double getSprintSpeedModifier();

    @Accessor("field_6393") Predicate<class_1309> getOnAvoidPredicate();
}
