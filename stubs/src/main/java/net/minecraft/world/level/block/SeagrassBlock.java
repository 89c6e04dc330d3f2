// Stand-in for Minecraft's SeagrassBlock: an underwater plant that bone meal grows into tall seagrass.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SeagrassBlock extends BushBlock implements BonemealableBlock, LiquidBlockContainer {
    public SeagrassBlock(BlockBehaviour.Properties p) {
        super(p);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return level.m_8055_(pos.m_7494_()).m_60734_() == Blocks.f_49990_;
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Sets one block; the game also fills the water above with the tall seagrass's upper half.
        level.setBlock(pos, Blocks.TALL_SEAGRASS.m_49966_(), 2);
    }
}
