/*
 * Makes a projectile that explodes with a small entity blast and then a wider block blast, unless
 * it carries a "tornado" flag and is within 20 blocks of a tornado TNT. Each tick, an
 * "enderStaffGravity" counter in its persistent data sets the flag passed to m_20242_ and then
 * counts down. The block it shows is looked up from the "resource" string in that same data.
 */
package com.pririlia.tnteffects;

import java.util.Map;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.GameData;

public class CustomProjectileEffect extends PrimedTNTEffect {	
	    public void serverExplosion(IExplosiveEntity entity) {
		 // The explosion is skipped only when both the "tornado" flag is set and a tornado TNT is
		 // near.
		 if(!entity.getPersistentData().m_128471_("tornado") || !closeToTornado(entity)) {
			 ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), 3);
		        explosion.doEntityExplosion(1.8f, true);
		        ServerLevel level = (ServerLevel)entity.getLevel();
		        ImprovedExplosion explosion1 = new ImprovedExplosion(level, (Entity) entity, entity.getPos(), 5);
		        explosion1.doBlockExplosion(1.1f, 1.1f, 0.8f, 0.8f, false, true);
		 }
	  }

	public void spawnParticles(IExplosiveEntity entity) {
	}

    /**
     * Returns true at the first tornado TNT found less than 20 blocks away in straight-line
     * distance; an offset of (12, 0, 16) gives exactly 20, which does not count.
     */
    public boolean closeToTornado(IExplosiveEntity entity) {
    	ServerLevel level = (ServerLevel)entity.getLevel();
    	double x1 = entity.x();
    	double y1 = entity.y();
    	double z1 = entity.z();
    	for(Entity e : level.m_8583_()) {
			if(e instanceof PrimedLTNT tnt && tnt.getEffect() instanceof TornadoTNTEffect) {
		    	double x2 = e.m_20185_();
		    	double y2 = e.m_20186_();
		    	double z2 = e.m_20189_();
		        double xDiff = x1 - x2;
		        double yDiff = y1 - y2;
		        double zDiff = z1 - z2;
		        double distance = Math.sqrt(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);
		        if(distance < 20) {
		        	return true;
		        }
			}
    	}
    	return false;
    }
    
    @Override
	public void explosionTick(IExplosiveEntity entity) {
        Entity ent = (Entity) entity;
    	CompoundTag tag = ent.getPersistentData();
    	ent.m_20242_(false);
    	// The flag is set to false and then raised only while the counter is positive, so it ends
    	// once the counter has counted down to zero.
    	if(tag.m_128451_("enderStaffGravity") > 0) {
    		ent.m_20242_(true);
    	}
    	// The counter keeps decreasing past zero, so a later positive value written to the tag
    	// starts a new countdown.
    	tag.m_128405_("enderStaffGravity", tag.m_128451_("enderStaffGravity") - 1);
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
        return 1200;
    }
    
    public boolean airFuse() {
    	return true;
    }
    
    @Override
    public BlockState getBlockState(IExplosiveEntity entity) {
    	BlockState blockState = null;
    	// Every entry is checked and nothing stops the loop early, so if several blocks match, the
    	// last one found wins.
    	for(Map.Entry<Block, Item> e : GameData.getBlockItemMap().entrySet()) {
    		BlockState bs = e.getKey().m_49966_();
    		if(BuiltInRegistries.f_256975_.m_7981_(bs.m_60734_()).toString().equals(((Entity) entity).getPersistentData().m_128461_("resource"))) {
    			blockState = bs;
    		}
    	}
    	// If no block's registry key matches "resource", the default state of Blocks.f_50077_ is
    	// used.
    	return blockState == null ? Blocks.f_50077_.m_49966_() : blockState;
    }
}
