/*
 * Spawns PORTAL_PROJECTILE entities from a primed entity. There is one per tick once more than 30
 * ticks have passed since priming, and a burst of 25 at detonation. Each gets the owner, the
 * entity's position and a random motion.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class CorruptedDynamiteEffect extends PrimedTNTEffect {

    /**
     * Horizontal motion falls in [-1, 1). Vertical motion is (random - 1.4) * 2 / 2, in [-1.4,
     * -0.4), so it is always negative.
     */
    public static final double speed = 2.0D;

    public int getTicks(IExplosiveEntity entity) {
        return getDefaultFuse(entity) - entity.getTNTFuse();
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        // getDefaultFuse is not overridden here, so the threshold counts against the inherited
        // fuse.
        if (getTicks(entity) > 30) {

            LExplosiveProjectile projectile = EntityRegistry.PORTAL_PROJECTILE.get().m_20615_(entity.getLevel());

            // A null only skips this tick's projectile.
            if (projectile == null)
                return;

            projectile.setOwner(entity.owner());
            projectile.m_6034_(entity.x(), entity.y(), entity.z());
            projectile.m_20334_((Math.random() - 0.5D) * speed, (Math.random() - 1.4D) * speed / 2d, (Math.random() - 0.5D) * speed);

            entity.getLevel().m_7967_(projectile);
        }
    }

    @Override
    public void serverExplosion(IExplosiveEntity entity) {

        for (int i = 0; i < 25; i++) {
            LExplosiveProjectile projectile = EntityRegistry.PORTAL_PROJECTILE.get().m_20615_(entity.getLevel());

            // A null stops the whole burst, not just one projectile.
            if (projectile == null)
                return;

            projectile.setOwner(entity.owner());
            projectile.m_6034_(entity.x(), entity.y(), entity.z());
            projectile.m_20334_((Math.random() - 0.5D) * speed, (Math.random() - 1.4D) * speed / 2d, (Math.random() - 0.5D) * speed);

            entity.getLevel().m_7967_(projectile);
        }

    }

    @Override
    public boolean airFuse() {
        return true;
    }

    @Override
    public Item getItem() {
        return ItemRegistry.CORRUPTED_DYNAMITE.get();
    }
}
