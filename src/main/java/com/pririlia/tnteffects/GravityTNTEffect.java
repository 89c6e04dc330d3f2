/*
 * On each explosion tick on the server side, the TNT pulls every entity around it inward and tears
 * blocks loose. First it walks every entity that level.m_8583_ returns and adds a velocity toward
 * the TNT that weakens with distance. It skips the TNT itself, anything farther than 128 blocks
 * and spectator players. Then it makes up to six attempts to find a solid block along a random ray
 * from raycast, swap that block for a falling-block entity and launch the entity upward.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class GravityTNTEffect extends PrimedTNTEffect {

	@Override
	public void explosionTick(IExplosiveEntity entity) {
		if(entity.getLevel() instanceof ServerLevel level) {
			((Entity) entity).m_20242_(true);

			double speed = 0.7;
			Iterable<Entity> list = level.m_8583_();
			for(Entity other : list) {
				if(other == null) {
					continue;
				}
				if(other == entity) {
					continue;
				}
				// The offset points from the other entity toward the TNT, so adding it pulls the
				// entity inward.
				double x = entity.x() - other.m_20185_();
				double y = entity.y() - other.m_20186_();
				double z = entity.z() - other.m_20189_();
				double x1 = x * x;
				double y1 = y * y;
				double z1 = z * z;
				double distance = Math.sqrt(x1 + y1 + z1);
				// Squaring the square root gives back x1 + y1 + z1. The push is offset * 0.7 /
				// distanceSquare, so its size is 0.7 / distance. For an offset of (4, 0, 3), the
				// distance is 5 and the added velocity is (0.112, 0, 0.084).
				double distanceSquare = distance * distance;
				if(distance > 128) {
					continue;
				}
				if(other instanceof ServerPlayer player) {
					if(player.f_8941_.m_9290_() == GameType.SPECTATOR) {
						continue;
					}
				}
				// pull towards the TNT, weaker with distance
				other.m_246865_(new Vec3(x * speed / distanceSquare, y * speed / distanceSquare, z * speed / distanceSquare));
				other.f_19864_ = true;
				if(other instanceof FallingBlockEntity block) {
					block.f_19797_ = 1;
					block.f_31943_ = false;
				}
			}

			// Each of the six attempts gets one raycast plus up to 24 retries, so at most 25
			// random rays per block.
			for(int i = 0; i < 6; ++i) {
				BlockPos pos = raycast(entity);
				for(int j = 0; pos == null && j < 24; ++j) {
					pos = raycast(entity);
				}
				// If all 25 rays miss, return ends the whole tick, so no later blocks are launched
				// in this tick. The entity pull has already run.
				if(pos == null) {
					return;
				}
				// The falling entity is built from the block's current state before the position
				// is overwritten, so it carries the original block.
				FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(level, pos, level.m_8055_(pos));
				level.m_46597_(pos, Blocks.f_50016_.m_49966_());

				// The entity is lifted half a block and given a straight upward velocity of 0.6.
				fallingBlock.m_6034_(fallingBlock.m_20185_(), fallingBlock.m_20186_() + 0.5, fallingBlock.m_20189_());
				fallingBlock.m_20334_(0.0, 0.6, 0.0);
			}
		}
	}

	// walks in a random direction from the TNT and returns the first non-air block hit
	public BlockPos raycast(IExplosiveEntity entity) {
		if(entity.getLevel() instanceof ServerLevel level) {
			// Both angles fall in [-π, π), which gives a direction anywhere on the sphere.
			double xRotation = (Math.random() - 0.5f) * Math.PI * 2;
			double yRotation = (Math.random() - 0.5f) * Math.PI * 2;

			// The components form a unit vector: dirX² + dirZ² = cos²(xRotation), and dirY² =
			// sin²(xRotation). Each step therefore advances one block.
			float dirX = (float) (-Math.sin(yRotation) * Math.cos(xRotation));
			float dirY = (float) -Math.sin(xRotation);
			float dirZ = (float) (Math.cos(yRotation) * Math.cos(xRotation));

			double x = entity.x();
			double y = entity.y();
			double z = entity.z();
			int range = 64;
			// The first sample is the TNT's own cell, so a block there is returned at once. After
			// 64 empty samples the method returns null.
			for(int i = 0; i < range; ++i) {
				BlockPos pos = Builds.newBlockPos(x, y, z);
				BlockState block = level.m_8055_(pos);
				if(!block.m_60795_()) {
					return pos;
				}
				x += dirX;
				y += dirY;
				z += dirZ;
			}
			return null;
		}
		return null;
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		// The fuse is 320 ticks.
		return 320;
	}

	@Override
	public Block getBlock() {
		return BlockRegistry.GRAVITY_TNT.get();
	}

	@Override
	public boolean airFuse() {
		return false;
	}

	@Override
	public boolean explodesOnImpact() {
		return false;
	}
}
