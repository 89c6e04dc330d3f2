/*
 * On detonation, spawns an asteroid projectile 120 blocks above the charge and gives it the
 * charge's owner. It then surrounds that point with a hollow shell of falling blocks in random
 * states. The shell keeps offsets whose distance truncates to 8, meaning 8 ≤ distance < 9. The
 * shell is centred 8.5 blocks above the projectile, at the charge's height plus 128.5.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class AsteroidTNTEffect extends PrimedTNTEffect {
	final static int size = 8;
	final static int height = 120;

	@Override
	public void serverExplosion(IExplosiveEntity entity) {
		LExplosiveProjectile meteor = EntityRegistry.ASTEROID.get().m_20615_(entity.getLevel());
		// If the entity type gives no projectile, nothing is spawned, and the shell is skipped
		// too.
		if(meteor==null) return;
		meteor.m_6034_(entity.x(), entity.y()+height, entity.z());
		meteor.setOwner(entity.owner());
		entity.getLevel().m_7967_(meteor);
		
		for(int x=-size;x<=size;x++)
    		for(int y=-size;y<=size;y++)
    			for(int z=-size;z<=size;z++) {
    				double distance = Math.sqrt(x*x+y*y+z*z);
    				// The cast truncates: offset (5,5,5) at √75 ≈ 8.66 is kept, while (4,4,5) at
    				// √57 ≈ 7.55 is left out.
    				if((int)distance==size) {
    					spawnBlock(entity, x,y+size+0.5+height,z);
    				}
    			}
	}
	
	public void spawnBlock(IExplosiveEntity entity, double x, double y, double z) {
		double oX = x+entity.x();
		double oY = y+entity.y();
		double oZ = z+entity.z();
		
		BlockState state = Blocks.f_50732_.m_49966_();
		
		// There are thirteen equally likely values, and all of them assign a state, so the state
		// set before the switch is always replaced. Three states get 2/13 each, and the other
		// seven get 1/13.
		switch((int)(Math.random()*13)) {
		case 0:
			state=Blocks.f_50450_.m_49966_();
			break;
		case 1:
		case 2:
			state=Blocks.f_50069_.m_49966_();
			break;
		case 3:
		case 4:
			state = Blocks.f_50735_.m_49966_();
			break;
		case 5:
		case 6:
			state=Blocks.f_50730_.m_49966_();
			break;
		case 7:
			state=Blocks.f_50135_.m_49966_();
			break;
		case 8:
			state=Blocks.f_152474_.m_49966_();
			break;
		case 9:
			state=Blocks.f_49998_.m_49966_();
			break;
		case 10:
			state=Blocks.f_50090_.m_49966_();
			break;
		case 11:
			state=Blocks.f_50330_.m_49966_();
			break;
		case 12:
			state=Blocks.f_50722_.m_49966_();
			break;
		}
		
		FallingBlockEntity block = FallingBlockEntity.m_201971_(entity.getLevel(), Builds.newBlockPos(oX, oY, oZ), state);
		block.f_31943_=false;
		entity.getLevel().m_7967_(block);
	}

	@Override
	public Block getBlock() {
		return BlockRegistry.ASTEROID_TNT.get();
	}
	
	@Override
	public int getDefaultFuse(IExplosiveEntity entity) {
		return 40;
	}
}
