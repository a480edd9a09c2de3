/*
 * Mixin accessors on class_1405 that expose its two entity fields and its mustReach and mustSee
 * flags. The unnamed getters resolve to field_6660 and field_6664 from their own names.
 */
package com.lorsara.palladium.core.mixin.access;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1405;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * @see net.minecraft.entity.ai.goal.TrackTargetGoal
 */

@Mixin(class_1405.class)
public interface TargetGoalAccessor {

    @Accessor class_1308 getField_6660();

    @Accessor class_1309 getField_6664();

    @Accessor("field_6663") boolean isMustReach();

    @Accessor("field_6658") boolean isMustSee();
}
