/*
 * Gives a short-fused explosive a large blast, radius 10 for blocks and strength 5 against
 * entities, with a particle shown half a block above the entity and a vanilla block as its block
 * form.
 */
package com.pririlia.tnteffects;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class PureEnergyEffect extends PrimedTNTEffect {
	public void serverExplosion(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel) entity.getLevel();
		ImprovedExplosion explosion = new ImprovedExplosion(level, (Entity) entity, entity.getPos(), 10);
		explosion.doBlockExplosion(2, 2, 0.07f, 0.9f, true, true);
		explosion.doEntityExplosion(5.0f, true);
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		// 60 ticks, shorter than the 90 and 200 used by other effects in this package.
		return 60;
	}

	public void spawnParticles(IExplosiveEntity entity) {
		// Zero motion on all three axes keeps the particle in place above the entity.
		entity.getLevel().m_7106_(ParticleTypes.f_123747_, entity.x(), entity.y() + 0.5, entity.z(), 0.0, 0.0, 0.0);
	}

	public Block getBlock() {
		return Blocks.f_50506_;
	}
}
