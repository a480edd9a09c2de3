/*
 * Read-only Mixin accessors on class_1400 for its target class and its class_4051 targeting
 * conditions. T only types the result of getTarget at compile time.
 */
package com.lorsara.palladium.core.mixin.access;

import net.minecraft.class_1309;
import net.minecraft.class_1400;
import net.minecraft.class_4051;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * @see net.minecraft.entity.ai.goal.ActiveTargetGoal
 */
@Mixin(class_1400.class)
public interface NearestAttackTargetGoalAccessor<T extends class_1309> {

    @Accessor("field_6643") Class<T> getTarget();
    @Accessor("field_6642") class_4051 getTargetingConditions();
}
