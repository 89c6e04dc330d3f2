/*
 * Explosion for the dropped repulsing projectiles, centred half a block above the entity with
 * radius 3 and entity strength 1.5, on a 59-tick default fuse.
 */
package com.pririlia.tnteffects;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.entity.Entity;

public class RepulsingProjectileEffect extends PrimedTNTEffect {
	public void serverExplosion(IExplosiveEntity entity) {
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos().m_82520_(0, 0.5, 0), 3);
		explosion.doBlockExplosion(1, 1, 0.9f, 1, true, true);
		explosion.doEntityExplosion(1.5f, true);
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 59;
	}
}
