/*
 * Spreads six kinds of blocks outward in a growing shell while the fuse burns, then on detonation
 * places blocks on top positions within 30 blocks and spawns up to 300 mobs at the explosive.
 * getTicks turns the remaining fuse into elapsed ticks, which explosionTick uses both to pace
 * itself and as the shell radius. The fuse length comes from the inherited getDefaultFuse.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class RagnarokTNTEffect extends PrimedTNTEffect {

	/**
	 * Default fuse minus remaining fuse, so it starts at 0 and rises by one per tick.
	 */
	public int getTicks(IExplosiveEntity entity) {
		return this.getDefaultFuse(entity) - entity.getTNTFuse();
	}

	@Override
	public void explosionTick(IExplosiveEntity entity) {
		// Every 4 ticks, convert blocks on a spherical shell that grows by one block
		if (this.getTicks(entity) % 4 == 0) {
			Level level = entity.getLevel();
			// At elapsed tick 40 the shell radius is 10.
			int size = this.getTicks(entity) / 4;
			// 60 by 120 angle steps give 7200 sample points per shell whatever its size, so larger
			// shells are sampled more sparsely.
			for (double angle = 0; angle < 2 * Math.PI; angle += 2 * Math.PI / 60) {
				for (double angle2 = 0; angle2 < 2 * Math.PI; angle2 += 2 * Math.PI / 120) {
					double x = Math.cos(angle) * Math.sin(angle2) * size;
					double y = Math.sin(angle) * Math.sin(angle2) * size;
					// These are spherical coordinates, so x*x+y*y+z*z equals size squared and the
					// distance below is the shell radius.
					double z = Math.cos(angle2) * size;
					BlockPos pos = Builds.offset(Builds.newBlockPos(x, y, z), entity.x(), entity.y(), entity.z());
					double distance = Math.sqrt(x * x + y * y + z * z);
					BlockState state = level.m_8055_(pos);
					// Conversion odds fall as 2/distance: certain up to radius 2, 0.2 at radius
					// 10, 0.05 at 40; blocks that pass m_60795_ are left alone.
					if ((int) distance == size && Math.random() < 2 / distance && !state.m_60795_()) {
						// One of six states with equal odds.
						switch ((int) (Math.random() * 6)) {
							case 0:
								level.m_46597_(pos, Blocks.f_50134_.m_49966_());
								break;
							case 1:
								level.m_46597_(pos, Blocks.f_50197_.m_49966_());
								break;
							case 2:
								level.m_46597_(pos, Blocks.f_50713_.m_49966_());
								break;
							case 3:
								level.m_46597_(pos, Blocks.f_50736_.m_49966_());
								break;
							case 4:
								level.m_46597_(pos, Blocks.f_50712_.m_49966_());
								break;
							case 5:
								level.m_46597_(pos, Blocks.f_50737_.m_49966_());
								break;
						}
					}
				}
			}
		}
	}

	public void serverExplosion(IExplosiveEntity entity) {
		// Each top block within 30 has a 10% chance to be replaced.
		ExplosionHelper.doTopBlockExplosionForAll(entity.getLevel(), entity.getPos(), 30, (level, pos, state, distance) -> {
			if (Math.random() < 0.1)
				level.m_46597_(pos, Blocks.f_50083_.m_49966_());
		});

		Level level = entity.getLevel();
		for (int i = 0; i < 300; i++) {
			Entity spawnEntity = EntityType.f_20490_.m_20615_(level);
			// Rolls 0..19 and every value has a case, so the type assigned just above is always
			// replaced; shared case labels weight the odds, e.g. cases 2, 11 and 13 give 3 in 20.
			switch ((int) (Math.random() * 20)) {
				case 0:
					spawnEntity = EntityType.f_20460_.m_20615_(level);
					break;
				case 1:
				case 12:
					spawnEntity = EntityType.f_20524_.m_20615_(level);
					break;
				case 2:
				case 11:
				case 13:
					spawnEntity = EntityType.f_20501_.m_20615_(level);
					break;
				case 3:
				case 14:
					spawnEntity = EntityType.f_20456_.m_20615_(level);
					if (spawnEntity != null) {
						Hoglin hoglin = (Hoglin) spawnEntity;
						hoglin.m_34564_(true);
					}
					break;
				case 4:
				case 15:
					spawnEntity = EntityType.f_20500_.m_20615_(level);
					break;
				case 5:
				case 16:
					spawnEntity = EntityType.f_20497_.m_20615_(level);
					break;
				case 6:
					// Only 10% of roll 6 yields the warden, 1 in 200 per attempt or about 1.5 over
					// 300 attempts; otherwise roll 6 adds to the 3-in-20 type.
					if (Math.random() < 0.1) {
						spawnEntity = EntityType.f_217015_.m_20615_(level);
						Warden warden = (Warden) spawnEntity;
						// The memory entry lasts 20 * 60 = 1200 ticks.
						if (warden != null)
							warden.m_6274_().m_21882_(MemoryModuleType.f_217770_, Unit.INSTANCE,
									20 * 60);
					} else {
						spawnEntity = EntityType.f_20501_.m_20615_(level);
					}
					break;
				case 7:
				case 17:
					spawnEntity = EntityType.f_20526_.m_20615_(level);
					break;
				case 8:
				case 18:
					spawnEntity = EntityType.f_20511_.m_20615_(level);
					if (spawnEntity != null) {
						AbstractPiglin spawnEntityPiglin = (AbstractPiglin) spawnEntity;
						spawnEntityPiglin.m_34670_(true);
					}
					break;
				case 9:
				case 19:
					spawnEntity = EntityType.f_20512_.m_20615_(level);
					if (spawnEntity != null) {
						AbstractPiglin spawnEntityPiglin = (AbstractPiglin) spawnEntity;
						spawnEntityPiglin.m_34670_(true);
					}
					break;
				case 10:
					spawnEntity = EntityType.f_20558_.m_20615_(level);
					break;
			}

			// A null entity returns from the whole method, ending all remaining spawns, not just
			// this one.
			if (spawnEntity == null)
				return;
			// Every spawn shares the explosive's position.
			spawnEntity.m_146884_(entity.getPos());
			level.m_7967_(spawnEntity);
		}
	}

	public Block getBlock() {
		return BlockRegistry.RAGNAROK_TNT.get();
	}
}
