/*
 * Mixes into the bamboo stalk block so that the inherited per-position integer method m_7753_
 * returns zero for every block state and position.
 */
package com.lorsara.palladium.core.mixin;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

@ParametersAreNonnullByDefault
@Mixin(BambooStalkBlock.class)
public abstract class BambooBlockMixin extends Block {


    /**
     * Block has no no-argument constructor, so the mixin has to declare one; Mixin does not copy
     * it into the target.
     */
    public BambooBlockMixin(BlockBehaviour.Properties p) {
        super(p);
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter getter, BlockPos blockPos) {
        return 0;
    }
}
