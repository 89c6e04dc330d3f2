/*
 * Configures a structure-based TNT with a 120-tick fuse that holds still during its last ticks
 * before the parent's explosion tick runs.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;

public class BombingTNTEffect extends StructureTNTEffect {
	
	public BombingTNTEffect() {
		super("bomber_strong", 0, 100, 0, 10);
	}
	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 120;
	}	
	@Override
	public void explosionTick(IExplosiveEntity entity) {
		// From fuse 11 down, motion is zeroed and m_20242_(true) is applied each tick, before the
		// parent logic runs.
		if(entity.getTNTFuse() <= 11) {
			((Entity) entity).m_20334_(0, 0, 0);
			((Entity) entity).m_20242_(true);
		}
		super.explosionTick(entity);
	}
	@Override
	public Block getBlock() {
		return BlockRegistry.BOMBING_TNT.get();
	}
}
