/*
 * A plain block type that adds nothing to Block; its constructor passes the given properties
 * straight through.
 */
package com.pririlia.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class DimensionalBlock extends Block {
    public DimensionalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
