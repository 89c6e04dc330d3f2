/*
 * Keeps the explosive airborne and rising while its 200-tick fuse burns, dropping one repulsing
 * projectile straight down each tick; impact does not set it off.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;

public class RepulsingDynamiteEffect extends PrimedTNTEffect {
	public boolean airFuse() {
		return true;
	}

	public boolean explodesOnImpact() {
		return false;
	}

	@Override
	public void explosionTick(IExplosiveEntity entity) {
		// Drift upwards while dropping a projectile below every tick
		Entity e = (Entity) entity;
		// Adds to the current velocity, +0.02 up per tick plus horizontal jitter in [-0.05, 0.05),
		// so upward speed builds across the fuse.
		e.m_20256_(e.m_20184_().m_82520_(Math.random() * 0.1 - 0.05, 0.02, Math.random() * 0.1 - 0.05));
		LExplosiveProjectile projectile = EntityRegistry.REPULSING_TNT_PROJECTILE.get().m_20615_(entity.getLevel());
		// The motion change above is already applied, so a failed projectile costs only that
		// tick's drop.
		if (projectile == null)
			return;
		projectile.m_146884_(entity.getPos());
		projectile.setOwner(entity.owner());
		// Downward speed between 1 and 1.36 with little sideways drift.
		projectile.m_20334_((Math.random() - 0.5) * 0.1, -1 - Math.random() * 0.36, (Math.random() - 0.5) * 0.1);
		entity.getLevel().m_7967_(projectile);
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity entitytnt) {
		return 200;
	}

	public Item getItem() {
		return ItemRegistry.REPULSING_DYNAMITE.get();
	}
}
