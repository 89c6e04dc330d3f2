/*
 * On detonation, calls m_8615_ on the level with 13000, then spawns count zombies at the charge's
 * position, each given true through m_6863_. There is no explosion, no particles and no per-tick
 * behaviour, and the fuse is 80 ticks.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;

public class BabiesTNTEffect extends PrimedTNTEffect {
	/**
	 * This is the number of zombies per detonation. A value of zero or less spawns none, because
	 * the loop never runs.
	 */
	final int count;
	
	public BabiesTNTEffect(int count) {
		this.count=count;
	}
	
	@Override
	public void serverExplosion(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel) entity.getLevel();
	    level.m_8615_(13000L);
		for(int i=0; i<count; i++) {
			Zombie zombie = new Zombie(entity.getLevel());
			zombie.m_146884_(entity.getPos());
			zombie.m_6863_(true);
			level.m_7967_(zombie);
		}
	}
	
	@Override
	public void spawnParticles(IExplosiveEntity entity) {
	}
	
	@Override
	public void explosionTick(IExplosiveEntity entity) {
	}

	@Override
	public Block getBlock() {
		return BlockRegistry.BABIES_TNT.get();
	}
	
	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 80;
	}
}
