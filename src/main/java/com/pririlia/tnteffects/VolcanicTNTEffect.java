/*
 * Runs a long, staged terrain event from explosionTick, keyed on the remaining fuse as it counts
 * down from FUSE (2300). serverExplosion is empty, so every effect happens before the fuse ends.
 * The stages run in order: a cylinder pass, two rotating lines rewriting BucketPickup blocks,
 * growing rings of crater columns, two sphere passes, rotating lines of randomly chosen blocks, a
 * deep central crater, and finally a primed MAGMA TNT spawned at ground level. Each stage runs
 * only when the level is a ServerLevel.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.phys.Vec3;

public class VolcanicTNTEffect extends PrimedTNTEffect 
{
	static final int FUSE=2300;
	
	@Override
	public void serverExplosion(IExplosiveEntity e)
	{
		
	}
	
	@Override
	public void explosionTick(IExplosiveEntity e)
	{
		if(e.getLevel() instanceof ServerLevel level)
		{
			((Entity)e).m_20334_(0, 0, 0);
			((Entity)e).m_20242_(true);
			int fuse=e.getTNTFuse();
			
			// Runs once, one tick after priming (fuse 2299), over a radius-160, height-40
			// cylinder; positions are filtered by a height test against e.y().
			if(fuse==FUSE-1)
				ExplosionHelper.doCylindricalExplosion(e.getLevel(), e.getPos(), 160, 40, (level1, pos, state, distance)->{
					if(pos.m_123342_()>e.y()) level1.m_46597_(pos, Blocks.f_50016_.m_49966_());
				});
			
			if(fuse>FUSE-700 && fuse%3==0)
			{
				// 2300-fuse is 2 mod 3 whenever fuse%3==0, so the integer quotient grows by
				// exactly one per call. Fuse 2298 gives 0 and 2295 gives 1; by fuse 1602 it is
				// 232, about 1.1π, so the ±dir pair has swept the whole circle.
				double dir=(FUSE-fuse)/3*Math.PI/210;
				vaporisingLine(e, dir, 140+8);
				vaporisingLine(e, -dir, 140+8);
			}
			if(fuse==FUSE-690)
			{
				// Fuse 1610 is ten ticks before the rings start. Across a radius-160 sphere it
				// uses the same BucketPickup-but-not-leaves test as vaporisingLine, plus one exact
				// state; fuse 1460 repeats the test with a different replacement.
				ExplosionHelper.doSphericalExplosion(e.getLevel(), e.getPos(), 160, (level1, pos, state ,distance)->{
					if((state.m_60734_() instanceof BucketPickup&&!(level1.m_8055_(pos).m_60734_() instanceof LeavesBlock))||state==Blocks.f_50037_.m_49966_()) level1.m_46597_(pos, Blocks.f_50354_.m_49966_());
				});
			}
			if(FUSE-700>fuse&&fuse>FUSE-790)
			{
				try {
				// With n=1601-fuse, depth is 400/n^0.68-80. It starts positive (n=2 gives about
				// 169), so makeCrater digs nothing until n reaches 11 (fuse 1590); n=90 at fuse
				// 1511 gives about -61. The radius runs from 9 to 97.
				makeExplosionCircle(e, 1608-fuse, (int) (400/(Math.pow((1600-fuse+1),0.68))-80));
				}
				catch(ArithmeticException exception){}
			}
			if(FUSE-790>fuse&&fuse>FUSE-840)
			{
				// The radius continues from 99 to 147, while depth 1451-fuse rises from -58 at
				// fuse 1509 to -10 at fuse 1461, so the outer rings are shallower.
				makeExplosionCircle(e, 1608-fuse, 1450-fuse+1);
			}
			if(fuse==FUSE-840)
			{
				ExplosionHelper.doSphericalExplosion(e.getLevel(), e.getPos(), 160, (level1, pos, state ,distance)->{
					if((state.m_60734_() instanceof BucketPickup&&!(level1.m_8055_(pos).m_60734_() instanceof LeavesBlock))||state==Blocks.f_50037_.m_49966_()) level1.m_46597_(pos, Blocks.f_50016_.m_49966_());
				});
			}
			if(FUSE-840>fuse&&fuse>300&&fuse%4==0)
			{
				// 2300 is a multiple of 4, so the angle rises by π/240 per call: from 211π/240 at
				// fuse 1456 to 499π/240 at fuse 304.
				double dir=(FUSE-fuse)/4*Math.PI/(240);
				volcanicLine(e, dir, 70);
				volcanicLine(e, -dir, 70);
			}
			if(fuse==300) makeCrater(e, (int)e.x(), (int)e.z(), -60);
			if(fuse<260)
			{
				int y=0;
				// Scans down from the entity's height to -63 for the first state that fails
				// m_60795_; if none is found, y stays 0.
				for(int i=(int)e.y();i>-64;i--)
					if(!level.m_8055_(Builds.newBlockPos(e.x(), i, e.z())).m_60795_())
					{
						y=i;
						break;
					}
				
				ExplosionHelper.doSphericalExplosion(e.getLevel(), new Vec3(e.x(), y, e.z()), 5, (level1, pos, state ,distance)->{
					level1.m_46597_(pos, Blocks.f_49991_.m_49966_());
				});
				
				// This block runs on every tick below 260, so a new MAGMA TNT is spawned each
				// tick, not once.
				PrimedLTNT volcano=BlockRegistry.MAGMA.get().explode(level, false, e.x(), y, e.z(), e.owner());
				if(volcano==null) return;
				level.m_7967_(volcano);
			}
		}
	}
	
	public void vaporisingLine(IExplosiveEntity e, double angle, int length)
	{
		ServerLevel level=(ServerLevel)e.getLevel();
		
		//angle in radians
		double mx=Math.cos(angle);
		double mz=Math.sin(angle);
		
		for(int i=0;i<length;i++)
		{
			// Each step along the line scans its column from y=0 up to just below the entity's
			// height.
			for(int y=0;y<e.y();y++)
			{
				BlockPos pos=Builds.newBlockPos(e.x()+mx*i,y,e.z()+mz*i);
				if(level.m_8055_(pos).m_60734_() instanceof BucketPickup&&!(level.m_8055_(pos).m_60734_() instanceof LeavesBlock)) level.m_46597_(pos, Blocks.f_50354_.m_49966_());
			}
		}
	}
	
	public void volcanicLine(IExplosiveEntity e, double angle, int length)
	{
		ServerLevel level=(ServerLevel) e.getLevel();

		//angle in radians
		double mx=Math.cos(angle);
		double mz=Math.sin(angle);
		
		for(int i=0;i<length;i++)
		{
			// Covers y from -56 to just below the entity, skipping states that satisfy m_60795_.
			for(int y=-56;y<e.y();y++)
			{
				BlockPos pos=Builds.newBlockPos(e.x()+mx*i,y,e.z()+mz*i);
				if(level.m_8055_(pos).m_60795_()) continue;
				// Math.round(random*13) yields 0 to 13, but 0 and 13 each have half the chance
				// (1/26) of the middle values (1/13). So cases 0,1 get 3/26 together and case 13
				// is the least likely.
				switch(((int) Math.round(Math.random()*13)))
				{
				case 0,1:
					level.m_46597_(pos,Blocks.f_50134_.m_49966_());
					break;
				case 2,3:
					level.m_46597_(pos,Blocks.f_50730_.m_49966_());
					break;
				case 4,5:
					level.m_46597_(pos,Blocks.f_50652_.m_49966_());
					break;
				case 6:
					level.m_46597_(pos,Blocks.f_50069_.m_49966_());
					break;
				case 7:
					level.m_46597_(pos,Blocks.f_50736_.m_49966_());
					break;
				case 8,9:
					level.m_46597_(pos,Blocks.f_50450_.m_49966_());
					break;
				case 10,11:
					level.m_46597_(pos,Blocks.f_50197_.m_49966_());
					break;
				case 12:
					level.m_46597_(pos,Blocks.f_49991_.m_49966_());
					break;
				case 13:
					level.m_46597_(pos,Blocks.f_50135_.m_49966_());
					break;
				}
			}
		}
	}
	
	public void makeExplosionCircle(IExplosiveEntity e, int radius, int depth)
	{
		// Places radius+1 craters at steps of 2π/radius, so neighbours sit about 2π (≈6.3) blocks
		// apart on the circle whatever the radius, and the last point lands one step past the
		// first. The radius must be nonzero; here it is at least 9.
		double angleStep=Math.PI*2/radius;
		double angle=-Math.PI;
		for(int i=0;i<=radius;i++)
		{
			angle+=angleStep;
			makeCrater(e, (int) (Math.cos(angle)*radius+e.x()), (int) (Math.sin(angle)*radius+e.z()), depth);
		}
	}
	
	/**
	 * One small explosion per block of depth; depth is added to y, so a negative depth digs
	 * that far downward.
	 */
	public void makeCrater(IExplosiveEntity e, int x, int z, int depth)
	{
		ServerLevel level=(ServerLevel) e.getLevel();
		
		// The bound depth+e.y() is a double. A zero or positive depth runs no iterations; depth
		// -60 gives 60 explosions of size 2.
		for(int i=(int)e.y();i>depth+e.y();i--)
		{
			ImprovedExplosion explosion=new ImprovedExplosion(level, (Entity) e, new Vec3(x,i,z),2);
			explosion.doBlockExplosion();
			explosion.doEntityExplosion(0, true);
		}
	}

	@Override
	public Block getBlock() 
	{
		return BlockRegistry.VOLCANIC_TNT.get();
	}
	
	@Override
	public int getDefaultFuse(IExplosiveEntity e)
	{
		return FUSE;
	}
}
