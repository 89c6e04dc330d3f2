/*
 * The TNT detonates twice at size 8, with particles before and after. The first blast goes off
 * where the TNT sits. Then the entity is moved up its own column to the height found by
 * getHighestY, and the second blast goes off there. explosionTick does nothing, so nothing happens
 * before the 36-tick fuse runs out.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class GroundTNTEffect extends PrimedTNTEffect {
	
	@Override
	public void explosionTick(IExplosiveEntity entity) {
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
        return 36;
    }
    
    @Override
    public Block getBlock() {
    	return BlockRegistry.GROUND_TNT.get();
	}
    
    @Override
	public void serverExplosion(IExplosiveEntity entity) {
		// These particles appear at the buried position, and the ones at the end appear at the new
		// position after the move.
		spawnParticles2(entity);
		ImprovedExplosion explosion1 = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), 8);
    	explosion1.doBlockExplosion();
		explosion1.doEntityExplosion(explosion1.size, true);
		// second blast at the surface above the TNT
		((Entity) entity).m_6034_(((Entity) entity).m_20185_(), getHighestY(entity), ((Entity) entity).m_20189_());
		// getPos now reflects the move, so the order matters: the move must come before this
		// construction, or both blasts would hit the same spot.
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), 8);
		explosion.doBlockExplosion();
		explosion.doEntityExplosion(explosion.size, true);
	    spawnParticles2(entity);
	}
    
    public static int getHighestY(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel) entity.getLevel();
		// Only heights 255 down to 1 are scanned. The first y whose state differs from the default
		// state of Blocks.f_50016_ is returned, so a topmost such block at y=70 puts the second
		// blast at y=70 itself. If nothing in the range differs, the result is 0.
		for(int i = 255; i > 0; --i) {
			BlockState blockState = level.m_8055_(Builds.newBlockPos(entity.x(), i, entity.z()));
			if(blockState != Blocks.f_50016_.m_49966_()) {
				return i;
			}
		}
		return 0;
	}
    
    /**
     * Four particles are placed at the diagonal corners, ±0.5 horizontally and one block up. The
     * last three arguments share each corner's horizontal signs, with 0.2 upward.
     */
    public void spawnParticles2(IExplosiveEntity entity) {
    	entity.getLevel().m_7106_(ParticleTypes.f_123813_, entity.x() + 0.5, entity.y() + 1, entity.z() + 0.5, 0.05, 0.2, 0.05);
    	entity.getLevel().m_7106_(ParticleTypes.f_123813_, entity.x() - 0.5, entity.y() + 1, entity.z() - 0.5, -0.05, 0.2, -0.05);
    	entity.getLevel().m_7106_(ParticleTypes.f_123813_, entity.x() + 0.5, entity.y() + 1, entity.z() - 0.5, 0.05, 0.2, -0.05);
    	entity.getLevel().m_7106_(ParticleTypes.f_123813_, entity.x() - 0.5, entity.y() + 1, entity.z() + 0.5, -0.05, 0.2, 0.05);
    }
}
