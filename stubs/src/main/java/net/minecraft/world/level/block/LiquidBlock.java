// Stand-in for Minecraft's LiquidBlock: a still liquid whose fluid state is its own.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block implements BucketPickup {
    public LiquidBlock(BlockBehaviour.Properties p) {
        super(p);
        fluidState = new FluidState(this);
    }
}
