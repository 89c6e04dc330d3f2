// Stand-in for Minecraft's KelpPlantBlock: type the mod's block filters test.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class KelpPlantBlock extends Block implements LiquidBlockContainer {
    public KelpPlantBlock(BlockBehaviour.Properties p) {
        super(p);
    }
}
