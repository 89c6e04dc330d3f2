/*
 * getTicks turns the falling 1200-tick fuse into elapsed ticks, and explosionTick picks a phase
 * from that count. phase1 touches only the white hole itself. phase2 pushes every nearby entity
 * outward each tick while spraying randomly placed projectiles. Ticks 120 to 160 and from 1160 on
 * do nothing. On detonation, 50 projectiles and a size-80 explosion are released, and every
 * projectile is owned by the white hole's owner.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public class WhiteHoleEffect extends PrimedTNTEffect
{
	@Override
	public int getDefaultFuse(IExplosiveEntity ent) 
	{
		return 1200;
	}
	
	public int getTicks(IExplosiveEntity entity)
	{
		// Fuse 1200 gives 0 elapsed ticks and fuse 40 gives 1160.
		return getDefaultFuse(entity)-entity.getTNTFuse();
	}
	
	@Override
	public void explosionTick(IExplosiveEntity entity)
	{
		// Both bounds are exclusive, so phase1 covers ticks 61–119 and phase2 covers ticks
		// 161–1159.
		if(60<getTicks(entity)&&getTicks(entity)<120) phase1(entity);
		if(160<getTicks(entity)&&getTicks(entity)<1160) phase2(entity);
	}
	
	public void phase1(IExplosiveEntity entity)
	{
		((Entity)entity).m_246865_(new Vec3(0, 0.016, 0));
		((Entity)entity).m_20242_(true);
	}
	
	public void phase2(IExplosiveEntity entity)
	{
		if(!entity.getLevel().m_5776_())
		{
			double speed=1.2;
			
			ServerLevel level=(ServerLevel)entity.getLevel();
			// Every entity of the level is scanned on each phase2 tick, and spectator-mode players
			// are skipped.
			for(Entity e : level.m_8583_())
			{
				if(e instanceof ServerPlayer player&&player.f_8941_.m_9290_()==GameType.SPECTATOR) continue;
				
				// The offset points from the white hole to e, so the push is outward. An entity 10
				// blocks away on +x gets 10/10/10·1.2 = 0.12 added along +x per tick; one 100
				// blocks away gets 0.012.
				double rx=e.m_20185_()-entity.x();
				double ry=e.m_20186_()-entity.y();
				double rz=e.m_20189_()-entity.z();
				double distance=Math.sqrt(rx*rx+ry*ry+rz*rz);
				
				// The white hole itself, at distance zero, is not pushed.
				if(distance<120&&distance>0)
				{
					// Push falls off as 1/distance: rx/distance is the unit direction, divided
					// again by distance.
					e.m_20256_(e.m_20184_().m_82549_(new Vec3(rx/distance/distance*speed,ry/distance/distance*speed,rz/distance/distance*speed)));
					e.f_19864_=true;
				}
			}
		}
		
		// Every third fuse value adds one portal projectile; if its type yields null, the method
		// returns and that tick's pure-energy projectile is skipped too.
		if(entity.getTNTFuse()%3==0)
		{
			double speed=0.7;
			LExplosiveProjectile projectile=EntityRegistry.PORTAL_PROJECTILE.get().m_20615_(entity.getLevel());
			if(projectile==null) return;
			
			projectile.setOwner(entity.owner());
			// Spawns within ±1.5 blocks of the centre on each axis, with each velocity component
			// in ±0.35.
			projectile.m_6034_(entity.x()+(Math.random()-0.5)*3, entity.y()+(Math.random()-0.5)*3, entity.z()+(Math.random()-0.5)*3);
			projectile.m_20334_((Math.random()-0.5)*speed, (Math.random()-0.5)*speed, (Math.random()-0.5)*speed);
			entity.getLevel().m_7967_(projectile);
		}
		
		double speed=1.2;
		// One pure-energy projectile is added every phase2 tick, with velocity components within
		// ±0.6.
		LExplosiveProjectile projectile=EntityRegistry.PURE_ENERGY.get().m_20615_(entity.getLevel());
		if(projectile==null) return;
		
		projectile.setOwner(entity.owner());
		projectile.m_6034_(entity.x()+(Math.random()-0.5)*3, entity.y()+(Math.random()-0.5)*3, entity.z()+(Math.random()-0.5)*3);
		projectile.m_20334_((Math.random()-0.5)*speed, (Math.random()-0.5)*speed, (Math.random()-0.5)*speed);
		entity.getLevel().m_7967_(projectile);
	}

	@Override
	public void serverExplosion(IExplosiveEntity entity)
	{
		double speed=1.2;
		// Spawns 20 pure-energy and then 30 portal projectiles. A null from either type returns at
		// once, skipping the remaining projectiles and the final explosion.
		for(int i=0;i<20;i++)
		{
			LExplosiveProjectile projectile=EntityRegistry.PURE_ENERGY.get().m_20615_(entity.getLevel());
			if(projectile==null) return;
			
			projectile.m_6034_(entity.x()+(Math.random()-0.5)*3, entity.y()+(Math.random()-0.5)*3, entity.z()+(Math.random()-0.5)*3);
			projectile.setOwner(entity.owner());
			projectile.m_20334_((Math.random()-0.5)*speed, (Math.random()-0.5)*speed, (Math.random()-0.5)*speed);
			entity.getLevel().m_7967_(projectile);
		}
		for(int i=0;i<30;i++)
		{
			LExplosiveProjectile projectile=EntityRegistry.PORTAL_PROJECTILE.get().m_20615_(entity.getLevel());
			if(projectile==null) return;
			
			projectile.m_6034_(entity.x()+(Math.random()-0.5)*3, entity.y()+(Math.random()-0.5)*3, entity.z()+(Math.random()-0.5)*3);
			projectile.setOwner(entity.owner());
			projectile.m_20334_((Math.random()-0.5)*speed, (Math.random()-0.5)*speed, (Math.random()-0.5)*speed);
			entity.getLevel().m_7967_(projectile);
		}
	
		// Size 10*8 = 80, centred half a block above the entity.
		ImprovedExplosion explosion=new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos().m_82520_(0,0.5,0),10*8);
		explosion.doBlockExplosion(1.4F, 1.4F,0.1F, 0.1F, true,true);
		explosion.doEntityExplosion(8.0F, true);
	}
	
	public Block getBlock()
	{
		return BlockRegistry.WHITE_HOLE.get();
	}
}
