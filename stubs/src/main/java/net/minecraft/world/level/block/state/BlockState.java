// Stand-in for Minecraft's BlockState: one shared instance per block (the mod sets no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner) {
        super(owner);
    }
}
