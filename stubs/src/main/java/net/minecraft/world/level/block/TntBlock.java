// Stand-in for Minecraft's TntBlock: primes when lit, powered by a redstone block, or caught in an explosion.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class TntBlock extends Block {
    public TntBlock(BlockBehaviour.Properties p) {
        super(p);
    }

    @Override
    public void onCaughtFire(BlockState state, Level level, BlockPos pos, Direction face, LivingEntity igniter) {
        // Only adds the primed entity; the game also plays the priming sound and raises a game
        // event here.
        if (!level.m_5776_()) level.m_7967_(new PrimedTnt(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, igniter));
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        if (oldState.m_60734_() != this) m_6861_(state, level, pos, this, pos, isMoving);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos fromPos, boolean isMoving) {
        if (level.m_276867_(pos)) {
            onCaughtFire(state, level, pos, null, null);
            level.m_7471_(pos, false);
        }
    }

    @Override
    public void m_7592_(Level level, BlockPos pos, Explosion explosion) {
        if (level.m_5776_()) return;
        PrimedTnt tnt = new PrimedTnt(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, explosion.m_252906_());
        tnt.m_32085_(level.f_46441_.nextInt(20) + 10);
        level.m_7967_(tnt);
    }
}
