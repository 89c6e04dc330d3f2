/*
 * Drives a primed charge that, on the tick its fuse reaches 42, searches the 7×7×7 cube around it
 * for one particular block. It stores that block's offset as its aim and starts moving in the
 * opposite direction. On each later tick it sets off a zero-fuse TNT at the aim offset from its
 * current spot and resets its velocity to the negated offset. It detonates early, with a size-24
 * explosion, as soon as the motion shows more zero components than the aim does. The aim lives in
 * persistent data, so the fuse-42 tick must run before the trail can start.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class AimableTNTEffect extends PrimedTNTEffect {

	/**
	 * This is the half-width of the search cube, so each axis covers offsets -3 to 3.
	 */
	final static int search = 3;
	
	@Override
	public void serverExplosion(IExplosiveEntity entity) {
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity)entity, entity.getPos(), 24);
		explosion.doBlockExplosion();
		explosion.doEntityExplosion(explosion.size, true);
	}
	
	@Override
	public void spawnParticles(IExplosiveEntity entity) {
		
	}
	
	@Override
	public void explosionTick(IExplosiveEntity entity) {
		if(!(entity.getLevel() instanceof ServerLevel)) {
			return;
		}
		ServerLevel level = (ServerLevel) entity.getLevel();
		
		Entity e = (Entity)entity;
		
		// The aim is stored as an offset from the entity in persistent data. It is read every
		// tick, so it carries over from the tick it was set; with none stored there is no aim.
		int x1 = e.getPersistentData().m_128451_("x");
		int y1 = e.getPersistentData().m_128451_("y");
		int z1 = e.getPersistentData().m_128451_("z");
		BlockPos pos = e.getPersistentData().m_128441_("x") ? new BlockPos(x1,y1,z1) : null;
		
		// The search runs once, when the 68-tick fuse has counted down to 42. If nothing is found,
		// nothing is saved, and no trail follows on later ticks.
		if(entity.getTNTFuse()==42) {
			pos = getAimFromBlock(entity);
			if(pos!=null) {
				e.getPersistentData().m_128405_("x", pos.m_123341_());
				e.getPersistentData().m_128405_("y", pos.m_123342_());
				e.getPersistentData().m_128405_("z", pos.m_123343_());
				// For an aim of (2,0,-1), the charge moves at (-2,0,1) per tick, away from the
				// found block.
				e.m_20256_(new Vec3(-pos.m_123341_(),-pos.m_123342_(),-pos.m_123343_()));
			}
		}
		
		if(entity.getTNTFuse()<42 && pos!=null) {
			int x = pos.m_123341_();
			int y = pos.m_123342_();
			int z = pos.m_123343_();
			// A zero-fuse TNT appears at the aim offset from the current position, 0.16 lower, so
			// the blasts trail the moving charge.
			PrimedTnt tnt = new PrimedTnt(level, entity.x()+x, entity.y()+y-0.16, entity.z()+z, entity.owner());
			tnt.m_32085_(0);
			level.m_7967_(tnt);
			
			//Explode once the motion was blocked along an axis
			Vec3 motion = e.m_20184_();
			e.m_20256_(new Vec3(-pos.m_123341_(),-pos.m_123342_(),-pos.m_123343_()));
			
			// The motion is read before the reset above. For an aim of (2,0,-1) the baseline is 1
			// zero. If a collision stops the x or z motion, the count rises to 2 and the fuse
			// drops to 0.
			if(getZeros(motion)>getZeros(blockPosToVec(pos)))
				entity.setTNTFuse(0);
		}
	}
	
	public static Vec3 blockPosToVec(BlockPos pos) {
		return new Vec3(pos.m_123341_(),pos.m_123342_(),pos.m_123343_());
	}
	
	/**
	 * Counts the components that are exactly zero, giving a result from 0 to 3.
	 */
	public static int getZeros(Vec3 vec) {
		int result = 0;
		if(vec.f_82479_==0)
			result++;
		if(vec.f_82480_==0)
			result++;
		if(vec.f_82481_==0)
			result++;
		return result;
	}

	@Override
	public Block getBlock() {
		return BlockRegistry.AIMABLE_TNT.get();
	}
	
	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 68;
	}
	
	/**
	 * Scans x, then y, then z, each from -3 to 3. It returns the first match as an offset from the
	 * entity, not as a world position, or null if none of the 343 positions holds the block.
	 */
	public BlockPos getAimFromBlock(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel) entity.getLevel();
		
		double ex = entity.x();
		double ey = entity.y();
		double ez = entity.z();
		
		for(int x=-search;x<=search;x++)
    		for(int y=-search;y<=search;y++)
				for(int z=-search;z<=search;z++) {
					BlockPos pos = Builds.newBlockPos(ex+x, ey+y, ez+z);
					Block block = level.m_8055_(pos).m_60734_();
					if(block == Blocks.f_50080_) {
						return new BlockPos(x,y,z);
					}
				}
		
		return null;
	}
}
