/*
 * Runs a size 5 blast centred half a block above the explosive. Flammable blocks may spawn new
 * primed burning TNT, weak blocks with low flammability are swapped for one of seven fixed blocks,
 * and flammable weak blocks are destroyed. Entities are then hit by the same explosion.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BurningTNTEffect extends PrimedTNTEffect {
	@Override
	public void serverExplosion(IExplosiveEntity entity) {
		ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), entity.getPos().m_82520_(0, 0.5, 0), 5);
		explosion.doBlockExplosion(1.0f, 1.0f, 1.0f, 1.5f, true, (level, pos, state, distance) -> {
			double flammability = state.getFlammability(level, pos, Direction.UP);
			double blastResistance = state.getExplosionResistance(level, pos, explosion);
			// The TNT chance is flammability / 1600, so a flammability of 300 gives about 19%. Air
			// never spawns TNT.
			if(flammability / 1600 > Math.random() && !state.m_60795_()) {
				spawnTNT(entity, pos);
			}
			else if(blastResistance < 400 && !state.m_60795_()) {
				// Blocks with flammability of 4 or more are left in place here. (int)(random * 7)
				// picks 0 to 6 with equal odds.
				if(flammability < 4) {
					switch((int) (Math.random() * 7)) {
					case 0:
						level.m_46597_(pos, Blocks.f_50083_.m_49966_());
						break;
					case 1:
						level.m_46597_(pos, Blocks.f_50134_.m_49966_());
						break;
					case 2:
						level.m_46597_(pos, Blocks.f_50135_.m_49966_());
						break;
					case 3:
						level.m_46597_(pos, Blocks.f_50136_.m_49966_());
						break;
					case 4:
						level.m_46597_(pos, Blocks.f_50084_.m_49966_());
						break;
					case 5:
						level.m_46597_(pos, Blocks.f_50197_.m_49966_());
						break;
					case 6:
						level.m_46597_(pos, Blocks.f_50697_.m_49966_());
						break;
					}
				}
			}
			// This check runs whether or not TNT was spawned, so one block can both spawn TNT and
			// be destroyed. Flammability of exactly 4 is neither swapped nor destroyed.
			if(flammability > 4 && blastResistance < 100) {
				state.onBlockExploded(level, pos, explosion);
			}
		});
		explosion.doEntityExplosion(1.0f, true);
	}
	public void spawnTNT(IExplosiveEntity entity, BlockPos pos) {
		PrimedLTNT tnt = EntityRegistry.BURNING_TNT.get().m_20615_(entity.getLevel());
		if(tnt == null) return;
		tnt.setOwner(entity.owner());
		tnt.m_6034_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
		// The new TNT gets a random fuse of 30 to 49 ticks and sits at the block's corner
		// coordinates.
		tnt.setTNTFuse((int) (Math.random() * 20) + 30);
		tnt.m_20242_(true);
		entity.getLevel().m_7967_(tnt);
	}
	@Override
	public Block getBlock() {
		return BlockRegistry.BURNING_TNT.get();
	}
}
