// Stand-in for Minecraft's BubbleColumnBlock: type the mod's block filters test.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BubbleColumnBlock extends Block implements BucketPickup {
    public BubbleColumnBlock(BlockBehaviour.Properties p) {
        super(p);
    }
}
