/*
 * On explosion, launches nearby entities straight upward and runs no block or entity explosion.
 * Particle spawning is overridden to do nothing. The ImprovedExplosion is built only so its size
 * can be read, and that size comes from the constructor.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public class ThrowingTNTEffect extends PrimedTNTEffect
{
    int size;

    public ThrowingTNTEffect(int size)
    {
        this.size = size;
    }

    @Override
    public void spawnParticles(IExplosiveEntity entity)
    {

    }

    @Override
    public void serverExplosion(IExplosiveEntity entity)
    {
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), size);

        ServerLevel level = (ServerLevel) ((Entity) entity).m_9236_();
        for (Entity mob : level.m_8583_())
        {
            double lx = mob.m_20185_() - entity.x();
            double ly = mob.m_20186_() - entity.y();
            double lz = mob.m_20189_() - entity.z();
            double distance = Math.sqrt(lx * lx + ly * ly + lz * lz);
            // The cutoff is 5 * 5 = 25, compared against the plain distance, so entities up to 25
            // blocks away are lifted.
            if (distance < 5 * 5)
            {
                // The upward value is size * 16 / distance^0.64, capped at 8. For example, size 4
                // at distance 10 gives 64 / 4.37 ≈ 14.7, which is capped to 8. At distance 0 the
                // division gives infinity, which is also capped to 8.
                mob.m_246865_(new Vec3(0, Math.min(explosion.size * 16 / Math.pow(distance, 0.64), 8), 0));
                mob.f_19864_ = true;
            }
        }
    }

    @Override
    public Block getBlock()
    {
        return BlockRegistry.THROWING_TNT.get();
    }

}
