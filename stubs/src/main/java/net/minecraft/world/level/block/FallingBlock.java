// Stand-in for Minecraft's FallingBlock: falls through a scheduled tick when nothing holds it up.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlock extends Block {
    public FallingBlock(BlockBehaviour.Properties p) {
        super(p);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // The stub Level's scheduleTick is empty, so this never leads to a fall unless m_213897_
        // is called directly.
        level.scheduleTick(pos, this, 2);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos fromPos, boolean isMoving) {
        level.scheduleTick(pos, this, 2);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockState below = level.m_8055_(pos.m_7495_());
        if ((below.m_60795_() || below.m_60629_(null)) && !level.m_151562_(pos.m_123342_() - 1))
            FallingBlockEntity.m_201971_(level, pos, state);
    }
}
