/*
 * Makes the primed TNT react to its owner on both sides each tick. On the client, for the first 20
 * ticks, if the owner is the local player, the TNT is handed to minecraft.m_91118_ and
 * f_91063_.m_172736_(false) is called. While there is an owner, "controlRemove" in the owner's
 * persistent data is rewritten to 5. The client also sends the owner's two rotation values with
 * the TNT's id to the server. The server applies whatever "rotationX" and "rotationY" the TNT's
 * own persistent data holds.
 */
package com.pririlia.tnteffects;

import com.pririlia.networking.SynchronizeRotationPacket;
import com.pririlia.networking.PririLiaNetworking;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class GuidanceEffect extends PrimedTNTEffect {

	@Override
	public void spawnParticles(IExplosiveEntity entity) {
		
	}
	
	@Override
	public void explosionTick(IExplosiveEntity entity) {
		Level level = entity.getLevel();
		PrimedLTNT primed = (PrimedLTNT) entity;
		// The fuse counts down from 160, so this holds only while it is above 140, the first 20
		// ticks.
		if(entity.getTNTFuse() > getDefaultFuse(entity) - 20 && level.m_5776_()) {
			Minecraft minecraft = Minecraft.m_91087_();
			
			if(entity.owner() == minecraft.f_91074_) {
				minecraft.m_91118_((Entity) entity);
				minecraft.f_91063_.m_172736_(false);
			}
		}
		
		if(entity.owner() != null) {
			CompoundTag tag = entity.owner().getPersistentData();
			tag.m_128405_("controlRemove", 5);
			if(level.m_5776_()) {
				float rX = entity.owner().m_146909_();
				float rY = entity.owner().m_146908_();
				
				PririLiaNetworking.INSTANCE.sendToServer(new SynchronizeRotationPacket(primed.m_19879_(), rX, rY));
			}
		}
		
		if(!level.m_5776_()) {
			CompoundTag tag = primed.getPersistentData();
			float rX = tag.m_128457_("rotationX");
			float rY = tag.m_128457_("rotationY");
			primed.m_146926_(rX);
			primed.m_146922_(rY);
		}

		// The m_20202_ check waits until the fuse drops below 156, a 4-tick grace period. After
		// that, a null result destroys the TNT on whichever side runs this.
		if(primed.m_20202_() == null && primed.getTNTFuse() < getDefaultFuse(primed) - 4) {
			entity.destroy();
		}
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 160;
	}
	
	@Override
	public Block getBlock() {
		return Blocks.f_50016_;
	}

}
