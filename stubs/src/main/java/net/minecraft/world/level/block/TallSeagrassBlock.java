// Stand-in for Minecraft's TallSeagrassBlock: type the mod's block filters test; also what seagrass grows into.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class TallSeagrassBlock extends BushBlock implements LiquidBlockContainer {
    public TallSeagrassBlock(BlockBehaviour.Properties p) {
        super(p);
    }
}
