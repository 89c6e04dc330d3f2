/*
 * Drives a thrown black hole projectile on the server. Once it sticks in the ground it is flagged
 * as fused. From then on, each tick it shows particles to every player, pulls nearby entities
 * toward itself, tears out blocks found by raycast as dark matter falling blocks and counts its
 * fuse down. Impact never detonates it.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.ItemRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class BlackHoleDynamiteEffect extends PrimedTNTEffect {
	@Override
	public void baseTick(IExplosiveEntity entity) {
		if(entity.getLevel() instanceof ServerLevel sLevel) {
			Entity iEntity = (Entity) entity;
			if(iEntity.f_19797_ > 400) iEntity.m_6074_();

			if(iEntity instanceof LExplosiveProjectile projectile) {
				if(projectile.inGround()) {
					// The flag lives in persistent data, so the fused state stays set even if the
					// projectile later leaves the ground.
					iEntity.getPersistentData().m_128379_("fused", true);
					iEntity.m_20242_(true);
				}
				if(iEntity.getPersistentData().m_128471_("fused")) {

					for(ServerPlayer player : sLevel.m_6907_()) {
						double x = entity.x(), y = entity.y(), z = entity.z();
						sLevel.m_8624_(player, new DustParticleOptions(new Vector3f(0f, 0f, 0f), 4f), true, x, y + 0.4, z, 36, 1.2, 1.2, 1.2, 0);
						sLevel.m_8624_(player, ParticleTypes.f_123760_, true, x, y + 0.4, z, 60, 0, 0, 0, 1.5);
					}
					// Pull every non-spectator entity within range towards the black hole
					double vel = 6;
					Iterable<Entity> list = sLevel.m_8583_();
					for(Entity e : list) {
						if(e == null || e == entity) continue;
						double x = entity.x() - e.m_20185_();
						double y = entity.y() - e.m_20186_();
						double z = entity.z() - e.m_20189_();
						double dX2 = x * x;
						double dY2 = y * y;
						double dZ2 = z * z;
						double dis = Math.sqrt(dX2 + dY2 + dZ2);
						
						double dis2 = dis * dis;
						if(dis <= 96 && !(e instanceof ServerPlayer player && player.f_8941_.m_9290_() == GameType.SPECTATOR)) {
							// The push is the offset times 6 over the squared distance, so its
							// size is 6 / distance: 3 blocks away along x gives 3*6/9 = 2, and 12
							// blocks gives 0.5.
							e.m_246865_(new Vec3((x * vel / dis2), (y * vel / dis2), (z * vel / dis2)));
							e.f_19864_ = true;
							if(e instanceof FallingBlockEntity fallingBlock) {
								fallingBlock.f_19797_ = 1;
								fallingBlock.f_31943_ = false;
							}
						}
					}
					// Tear nearby blocks loose as dark matter falling blocks
					for(int i = 0; i < 20; i++) {
						BlockPos pos = raycast(entity);
						// After a ray hits nothing within 32 blocks, up to 20 more random rays are
						// tried. If all 21 miss, the outer loop stops, so at most 20 blocks are
						// torn out per tick.
						for(int j = 0; j < 20; j++) {
							if(pos != null) break;
							pos = raycast(entity);
						}
						if(pos == null) break;
						FallingBlockEntity e = FallingBlockEntity.m_201971_(sLevel, pos, BlockRegistry.DARK_MATTER.get().m_49966_());
						// The source block is set to air only after the falling block has been
						// created from it.
						sLevel.m_46597_(pos, Blocks.f_50016_.m_49966_());
						e.m_6034_(e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_());
						e.m_20334_(0, 0.6, 0);
					}
					// The fuse only drops on fused ticks, so the 400-tick default countdown starts
					// once the projectile has landed.
					projectile.setTNTFuse(entity.getTNTFuse() - 1);
					if(entity.getTNTFuse() <= 0) projectile.m_6074_();
				}
			}
		}
	}
	// Casts a ray in a random direction and returns the first non-air block within range, or null
	public BlockPos raycast(IExplosiveEntity entity) {
		if(entity.getLevel() instanceof ServerLevel sLevel) {
			// Both angles span a full turn and the three components form a unit vector, so each of
			// the 32 steps moves the sample point one block along the ray.
			double randomAngleX = (Math.random() - 0.5) * Math.PI * 2;
			double randomAngleY = (Math.random() - 0.5) * Math.PI * 2;
			float dirX = (float) (-Math.sin(randomAngleY) * Math.cos(randomAngleX));
			float dirY = (float) -Math.sin(randomAngleX);
			float dirZ = (float) (Math.cos(randomAngleY) * Math.cos(randomAngleX));
			double x = entity.x(), y = entity.y(), z = entity.z();
			
			int range = 32;
			for(int i = 0; i < range; i++) {
			
				BlockPos pos = Builds.newBlockPos(x, y, z);
				BlockState state = sLevel.m_8055_(pos);
				// If the starting position already matches, it is returned at once.
				if(!state.m_60795_()) return pos;
				x += dirX;
				y += dirY;
				z += dirZ;
			}
			return null;
		} return null;
	}

	@Override
	public boolean explodesOnImpact() {
		return false;
	}
	@Override
	public Item getItem() {
		return ItemRegistry.BLACK_HOLE_DYNAMITE.get();
	}
	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 400;
	}
}
