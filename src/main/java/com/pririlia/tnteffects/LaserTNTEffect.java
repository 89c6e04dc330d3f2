/*
 * Turns a primed explosive into a falling column of TNT: 50 ticks after priming it leaves a TNT
 * behind and jumps to height 255, then each tick it moves down one block and spawns 28 primed TNT
 * around itself.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.block.Block;

public class LaserTNTEffect extends PrimedTNTEffect {
	final int size = 1;


	public void serverExplosion(IExplosiveEntity entity) {
		// With size 1 the explosion size is 30, and the entity explosion uses a third of it, 10.
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity)entity, entity.getPos(), size*10*3);
		explosion.doBlockExplosion();
		explosion.doEntityExplosion(explosion.size/3, true);
	}


	public void spawnParticles(IExplosiveEntity entity) {
	}


	@Override
	public void explosionTick(IExplosiveEntity entity) {
		if(!(entity.getLevel() instanceof ServerLevel))
			return;
		ServerLevel level = (ServerLevel)entity.getLevel();
		Entity e = (Entity) entity;
		int fuse = entity.getTNTFuse();
		// With the 312-tick default fuse this fires once, at remaining fuse 262.
		if(fuse == getDefaultFuse(entity)-50) {
			PrimedTnt tnt = new PrimedTnt(level, entity.x(), entity.y(), entity.z(), entity.owner());
			tnt.m_32085_(0);
			level.m_7967_(tnt);
			e.m_6034_(entity.x(), 255.0D, entity.z());
			e.m_20242_(true);
		}
		// Runs on every later tick; only the centre TNT gets m_32085_(0), while the 27 in the 3 by
		// 3 by 3 cube keep their constructed fuse.
		if(fuse < getDefaultFuse(entity)-50) {
				e.m_6034_(entity.x(), entity.y() - 1, entity.z());
				e.m_20334_(0, 0, 0);
				PrimedTnt tnt = new PrimedTnt(level, entity.x(), entity.y(), entity.z(), entity.owner());
				tnt.m_32085_(0);
				level.m_7967_(tnt);
				for (int x = -1; x <= 1; x++)
					for (int y = -1; y <= 1; y++)
						for (int z = -1; z <= 1; z++) {
							PrimedTnt tnt1 = new PrimedTnt(level, entity.x()+x, entity.y()+y, entity.z()+z, entity.owner());
							level.m_7967_(tnt1);
						}
		}
	}



	public Block getBlock() {
		return BlockRegistry.LASER_TNT.get();
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity ent) {
		return 312;
	}

}
