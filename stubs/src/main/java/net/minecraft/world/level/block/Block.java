// Stand-in for Minecraft's Block (with Forge's IForgeBlock hooks): only the members this mod and the stand-ins use.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    /**
     * One state per block here, shared by every use; in the game a block with properties has many
     * states.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties p) {
        super(p);
    }

    public static Block m_49814_(Item item) {
        return item instanceof BlockItem b ? b.m_40614_() : Blocks.f_50016_;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public float m_7325_() {
        return resistance;
    }

    public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return m_7325_();
    }

    public void onCaughtFire(BlockState state, Level level, BlockPos pos, Direction face, LivingEntity igniter) {
    }

    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        level.setBlock(pos, Blocks.f_50016_.m_49966_(), 3);
        m_7592_(level, pos, explosion);
    }

    public void m_7592_(Level level, BlockPos pos, Explosion explosion) {
    }
}
