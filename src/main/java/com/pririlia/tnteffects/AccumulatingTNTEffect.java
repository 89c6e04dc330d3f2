/*
 * Drives a primed charge that, on every server tick, pulls each non-spectator entity within 96
 * blocks toward itself, then cuts random blocks out of the terrain along random rays and
 * relaunches them as gravity-free falling blocks of the TNT state. explosionTick does this work:
 * raycast finds each block to take, and isTNTNearby decides, with the distance and age tests, when
 * a falling block settles back into a solid TNT block. serverExplosion runs a size-2 explosion,
 * then turns every falling block still within 96 blocks into primed TNT with an 80-tick fuse. The
 * accumulation lasts for a 1200-tick fuse.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Primed effect that pulls nearby entities toward itself each tick and piles up falling blocks
 * that settle as TNT blocks where they are. On detonation, those falling blocks become primed TNT.
 */
public class AccumulatingTNTEffect extends PrimedTNTEffect {

	@Override
	public void serverExplosion(IExplosiveEntity entity) {
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity)entity, entity.getPos(), 2);
		explosion.doBlockExplosion();
		explosion.doEntityExplosion(explosion.size, true);
		
		ServerLevel level = (ServerLevel) entity.getLevel();
        // This takes the level's entities from m_8583_ and filters them by distance, so the work
        // done depends on how many entities that call returns, not on the 96-block radius.
        Iterable<Entity> list = level.m_8583_();
        
        for(Entity e : list) {
        	if(e==null)
        		continue;
        	double x = entity.x()-e.m_20185_();
			double y = entity.y()-e.m_20186_();
			double z = entity.z()-e.m_20189_();
			double distance = Math.sqrt(x*x+y*y+z*z);
			
			// Each new primed TNT starts at its falling block's position and copies that block's
			// motion, so the swarm keeps moving in the same direction as it goes off.
			if(distance<=96 && e instanceof FallingBlockEntity) {
				FallingBlockEntity block = (FallingBlockEntity)e;
				Vec3 m = block.m_20184_();
				PrimedTnt tnt = new PrimedTnt(level, block.m_20185_(), block.m_20186_(), block.m_20189_(), entity.owner());
				tnt.m_20334_(m.f_82479_, m.f_82480_, m.f_82481_);
				tnt.m_32085_(80);
				level.m_7967_(tnt);			
				// The falling block is discarded once its TNT exists, so it is not left behind
				// beside its replacement.
				block.m_6074_();
			}
        }
	}

	@Override
	public void explosionTick(IExplosiveEntity entity) {
		// On the client this does nothing, so all pulling and block changes happen on the server.
		if(!(entity.getLevel() instanceof ServerLevel)) {
			return;
		}
		ServerLevel level = (ServerLevel) entity.getLevel();
		
		((Entity)entity).m_20242_(true);
		
		double radius = 96;
		// The velocity added is offset*strength/distance², so its size is strength/distance: at 10
		// blocks that is 0.7969/10 ≈ 0.08 per tick, and at 1 block it is about 0.8.
		double strength = 0.7969;
		
        Iterable<Entity> list = level.m_8583_();
        try{
            for(Entity e : list) {
            	if(e==null)
            		continue;
            	double x = entity.x()-e.m_20185_();
    			double y = entity.y()-e.m_20186_();
    			double z = entity.z()-e.m_20189_();
    			double x2 = x*x;
    			double y2 = y*y;
    			double z2 = z*z;
    			double distance = Math.sqrt(x2+y2+z2);
    			// Squaring the root gives x2+y2+z2 back, up to rounding, and dividing by it makes
    			// the pull fall off as 1/distance.
    			double distanceSquare = distance*distance;
    			if(distance<=radius) {
    				if(e instanceof ServerPlayer) {
    					ServerPlayer player = (ServerPlayer)e;
    					if(player.f_8941_.m_9290_() == GameType.SPECTATOR)
    						continue;
    				}
    				// What sits at the centre, the TNT itself included, has no direction to be pulled in.
    				if(distance>0)
    					e.m_246865_(new Vec3(x*strength/distanceSquare,y*strength/distanceSquare,z*strength/distanceSquare));
    				// The flag is set for every non-spectator in range, including one at distance
    				// 0 that got no added velocity.
    				e.f_19864_=true;
    				if(e instanceof FallingBlockEntity) {
    					FallingBlockEntity block = (FallingBlockEntity)e;
    					BlockPos pos = Builds.newBlockPos(block.m_20182_());
    					//Settle as a TNT block when close to the center, touching other TNT or falling for too long
    					if(distance<4.0 || isTNTNearby(block) || block.f_19797_>90) {
    						// The TNT state goes in at the falling block's block position and
    						// replaces whatever is there.
    						level.m_46597_(pos, Blocks.f_50077_.m_49966_());
    						block.m_6074_();
    					}
    				}
    			}
            }
        }catch(IndexOutOfBoundsException e) {
        	
        }
        // Each pass of the loop goes on with chance 0.72, so the number of blocks lifted per tick
        // is geometric and averages 0.72/0.28 ≈ 2.6.
        while(Math.random()<0.72) {
        	BlockPos pos = raycast(entity);
        	// Up to 21 rays are tried in all. If every one misses, harvesting for the whole tick
        	// stops.
        	for(int i=0; i<20&&pos==null;i++)
        		pos = raycast(entity);
        	if(pos==null) return;
        	// The source block is cleared first. A falling TNT-state block is then made at that
        	// position, has its gravity turned off and is moved up by half a block.
        	level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        	FallingBlockEntity e = FallingBlockEntity.m_201971_(level, pos, Blocks.f_50077_.m_49966_());
        	e.m_20242_(true);
        	e.m_6034_(e.m_20185_(), e.m_20186_()+0.5, e.m_20189_());
        }
	}
	

    
    /**
     * Tests 27 sample points, at offsets of -0.2, 0 and 0.2 on each axis around the entity, with x
     * and z first shifted by +0.5. It returns true as soon as one point lies in a block equal to
     * the TNT default state, and false otherwise or off the server.
     */
    public boolean isTNTNearby(Entity entity) {
    	if(!(entity.m_9236_() instanceof ServerLevel)) {
    		return false;
    	}
    	ServerLevel level = (ServerLevel) entity.m_9236_();
    	double search = 0.2;
    	double increment = 0.2;
    	for(double x=-search;x<=search;x+=increment)
    		for(double y=-search;y<=search;y+=increment)
    			for(double z=-search;z<=search;z+=increment) {
    				BlockPos pos = Builds.newBlockPos(x+entity.m_20185_()+0.5, y+entity.m_20186_(), z+entity.m_20189_()+0.5);
    				if(level.m_8055_(pos) == Blocks.f_50077_.m_49966_())
    					return true;
    			}
    	
    	return false;
    }
    
    /**
     * Two angles drawn from [-π, π) give the direction (dx,dy,dz). Its length is 1, since
     * sin²B·cos²A + sin²A + cos²B·cos²A = 1. The ray moves one block length per step for up to 64
     * steps from the entity. It returns the first position whose state fails m_60795_ and is not
     * the TNT default state, or null if none is found.
     */
    public BlockPos raycast(IExplosiveEntity entity) {
    	if(!(entity.getLevel() instanceof ServerLevel)) {
    		return null;
    	}
    	ServerLevel level = (ServerLevel) entity.getLevel();
    	
    	double angleA = (Math.random()-0.5)*Math.PI*2;
    	double angleB = (Math.random()-0.5)*Math.PI*2;
    	float dx = (float) (-Math.sin(angleB)*Math.cos(angleA));
    	float dy = (float) (-Math.sin(angleA));
    	float dz = (float) (Math.cos(angleB)*Math.cos(angleA));
    	int range = 64;
    	double x = entity.x();
    	double y = entity.y();
    	double z = entity.z();
    	
    	for(int i=0; i<range; i++) {
    		BlockPos pos = Builds.newBlockPos(x, y, z);
			BlockState block = level.m_8055_(pos);
			
			if(!block.m_60795_() && block != Blocks.f_50077_.m_49966_())
				return pos;
			
			x+=dx;
			y+=dy;
			z+=dz;
    	}
    	
    	return null;
    }

	@Override
	public Block getBlock() {
		return BlockRegistry.ACCUMULATING_TNT.get();
	}
	
	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 1200;
	}
}
