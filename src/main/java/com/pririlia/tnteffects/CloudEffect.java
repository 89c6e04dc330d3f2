/*
 * This drives a long sequence keyed on the ticks elapsed since priming. For the first 200 ticks
 * the server gives the entity m_20242_(true) and an upward velocity of 1.25. Between ticks 201 and
 * 315, phase1 fires on every 8th tick, sending rings of TERRACOTTA_SPHERE TNT outward. Between
 * ticks 401 and 479, phase2 spawns a SMOOTHING_TNT on every 16th tick, and at tick 500 phase3
 * turns Blocks.f_50352_ into Blocks.f_50069_ in a huge cylinder below.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BubbleColumnBlock;
import net.minecraft.world.level.block.CoralFanBlock;
import net.minecraft.world.level.block.KelpPlantBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SeagrassBlock;
import net.minecraft.world.level.block.TallSeagrassBlock;
import net.minecraft.world.level.block.state.BlockState;

public class CloudEffect extends PrimedTNTEffect {
	/**
	 * Outward speed grows by this much per tick past start. At tick 208 (ticks = 8) the horizontal
	 * speed is 0.128, and at tick 312 (ticks = 112) it is 1.792.
	 */
	static final double power = 0.016;
	static final int start = 200;

	@Override
	public int getDefaultFuse(IExplosiveEntity ent) {
		return 600;
	}

	/**
	 * This assumes the fuse began at getDefaultFuse: a remaining fuse of 600 gives 0, and a
	 * remaining fuse of 100 gives 500.
	 */
	public int getTicks(IExplosiveEntity entity) {
		return getDefaultFuse(entity) - entity.getTNTFuse();
	}

	@Override
	public void explosionTick(IExplosiveEntity entity) {
		// The client returns early only inside the launch window. Later phase checks still run on
		// both sides; phase1 and phase3 return on the client themselves.
		if(getTicks(entity) < start) {
			if(entity.getLevel().m_5776_()) {
				return;
			}
			((Entity) entity).m_20242_(true);
			((Entity) entity).m_20334_(0, 1.25, 0);
		}
		// The strict bounds make this fire at ticks 208, 216, …, 312, fourteen times in all.
		if(start < getTicks(entity) && getTicks(entity) < start+116 && getTicks(entity) % 8 == 0) {
			phase1(entity);
		}
		// Fires at ticks 416, 432, 448 and 464.
		if(400 < getTicks(entity) && getTicks(entity) < 480 && getTicks(entity) % 16 == 0) {
			phase2(entity);
		}
		if(getTicks(entity) == 500) {
			phase3(entity);
		}
	}

	public void phase1(IExplosiveEntity entity) {
		if(entity.getLevel().m_5776_()) {
			return;
		}
		BlockPos pos = Builds.newBlockPos(entity.x(), entity.y(), entity.z());
		// Rings fire only while m_60795_ is true for the state at the entity's current cell.
		if(entity.getLevel().m_8055_(pos).m_60795_()) {
			int ticks = getTicks(entity) - start;
			// The angle step is π/10/divide. A divide of 0.8 gives π/8, about 16 children per
			// ring, up to tick 220; after that, 1.6 gives π/16, about 32 per ring.
			double divide = getTicks(entity) > 220 ? 1.6 : 0.8;
			for(double i = 0; i < Math.PI * 2; i += Math.PI / 10 / divide) {
				PrimedLTNT tnt = EntityRegistry.TERRACOTTA_SPHERE.get().m_20615_(entity.getLevel());
				// A null from m_20615_ abandons the rest of this ring.
				if(tnt == null) {
					return;
				}
				tnt.m_6034_(entity.x(), entity.y(), entity.z());
				// A horizontal unit direction (cos i, sin i) is scaled by power*ticks, so each
				// later ring flies out faster.
				tnt.m_20334_(Math.cos(i) * power * ticks, 0.0, Math.sin(i) * power * ticks);
				tnt.m_20242_(true);
				tnt.setOwner(entity.owner());
				entity.getLevel().m_7967_(tnt);
			}
		}
	}

	public void phase2(IExplosiveEntity entity) {
		PrimedLTNT tnt = EntityRegistry.SMOOTHING_TNT.get().m_20615_(entity.getLevel());
		if(tnt == null) {
			return;
		}
		// Placed 120 blocks under the entity, which has been rising since priming.
		tnt.m_6034_(entity.x(), entity.y() - 120, entity.z());
		tnt.m_20242_(true);
		tnt.setOwner(entity.owner());
		entity.getLevel().m_7967_(tnt);
	}
	public void phase3(IExplosiveEntity entity) {
		if(entity.getLevel().m_5776_()) {
			return;
		}
		// The cylinder is centred 128 below the entity, with the helper given 100 and 300 as its
		// sizes. Only the exact default state of f_50352_ is replaced, and only when its
		// resistance to a dummy explosion is under 10000.
		ExplosionHelper.doCylindricalExplosion(entity.getLevel(), entity.getPos().m_82520_(0, -128, 0), 100, 300, (level, pos, state, distance) -> {
			if(state.m_60734_().getExplosionResistance(state, level, pos, ImprovedExplosion.dummyExplosion(level)) < 10000.0F && state == Blocks.f_50352_.m_49966_()) {
				level.m_46597_(pos, Blocks.f_50069_.m_49966_());
			}
		});
	}
	/**
	 * A sphere of radius 36 centred 10 below the entity sets every block with resistance under 100
	 * that fails m_60795_ to Blocks.f_50568_. phase5 does the same with radius 32 and
	 * Blocks.f_50127_.
	 */
	public void phase4(IExplosiveEntity entity) {
		ExplosionHelper.doSphericalExplosion(entity.getLevel(), entity.getPos().m_82520_(0, -10, 0), 36, (level, pos, state, distance) -> {
			if(state.m_60734_().getExplosionResistance(state, level, pos, ImprovedExplosion.dummyExplosion(level)) < 100.0F && !state.m_60795_())
				level.m_46597_(pos, Blocks.f_50568_.m_49966_());
		});
	}
	public void phase5(IExplosiveEntity entity) {
		ExplosionHelper.doSphericalExplosion(entity.getLevel(), entity.getPos().m_82520_(0, -10, 0), 32, (level, pos, state, distance) -> {
			if(state.m_60734_().getExplosionResistance(state, level, pos, ImprovedExplosion.dummyExplosion(level)) < 100.0F && !state.m_60795_()) {
				level.m_46597_(pos, Blocks.f_50127_.m_49966_());
			}
		});
	}

	/**
	 * Particles appear on about one call in five. Growth happens only on a ServerLevel, when
	 * m_7370_ and then m_214167_ both pass, using the level's random f_46441_.
	 */
	public void applyBoneMeal(Level level, BlockPos pos) {
		BlockState blockstate = level.m_8055_(pos);
		if(Math.random() < 0.2) {
			level.m_7106_(ParticleTypes.f_123748_, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 0.0D, 0.0D, 0.0D);
		}
		if(blockstate.m_60734_() instanceof BonemealableBlock boneMealBlock) {
			if(boneMealBlock.m_7370_(level, pos, blockstate, level.f_46443_)) {
				if(level instanceof ServerLevel) {
					if(boneMealBlock.m_214167_(level, level.f_46441_, pos, blockstate)) {
						boneMealBlock.m_214148_((ServerLevel) level, level.f_46441_, pos, blockstate);
					}
				}
			}
		}
	}

	/**
	 * Only the shell where the truncated distance equals 16 is touched, that is 16 ≤ distance <
	 * 17. For example, (16,0,0) and (12,12,0), at about 16.97, both qualify.
	 */
	public void makeBoneMealSphere(Level level, BlockPos pos) {
		int radius = 16;
		for(int x = -radius; x <= radius; x++) {
			for(int y = -radius; y <= radius; y++) {
				for(int z = -radius; z <= radius; z++) {
					double distance = Math.sqrt(x*x+y*y+z*z);
					if((int)distance == radius) {
						BlockPos position = new BlockPos(pos.m_7918_(x, y, z));
						applyBoneMeal(level, position);
					}
				}
			}
		}
	}

	public int getTopToDownBlock(IExplosiveEntity entity, int xOffset, int zOffset) {
		Level level = entity.getLevel();
		double x = entity.x()+xOffset;
		double z = entity.z()+zOffset;
		if(!level.m_5776_()) {
			// This is the same scan as ClaySphereEffect's, but it starts from the lower of
			// m_151558_ and 300 and falls back to a fixed -64 rather than m_141937_.
			for(int offY = Math.min(entity.getLevel().m_151558_(), 300); offY >= level.m_141937_(); offY--) {
				BlockPos pos = Builds.newBlockPos(x, offY-1, z);
				BlockState state = level.m_8055_(pos);
				if(!state.m_60795_() && !(state.m_60734_() instanceof LiquidBlock) && !(state.m_60734_() instanceof KelpPlantBlock) && !(state.m_60734_() instanceof SeagrassBlock)
						&& !(state.m_60734_() instanceof TallSeagrassBlock) && !(state.m_60734_() instanceof CoralFanBlock) && !(state.m_60734_() instanceof LiquidBlockContainer)
						&& !(state.m_60734_() instanceof BubbleColumnBlock) && !state.m_204336_(BlockTags.f_278411_) && !state.m_204336_(BlockTags.f_13035_) && !state.m_204336_(BlockTags.f_215821_) && !state.m_204336_(BlockTags.f_13041_)) {
					return offY;
				}
			}
		}
		return -64;
	}

	@Override
	public Block getBlock() {
		return BlockRegistry.OVER_THE_CLOUDS.get();
	}
}
