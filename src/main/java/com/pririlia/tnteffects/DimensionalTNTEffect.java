/*
 * Grows and then strips a hollow spherical shell around the explosive, driven by time, which is
 * the default fuse of 100 minus the current fuse. On a ServerLevel, explosionTick calls
 * m_20242_(true) on the entity each tick and computes a radius of 30 minus a third of |time − 40|
 * to the power 1.5. doOuterSphericalExplosion then touches only the top and bottom surfaces of a
 * sphere of that radius. Before time 40 the shell is filled with DARK_MATTER and after it with
 * air. serverExplosion separately clears a full radius-33 sphere through ExplosionHelper.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.IForEachBlockExplosionEffect;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class DimensionalTNTEffect extends PrimedTNTEffect
{

    /**
     * Every block ExplosionHelper reports within radius 33 is set to the default state of
     * f_50016_, whatever it was before.
     */
    public void serverExplosion(IExplosiveEntity explosiveEntity)
    {
        ExplosionHelper.doSphericalExplosion(explosiveEntity.getLevel(), explosiveEntity.getPos(), 33, (level, pos, state, distance) -> { level.m_46597_(pos, Blocks.f_50016_.m_49966_()); });
    }

    @Override
    public void explosionTick(IExplosiveEntity explosiveEntity)
    {
        if(!(explosiveEntity.getLevel() instanceof ServerLevel)) return;

        ((Entity)explosiveEntity).m_20242_(true);

        int time = getDefaultFuse(explosiveEntity) - explosiveEntity.getTNTFuse();

        // Examples: time 30 gives 30 − (10·√10)/3 ≈ 19.46, truncated to 19, and time 52 gives ≈
        // 16.14, truncated to 16. Below about time 20, and from time 61 on, the result is
        // negative, which leaves the loops in doOuterSphericalExplosion empty.
        int size = (int)(-0.33333 * positive(time - 40) * Math.sqrt(positive(time - 40)) + 30);

        if(time > 40) {
            doOuterSphericalExplosion(explosiveEntity.getLevel(), Builds.newBlockPos(explosiveEntity.getPos()), size, (level, pos, state, distance) -> {
            	level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
            );
		}
			

        // At exactly time 40 neither branch runs.
        if (time < 40) {
            doOuterSphericalExplosion(explosiveEntity.getLevel(), Builds.newBlockPos(explosiveEntity.getPos()), size,
            	(level, pos, state, distance) -> {
                	level.m_46597_(pos, BlockRegistry.DARK_MATTER.get().m_49966_());
            });
        }
                    
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity explosiveEntity)
    {
        return 100;
    }

    public Block getBlock()
    {
        return BlockRegistry.DIMENSIONAL_TNT.get();
    }

    /**
     * Absolute value of i, returned as a double.
     */
    public static double positive(int i)
    {
        return i < 0 ? -i : i;
    }

    /**
     * Samples x and z in 0.2-block steps across [−size, size]. For each pair inside the circle it
     * applies the effect only at the two surface points y = ±√(size² − x² − z²), so the interior
     * is never visited. With size 5 and (x, z) = (3, 0) the points are y = ±4. The distance
     * argument passed is always size.
     */
    public static void doOuterSphericalExplosion(Level level, BlockPos pos, int size, IForEachBlockExplosionEffect explosionEffect)
    {
        double d = 0.2;

        for(double x = -size; x <= size; x += d)
        {
            for(double z = -size; z <= size; z += d)
            {
                double y = Math.sqrt((size * size) - (x * x) - (z * z));

                // NaN: (x, z) lies outside the sphere
                if(y != y) continue;

                BlockPos position = Builds.offset(pos, x, y, z);
                BlockState blockState = level.m_8055_(position);
                explosionEffect.doBlockExplosion(level, position, blockState, size);

                position = Builds.offset(pos, x, -y, z);
                blockState = level.m_8055_(position);
                explosionEffect.doBlockExplosion(level, position, blockState, size);
            }
        }
    }
}
