// Stand-in for Minecraft's BushBlock: type the mod's block filters test.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BushBlock extends Block {
    public BushBlock(BlockBehaviour.Properties p) {
        super(p);
    }
}
