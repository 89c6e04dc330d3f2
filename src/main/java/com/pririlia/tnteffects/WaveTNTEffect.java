/*
 * Detonates as a plain size-8 explosion whose entity strength is size/4. During the last ticks of
 * its 100-tick fuse, it draws a ring of one block state each tick. The ring's radius grows with
 * the entity's f_19797_ counter and its height follows a sine of that counter.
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class WaveTNTEffect extends PrimedTNTEffect
{
	
	@Override
	public void serverExplosion(IExplosiveEntity e)
	{		
		ImprovedExplosion explosion=new ImprovedExplosion(e.getLevel(), (Entity) e, e.getPos(), 8);
		explosion.doBlockExplosion();
		explosion.doEntityExplosion(explosion.size/4, true);
	}
	
	@Override
	public void explosionTick(IExplosiveEntity e)
	{
		if(!(e.getLevel() instanceof ServerLevel)) return;
		Entity entity=(Entity)e;
		// Both tests must hold. The radius is f_19797_-59, and the height offset
		// sin(f_19797_/2π)·2π stays within about ±6.3 blocks.
		if(e.getTNTFuse()<40 && entity.f_19797_-59>0)
		{
			makeCircle(entity.f_19797_-59,e,Math.sin(entity.f_19797_/Math.PI/2)*Math.PI*2);
		}
	}
	
	public void makeCircle(double s, IExplosiveEntity e, double h)
	{
		if(e.getLevel() instanceof ServerLevel level)
		{
			//step of 1/(2*PI) divided by the radius
			for(double i=0;i<Math.PI*2;i+=0.15915494309189535/s)
			{
				BlockPos pos = Builds.newBlockPos(e.x()+Math.cos(i)*s,e.y()+h,e.z()+Math.sin(i)*s);
				level.m_46597_(pos, Blocks.f_50077_.m_49966_());
			}
			
		}
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity e)
	{
		return 100;
	}
	@Override
	public Block getBlock() {
		return BlockRegistry.WAVE_TNT.get();
	}
}
