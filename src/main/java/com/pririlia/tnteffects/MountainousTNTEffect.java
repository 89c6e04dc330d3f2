/*
 * Grows a mountain in timed phases keyed on elapsed ticks, which getTicks derives as the 2200
 * default fuse minus the fuse left. The entity first rises, then fires rings of TERRACOTTA_SPHERE
 * entities. It then swaps f_50352_ for f_50069_ one layer at a time and drops two layers of
 * falling blocks row by row over a radius 96 circle, using getTopToDownBlock for surface height.
 * Last, it bone meals random spherical shells. Every phase except the bone meal phase returns
 * early when m_5776_ is true.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BubbleColumnBlock;
import net.minecraft.world.level.block.CoralFanBlock;
import net.minecraft.world.level.block.KelpPlantBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SeagrassBlock;
import net.minecraft.world.level.block.TallSeagrassBlock;
import net.minecraft.world.level.block.state.BlockState;

public class MountainousTNTEffect extends PrimedTNTEffect {
    /**
     * This is the speed step between rings: ring n is shot at n times 0.08.
     */
    static final double power = 0.08;
    /**
     * This is the tick the rise ends, and every later phase window is measured from it.
     */
    static final int start = 200;
    static final int radius = 96;

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        return 2200;
    }

    public int getTicks(IExplosiveEntity entity) {
        // At a fuse of 2000, for example, 200 ticks have passed.
        return this.getDefaultFuse(entity) - entity.getTNTFuse();
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        // Rise straight up
        if(getTicks(entity) < start) {
            // The return leaves the whole tick, not just this phase.
            if(entity.getLevel().m_5776_()) return;
            ((Entity) entity).m_20242_(true);
            ((Entity) entity).m_20334_(0, 0.32, 0);
        }
        // Shoot rings of terracotta spheres outwards
        if (start<getTicks(entity) && getTicks(entity)<start+160 && getTicks(entity)%8 == 0) {
            if(entity.getLevel().m_5776_()) return;
            BlockPos pos = Builds.newBlockPos(entity.x(), entity.y(), entity.z());
            // Rings are fired only while the block at the TNT's own position passes m_60795_.
            if(entity.getLevel().m_8055_(pos).m_60795_()) {
                double ticks = (getTicks(entity)-start)/8D;
                double shootPower = power*ticks;
                // The start angle and each step are a random amount up to π/2 plus 0.675 minus
                // n/40, so later rings step less and hold more spheres; at n = 19 the fixed part
                // is 0.2.
                for(double angle = Math.random()*Math.PI/2 + 0.675 - ticks/40D; angle<=Math.PI*2; angle+=Math.random()/2D*Math.PI+0.675-ticks/40D) {
                    PrimedLTNT tnt = EntityRegistry.TERRACOTTA_SPHERE.get().m_20615_(entity.getLevel());
                    // A null stops this ring and the rest of the tick.
                    if (tnt == null) return;
                    tnt.m_6034_(entity.x(), entity.y(), entity.z());
                    tnt.m_20334_(Math.cos(angle)*shootPower, 0, Math.sin(angle)*shootPower);
                    tnt.m_20242_(true);
                    tnt.setOwner(entity.owner());
                    entity.getLevel().m_7967_(tnt);
                }
            }
        }
        // Replace one block type with another, one layer every two ticks
        if(start+120<=getTicks(entity) && getTicks(entity)<=start+120+860 && getTicks(entity)%2 == 0) {
            if(entity.getLevel().m_5776_()) return;
            // The layer starts 168 below the entity at tick 320, climbs one block every two ticks,
            // and reaches 262 above it at tick 1180.
            double y = entity.y() - 148D + (getTicks(entity) - (start+160))/2D;
            for(int x=-radius; x<=radius; x++) {
                for(int z=-radius; z<=radius; z++) {
                    BlockPos pos = Builds.newBlockPos(entity.x()+x, y, entity.z()+z);
                    Level level = entity.getLevel();
                    // The comparison is by identity with the default state, so only that exact
                    // state is replaced.
                    if(level.m_8055_(pos) == Blocks.f_50352_.m_49966_()) {
                        level.m_46597_(pos, Blocks.f_50069_.m_49966_());
                    }
                }
            }
        }
        // Drop a layer of falling blocks row by row over the circle
        if(start+120+800<=getTicks(entity) && getTicks(entity)<start+1100) {
            if(entity.getLevel().m_5776_()) return;
            // One row per tick: x runs from -90 at tick 1120 to 89 at tick 1299.
            int x = getTicks(entity)-(start+120+800+90);
            for(int z = -radius; z<=radius; z++) {
                if(Math.sqrt(x*x+z*z)<radius) {
                    // The falling block is spawned 6 above the height from getTopToDownBlock for
                    // that column.
                    BlockPos pos = Builds.newBlockPos(entity.x() + x, getTopToDownBlock(entity, x, z) + 6D, entity.z()+z);
                    FallingBlockEntity.m_201971_(entity.getLevel(), pos, Blocks.f_50493_.m_49966_());
                    entity.getLevel().m_7471_(pos.m_6625_(7), false);
                    entity.getLevel().m_7471_(pos.m_6625_(8), false);
                }
            }
        }
        // Drop a second layer of falling blocks on top
        if(start+120+800+280<=getTicks(entity) && getTicks(entity) < start+120+800+280+180) {
            if(entity.getLevel().m_5776_()) return;
            // This is the same row sweep on ticks 1400 to 1579, spawned 5 above the surface found
            // at that tick.
            int x = getTicks(entity)-(start+120+800+280+90);
            for(int z = -radius; z<=radius; z++) {
                if(Math.sqrt(x*x+z*z)<radius) {
                    FallingBlockEntity.m_201971_(entity.getLevel(), Builds.newBlockPos(entity.x() + x, getTopToDownBlock(entity, x, z) + 5D, entity.z()+z), Blocks.f_50440_.m_49966_());
                }
            }
        }
        // Apply bone meal in random spherical shells around the mountain
        if(start+120+800+680<=getTicks(entity) && getTicks(entity) <= start+120+800+680+200 && getTicks(entity)%2 == 0) {
            // On each even tick from 1800 to 2000, a shell centre is picked up to 72 blocks away
            // on each axis, since (random - 0.5) * 96 * 1.5 lies in [-72, 72).
            double randomX = (Math.random() - 0.5D)*radius*1.5D;
            double randomY = (Math.random() - 0.5D)*radius*1.5D;
            double randomZ = (Math.random() - 0.5D)*radius*1.5D;
            BlockPos pos = Builds.offset(Builds.newBlockPos(entity.getPos()), randomX, randomY, randomZ);
            makeBoneMealSphere(entity.getLevel(), pos);
        }
    }

    public void applyBoneMeal(Level level, BlockPos pos) {
        BlockState blockState = level.m_8055_(pos);
        // About one call in five also adds a particle at the block's corner.
        if (Math.random() < 0.2D) {
            level.m_7106_(ParticleTypes.f_123748_, (double)pos.m_123341_(), pos.m_123342_(), (double)pos.m_123343_(), 0.0D, 0.0D, 0.0D);
        }

        if (blockState.m_60734_() instanceof BonemealableBlock) {
            BonemealableBlock boneMealBlock = (BonemealableBlock)blockState.m_60734_();
            // Growth runs only on a ServerLevel, and only when both checks pass, using the level's
            // f_46441_.
            if (boneMealBlock.m_7370_(level, pos, blockState, level.f_46443_)) {
               if (level instanceof ServerLevel && boneMealBlock.m_214167_(level, level.f_46441_, pos, blockState)) {
                  boneMealBlock.m_214148_((ServerLevel)level, level.f_46441_, pos, blockState);
               }
            }
        }
    }
    
    public void makeBoneMealSphere(Level level, BlockPos pos) {
        // This shadows the class-wide 96, so these shells use 16.
        int radius = 16;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    double distance = Math.sqrt(x*x + y*y + z*z);
                    // The cast truncates, so the shell holds cells with 16 ≤ d < 17, such as (16,
                    // 0, 0) or (10, 10, 9) at about 16.76; 35937 cells are tested per call.
                    if((int) distance == radius){
                        BlockPos position = Builds.offset(pos, x, y, z);
                        applyBoneMeal(level, position);
                    }
                }
            }
        }
    }

    public int getTopToDownBlock(IExplosiveEntity entity, int xOffset, int zOffset) {
        Level level = entity.getLevel();
        double x = entity.x() + xOffset;
        double z = entity.z() + zOffset;
        if(!level.m_5776_()) {
            // Scans from the lower of m_151558_ and 300 down to m_141937_, testing the block below
            // offY, so the result is one above the first block that fails m_60795_ and is none of
            // the listed types or tags.
            for(int offY = Math.min(entity.getLevel().m_151558_(), 300); offY >= level.m_141937_(); offY--) {
                BlockPos pos = Builds.newBlockPos(x, offY - 1, z);
                BlockState state = level.m_8055_(pos);
                if(!state.m_60795_() && !(state.m_60734_() instanceof LiquidBlock) && !(state.m_60734_() instanceof KelpPlantBlock) && !(state.m_60734_() instanceof SeagrassBlock) && !(state.m_60734_() instanceof TallSeagrassBlock) && !(state.m_60734_() instanceof CoralFanBlock) && !(state.m_60734_() instanceof LiquidBlockContainer) && !(state.m_60734_() instanceof BubbleColumnBlock) && !state.m_204336_(BlockTags.f_278411_) && !state.m_204336_(BlockTags.f_13035_) && !state.m_204336_(BlockTags.f_215821_) && !state.m_204336_(BlockTags.f_13041_)) {
                    return offY;
                }
            }
        }
        // This is returned on the m_5776_ side or when no block in the column qualifies.
        return -64;
    }

    @Override
    public Block getBlock() {
        return BlockRegistry.MOUNTAINOUS_TNT.get();
    }
}
