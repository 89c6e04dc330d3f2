// Stand-in for Minecraft's CoralFanBlock: type the mod's block filters test.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CoralFanBlock extends Block {
    public CoralFanBlock(BlockBehaviour.Properties p) {
        super(p);
    }
}
