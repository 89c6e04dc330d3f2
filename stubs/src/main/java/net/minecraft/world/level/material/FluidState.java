// Stand-in for Minecraft's FluidState: the fluid a block holds (empty, or that of a liquid block).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(null);
    private final Block liquid;

    public FluidState(Block liquid) {
        this.liquid = liquid;
    }

    public boolean m_76178_() {
        return liquid == null;
    }

    public BlockState createLegacyBlock() {
        return (liquid == null ? Blocks.f_50016_ : liquid).m_49966_();
    }
}
