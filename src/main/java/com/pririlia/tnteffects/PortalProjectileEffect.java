/*
 * Powers an explosive that, when its fuse ends, first scans every entity in the level and does
 * nothing if a primed TNT with BeaconTNTEffect lies near a point 57 blocks below it. Otherwise a
 * radius-5 blast destroys blocks and hits entities, and then a radius-6 pass fills the blown area
 * with blocks drawn from getPlaceState. While the fuse burns, explosionTick sends tinted dust to
 * every player.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class PortalProjectileEffect extends PrimedTNTEffect {
	public void serverExplosion(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel) entity.getLevel();
		// No explosion while a beacon TNT is within 40 blocks of the point 57 blocks below
		for (Entity e : level.m_8583_()) {
			// The test point is rebuilt for each entity but never changes: it is the explosive's
			// position shifted down 57 on y.
			double x = entity.x(), y = entity.y() - 57, z = entity.z();
			if (e instanceof PrimedLTNT) {
				PrimedLTNT tnt = (PrimedLTNT) e;
				if (tnt.getEffect() instanceof BeaconTNTEffect) {
					// The value of m_20275_ is compared after a square root, so the radius test
					// works on its root; a result of 1600 gives exactly 40, which is not below 40
					// and does not stop the blast.
					if (Math.sqrt(e.m_20275_(x, y, z)) < 40)
						return;
				}
			}
		}

		ImprovedExplosion explosion = new ImprovedExplosion(level, (Entity) entity, entity.getPos(), 5);
		explosion.doBlockExplosion(1.7f, 1.9f, 0.3f, 0.6f, false, true);
		explosion.doEntityExplosion(3f, true);

		ImprovedExplosion explosion1 = new ImprovedExplosion(level, (Entity) entity, entity.getPos(), 6);
		// Runs after the radius-5 blast, so it sees the cleared area; each position the callback
		// receives is set to a fresh getPlaceState roll rather than removed.
		explosion1.doBlockExplosion(2, 2, 0.2f, 0.3f, true, (l, pos, state, distance) -> l.m_46597_(pos, getPlaceState()));

	}

	public boolean airFuse() {
		return true;
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity entitytnt) {
		return 200;
	}

	@Override
	public void explosionTick(IExplosiveEntity entity) {
		if (entity.getLevel() instanceof ServerLevel level) {
			// Returning when the roll exceeds 0.75 skips about a quarter of ticks, so particles
			// appear on roughly three ticks in four.
			if (Math.random() > 0.75) {
				return;
			}
			for (ServerPlayer player : level.m_6907_()) {
				// Red and blue are each drawn in [0.4, 0.8) per particle, green stays 0.1, and the
				// dust scale is 4.
				level.m_8624_(player,
						new DustParticleOptions(
								new Vector3f((float) (Math.random() * 0.4 + 0.4f), 0.1f, (float) (Math.random() * 0.4 + 0.4f)),
								4),
						true, entity.x(), entity.y(), entity.z(), 1, 1.0f, 1.0f, 1.0f, 0.0f);
			}
		}
	}

	public BlockState getPlaceState() {
		// Math.random() * 4 truncates to 0..3, each with a one-in-four chance.
		return switch ((int) (Math.random() * 4)) {
			case 0 -> Blocks.f_50500_.m_49966_();
			case 1 -> Blocks.f_220861_.m_49966_();
			case 2 -> Blocks.f_50544_.m_49966_();
			case 3 -> Blocks.f_50505_.m_49966_();
			default -> Blocks.f_50302_.m_49966_();
		};
	}

	public Block getBlock() {
		// Unlike getPlaceState this rolls 0..4, so cases 0-3 each come up one time in five and the
		// registry block also one time in five.
		return switch ((int) (Math.random() * 5)) {
			case 0 -> Blocks.f_50500_;
			case 1 -> Blocks.f_220861_;
			case 2 -> Blocks.f_50544_;
			case 3 -> Blocks.f_50505_;
			default -> BlockRegistry.DARK_MATTER.get();
		};
	}
}
