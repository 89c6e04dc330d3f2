/*
 * Once the thrown dynamite has landed, it pulls entities toward itself and lifts nearby blocks as
 * falling blocks until its fuse runs out. On the server, baseTick marks the projectile as fused
 * when it is in the ground. From then on, each tick pulls every entity within 96 blocks toward it.
 * It also uses raycast to pick up to four random solid blocks and launch them upward, then counts
 * the fuse down by one.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.ItemRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class GravityDynamiteEffect extends PrimedTNTEffect {

	@Override
	public void baseTick(IExplosiveEntity entity) {
		if (entity.getLevel() instanceof ServerLevel level) {
			Entity asEntity = (Entity) entity;
			// Past 400 ticks of age the entity is discarded, whether or not it has landed or its
			// fuse has run out.
			if(asEntity.f_19797_ > 400)
				asEntity.m_6074_();
			if (asEntity instanceof LExplosiveProjectile projectile) {
				if(projectile.inGround()) {
					// The flag lives in persistent data, so it stays set once landed even if
					// inGround later turns false. Gravity is switched off for the dynamite.
					asEntity.getPersistentData().m_128379_("fused", true);
					asEntity.m_20242_(true);
				}

				if(asEntity.getPersistentData().m_128471_("fused")) {
					double speed = 0.60;
					Iterable<Entity> list = level.m_8583_();
					for(Entity other : list) {
						if (other == null || other == entity)
							continue;

						double x = entity.x() - other.m_20185_();
						double y = entity.y() - other.m_20186_();
						double z = entity.z() - other.m_20189_();

						double distance = Math.sqrt(x*x + y*y + z*z);
						double distanceSquare = distance * distance;
						if (distance <= 96 && !((other instanceof ServerPlayer player) &&
								player.f_8941_.m_9290_() == GameType.SPECTATOR)) {
							// The added velocity is the offset times speed over distance squared,
							// so its size is 0.6 / distance. An entity 10 blocks away gains 0.06
							// per tick, and one 2 blocks away gains 0.3.
							other.m_246865_(new Vec3(x * speed / distanceSquare, y * speed / distanceSquare,
									z * speed / distanceSquare));
								other.f_19864_ = true;
							if(other instanceof FallingBlockEntity fallingBlock) {
								// Falling blocks inside the pull get their tick count reset to 1
								// on every tick that reaches them.
								fallingBlock.f_19797_ = 1;
								fallingBlock.f_31943_ = false;
							}
						}
					}
					// Up to four blocks are lifted per tick, and each gets at most 21 random rays,
					// the first plus 20 retries.
					for(int i = 0; i < 4; i++) {
						BlockPos pos = raycast(entity);
						int j = 0;
						while(j < 20 && pos == null) {
							pos = raycast(entity);
							j++;
						}

						// With no block in reach the lifting stops for this tick; the fuse still
						// counts down below.
						if(pos == null)
							break;

						BlockState state = level.m_8055_(pos);
						FallingBlockEntity fallingEntity = FallingBlockEntity.m_201971_(level, pos, state);
						level.m_46597_(pos, Blocks.f_50016_.m_49966_());
						// Each block is raised half a block and given an upward speed of 0.6; the
						// pull above then acts on it in later ticks.
						fallingEntity.m_6034_(fallingEntity.m_20185_(), fallingEntity.m_20186_() + 0.5, fallingEntity.m_20189_());
						fallingEntity.m_20334_(0.0, 0.60, 0.0);
					}

					// The fuse counts down only while fused. With the default of 160, the dynamite
					// ends 160 ticks after landing unless the 400-tick age limit comes first.
					projectile.setTNTFuse(entity.getTNTFuse() - 1);

					if (entity.getTNTFuse() <= 0)
						projectile.m_6074_();
				}
			}
		}
	}

	public BlockPos raycast(IExplosiveEntity entity) {
		if (entity.getLevel() instanceof ServerLevel level) {
			double xRotation = (Math.random() - 0.5) * Math.PI * 2;
			double yRotation = (Math.random() - 0.5) * Math.PI * 2;
			float dirX = (float) (-Math.sin(yRotation) * Math.cos(xRotation));
			float dirY = (float) (-Math.sin(xRotation));
			float dirZ = (float) (Math.cos(yRotation) * Math.cos(xRotation));
			double x = entity.x();
			double y = entity.y();
			double z = entity.z();
			int range = 32;
			// The ray steps one block at a time for 32 steps, starting at the entity's own
			// position, so a solid block there is returned at once.
			for (int i = 0; i < range; i++) {
				BlockPos pos = Builds.newBlockPos(x, y, z);
				BlockState state = level.m_8055_(pos);
				if (!state.m_60795_())
					return pos;
				x = x + dirX;
				y = y + dirY;
				z = z + dirZ;
			}
		}
		return null;
	}

	@Override
	public Block getBlock() {
		return BlockRegistry.GRAVITY_TNT.get();
	}

	@Override
	public boolean explodesOnImpact() {
		return false;
	}

	@Override
	public Item getItem()
	{
		return ItemRegistry.GRAVITY_DYNAMITE.get();
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 160;
	}
}
