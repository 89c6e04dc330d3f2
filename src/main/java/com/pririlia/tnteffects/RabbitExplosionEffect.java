/*
 * Drives the explosive that RabbitTNTEffect mounts on each rabbit. When it goes off it clears a
 * flag on whatever it rides, sends two bursts of item particles to every player, runs a radius-4
 * blast, then scatters two random batches of rabbit foot and rabbit skin projectiles that keep the
 * same owner. While burning it sends one particle per tick to each player from explosionTick.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.EntityRegistry;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class RabbitExplosionEffect extends PrimedTNTEffect {
	public void serverExplosion(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel) entity.getLevel();
		Entity e = (Entity) entity;
		Entity vehicle = e.m_20202_();
		// Reverses the m_20331_(true) that RabbitTNTEffect applies to each rabbit before an
		// explosive rides it, and does so before the blast below.
		if (vehicle != null)
			vehicle.m_20331_(false);
		for (ServerPlayer player : level.m_6907_()) {
			double x = entity.x(), y = entity.y(), z = entity.z();

			ItemParticleOption meatOption = new ItemParticleOption(ParticleTypes.f_123752_, Items.f_42697_.m_7968_());
			// Both bursts use 100 particles each, 0.4 below the entity, with spread 0.1 and speed
			// 0.4.
			level.m_8624_(player, meatOption, true, x, y - 0.4, z, 100, 0.1, 0.1, 0.1, 0.4);
			ItemParticleOption hideOption = new ItemParticleOption(ParticleTypes.f_123752_, Items.f_42649_.m_7968_());
			level.m_8624_(player, hideOption, true, x, y - 0.4, z, 100, 0.1, 0.1, 0.1, 0.4);
		}
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), 4);
		explosion.doBlockExplosion(1, 1, 1, 1, true, true);
		// Entity strength is half the size, so 2 here.
		explosion.doEntityExplosion(explosion.size / 2f, true);

		// The bound is redrawn on every check, so i = 0..2 always pass since the bound is at least
		// 3, and at most 9 projectiles spawn when later draws stay high.
		for (int i = 0; i < Math.random() * 6 + 3; i++) {
			LExplosiveProjectile projectile = EntityRegistry.RABBIT_FOOT_PROJECTILE.get().m_20615_(level);
			// A null from the entity type skips only this projectile.
			if (projectile == null)
				continue;
			projectile.setOwner(entity.owner());
			projectile.m_146884_(entity.getPos());
			// Each velocity component falls in [-1, 1).
			projectile.m_20334_((Math.random() - 0.5) * 2, (Math.random() - 0.5) * 2, (Math.random() - 0.5) * 2);
			level.m_7967_(projectile);
		}
		for (int i = 0; i < Math.random() * 6 + 3; i++) {
			LExplosiveProjectile projectile = EntityRegistry.RABBIT_SKIN_PROJECTILE.get().m_20615_(level);
			if (projectile == null)
				continue;
			projectile.setOwner(entity.owner());
			projectile.m_146884_(entity.getPos());
			projectile.m_20334_((Math.random() - 0.5) * 2, (Math.random() - 0.5) * 2, (Math.random() - 0.5) * 2);
			level.m_7967_(projectile);
		}
	}

	@Override
	public void explosionTick(IExplosiveEntity entity) {
		if (entity.getLevel() instanceof ServerLevel level) {
			for (ServerPlayer player : level.m_6907_()) {
				double x = entity.x(), y = entity.y(), z = entity.z();

				level.m_8624_(player, ParticleTypes.f_123762_, true, x, y - 0.4, z, 1, 0.1, 0.1, 0.1, 0.0);
			}
		}
	}

	public Block getBlock() {
		return Blocks.f_50016_;
	}

	/**
	 * An empty body; the burning particles come from explosionTick instead.
	 */
	public void spawnParticles(IExplosiveEntity entity) {}
}
