// Stand-in for Minecraft's LeavesBlock: type the mod's block filters test.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class LeavesBlock extends Block implements SimpleWaterloggedBlock {
    public LeavesBlock(BlockBehaviour.Properties p) {
        super(p);
    }
}
