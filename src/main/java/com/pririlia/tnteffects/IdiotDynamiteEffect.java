/*
 * A dynamite projectile homes toward the nearest living entity other than its owner, carving
 * terrain as it goes, and finally explodes while sparing the owner. On each server tick it clears
 * a radius-6 sphere around itself, sends random-coloured dust to each player and, after 4 ticks,
 * steers at the closest living entity in a box around it. serverExplosion runs a size-8 block
 * blast that skips the same owner column, plus a custom entity pass that never hurts the owner.
 * Both block passes use the same exclusion test against the owner's current position.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.ItemRegistry;

import java.util.List;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class IdiotDynamiteEffect extends PrimedTNTEffect {
	
	public int getTicks(IExplosiveEntity entity) {
		// This is the number of ticks elapsed: with the 300-tick fuse, a fuse of 290 gives 10.
		return getDefaultFuse(entity) - entity.getTNTFuse();
	}
	
	@Override
	public void serverExplosion(IExplosiveEntity entity) {
		int size = 8;
		ServerLevel level = (ServerLevel) entity.getLevel();
		
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), size);
		Entity owner = entity.owner();
		// keep the column the owner stands on intact
		explosion.doBlockExplosion((blockLevel, pos, state, distance) -> {
			// A block is kept when its x and z are each within 2 of the owner's and it is not
			// above the owner's y. With the owner at x=10.5, block columns 9 through 12 are kept.
			if(!(Math.abs(owner.m_20185_() - pos.m_123341_()) < 2 && Math.abs(owner.m_20189_() - pos.m_123343_()) < 2 && owner.m_20186_() >= pos.m_123342_())) {
				blockLevel.m_46597_(pos, Blocks.f_50016_.m_49966_());
			}
		});
		explosion.doEntityExplosion((mob, distance) -> {
			if(mob != entity.owner()) {
				float knockbackStrength = 0.4f;
				// The distance is scaled by 2 * size = 16, so mobs more than 16 blocks away take
				// nothing.
				distance /= (size * 2d);
				if(distance <= 1.0) {
					double offX = mob.m_20185_() - entity.x();
					double offY = mob.m_20188_() - entity.y();
					double offZ = mob.m_20189_() - entity.z();
					double distance2 = Math.sqrt(offX * offX + offY * offY + offZ * offZ);
					
					// The offset is divided by its length to get a unit direction for knockback.
					offX /= distance2;
					offY /= distance2;
					offZ /= distance2;
					double seenPercent = ImprovedExplosion.m_46064_(entity.getPos(), mob);
					float damage = (1.0f - (float) distance) * (float) seenPercent;
					// At half range (distance 0.5) and full exposure, damage is 0.5 and the hit is
					// (0.25 + 0.5) / 2 * 7 * 8 + 1 = 22.
					mob.m_6469_(level.m_269111_().m_269093_(explosion), ((damage * damage + damage) / 2.0f * 7.0f * size + 1));
					double knockback = damage;
					if(mob instanceof LivingEntity lEnt) {
						// For living entities, knockback comes from ProtectionEnchantment.m_45135_
						// instead of the raw damage factor. It is then scaled by 0.4 below.
						knockback = ProtectionEnchantment.m_45135_(lEnt, damage);
					}
					mob.m_20256_(mob.m_20184_().m_82520_(offX * knockback * knockbackStrength, offY * knockback * knockbackStrength, offZ * knockback * knockbackStrength));

					if (mob instanceof Player player) {
						player.f_19864_ = true;
					}
				}
			}
		});
	}
	
	@Override
	public void explosionTick(IExplosiveEntity entity) {
		LExplosiveProjectile dynamite = (LExplosiveProjectile) entity;
		dynamite.m_20242_(true);
		Vec3 ePos = dynamite.m_20182_();
		int ticks = getTicks(entity);
		Entity owner = entity.owner();

		if(!dynamite.m_9236_().m_5776_()) {
			ServerLevel serverLevel = (ServerLevel) dynamite.m_9236_();
			ExplosionHelper.doSphericalExplosion(serverLevel, dynamite.m_20182_(), 6, (level, pos, state, distance) -> {
				if(!(Math.abs(owner.m_20185_() - pos.m_123341_()) < 2 && Math.abs(owner.m_20189_() - pos.m_123343_()) < 2 && owner.m_20186_() >= pos.m_123342_())) {
					level.m_46597_(pos, Blocks.f_50016_.m_49966_());
				}
			});
			for(ServerPlayer player : serverLevel.m_6907_()) {
				// Each player gets its own call with a freshly randomised colour at scale 4, count
				// 3.
				serverLevel.m_8624_(player, new DustParticleOptions(new Vector3f((float) Math.random(), (float) Math.random(), (float) Math.random()), 4), true, ePos.m_7096_(), ePos.m_7098_(), ePos.m_7094_(), 3, 0.6, 0.6, 0.6, 0.5);
			}
			// Each extent passed to the search box is size * 2 = 100.
			int size = 50;
			if(ticks > 4) {
				// steer towards the nearest living entity other than the owner
				LivingEntity target = null;
				target = getClosestLivingEntity(serverLevel.m_45976_(LivingEntity.class, AABB.m_165882_(dynamite.m_20182_(), size * 2, size * 2, size * 2)), dynamite.m_20182_(), owner);
				// With no target found, the dynamite keeps its current motion.
				if(target != null) {
					Vec3 unVector = ePos.m_82505_(target.m_20182_()).m_82541_().m_82490_(0.98);
					
					dynamite.m_246865_(unVector);
					dynamite.m_20256_(dynamite.m_20184_().m_82490_(0.8));
				}
			}
		}
	}
	
	public LivingEntity getClosestLivingEntity(List<LivingEntity> entities, Vec3 center, Entity exclude) {
		// The search starts at 1e6, so candidates scoring 1e6 or more are never picked. The strict
		// comparison keeps the earlier entity on a tie. The result is null for an empty list or
		// one holding only the excluded entity.
		double distance = 1e6;
		LivingEntity result = null;
		for(LivingEntity entity : entities) {
			if(entity == exclude) {
				continue;
			}
			double d1 = entity.m_20238_(center);
			if(d1 < distance) {
				result = entity;
				distance = d1;
			}
		}
		return result;
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 300;
	}

	@Override
	public Item getItem() {
		return ItemRegistry.IDIOT_DYNAMITE.get();
	}
	
	@Override
	public boolean airFuse() {
		return true;
	}
}
