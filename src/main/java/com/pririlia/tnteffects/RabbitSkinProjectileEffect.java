/*
 * Same radius-1 blast and 2.1 size as RabbitFootProjectileEffect, differing only in getItem;
 * RabbitExplosionEffect spawns both kinds of projectile.
 */
package com.pririlia.tnteffects;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class RabbitSkinProjectileEffect extends PrimedTNTEffect {
	public void serverExplosion(IExplosiveEntity entity) {
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), 1);
		explosion.doBlockExplosion(1, 1, 1, 1, true, true);
		explosion.doEntityExplosion(explosion.size / 2f, true);

	}

	public Item getItem() {
		// The same item that RabbitExplosionEffect uses for its hide particles.
		return Items.f_42649_;
	}

	public float getSize(IExplosiveEntity entity) {
		return 2.1f;
	}
}
