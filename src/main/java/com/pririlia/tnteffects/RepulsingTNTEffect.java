/*
 * Makes a primed explosive rise at first and then fire one projectile per tick from its own
 * position, aimed downward with random horizontal spread. The default fuse is 800, and the block
 * comes from BlockRegistry.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;

public class RepulsingTNTEffect extends PrimedTNTEffect {

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        Entity e = (Entity) entity;
        // Fuse values above 760 are the first 40 of the 800 default ticks if the fuse counts down.
        // During those ticks, the vector passed to m_20256_ is the current m_20184_ value offset
        // by 0.06 on y, and nothing is fired.
        if (entity.getTNTFuse() > 760)
            e.m_20256_(e.m_20184_().m_82520_(0, 0.06, 0));
        else {
            LExplosiveProjectile projectile = EntityRegistry.REPULSING_TNT_PROJECTILE.get().m_20615_(entity.getLevel());
            // A null from the factory ends this tick without firing.
            if (projectile == null)
                return;
            projectile.m_146884_(entity.getPos());
            projectile.setOwner(entity.owner());
            // x and z each fall in [-0.5, 0.5) and y in (-1.083, -0.75], so every shot has a
            // negative vertical component.
            projectile.m_20334_(Math.random() - 0.5, -0.75 - Math.random() * 0.333, Math.random() - 0.5);
            entity.getLevel().m_7967_(projectile);
        }
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
        return 800;
    }

    public Block getBlock() {
        return BlockRegistry.REPULSING_TNT.get();
    }
}
