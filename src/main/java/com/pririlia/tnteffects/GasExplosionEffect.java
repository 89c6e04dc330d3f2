/*
 * Drives a gas explosion entity as a set of growing spheres (GasBall) in a cube table of side size
 * centred on the entity. Each server tick keeps the entity still and gravity-free. The first tick
 * seeds one sphere at the table centre, and later ticks play sounds and advance every sphere,
 * discarding the entity once none remain. Spheres clear blocks through destroyBlock, which marks
 * cleared cells in the entity's energyLevels table. getTableFromPos and getPosFromTable convert
 * between world and table coordinates, and isAllowed keeps merges away from the table's edge.
 */
package com.pririlia.tnteffects;

import com.pririlia.entity.GasExplosion;
import com.pririlia.unluckytntmod.util.Builds;
import com.pririlia.unluckytntmod.util.GasBall;

import java.util.ArrayList;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class GasExplosionEffect  extends PrimedTNTEffect {
	/**
	 * How much energy is added each time the explosion spawns a sphere
	 */
	public final int energy;
	
	/**
	 * @param energy how much energy is added each time the explosion spawns a sphere
	 */
	public GasExplosionEffect(int energy) {
		this.energy = energy;
	}
	
	/**
	 * @param ent the explosive entity
	 * @return ticks since explosion started
	 */
	public int getTicks(IExplosiveEntity ent) {
		// Age is read from the fuse, which starts at 12000. A fuse of 11990 gives 10 ticks.
		return getDefaultFuse(ent) - ent.getTNTFuse();
	}
	
	@Override
	public void explosionTick(IExplosiveEntity entity) {
		// Only the server side goes on, since the cast below needs a ServerLevel.
		if(entity.getLevel().m_5776_()) return;
		ServerLevel level = (ServerLevel)entity.getLevel();
		GasExplosion explosion = (GasExplosion)entity;
		explosion.m_20334_(0, 0, 0);
		explosion.m_20242_(true);
		boolean[][][] energyLevels = explosion.energyLevels;
		ArrayList<GasBall> spheres = explosion.spheres;
		int size = explosion.size;
		BlockPos center = BlockPos.m_274446_(explosion.m_20182_());
		int ticks = getTicks(entity);
		// With no table there are no cells to track, so the entity is removed.
		if(energyLevels == null) {
			explosion.m_6074_();
			explosion.m_146870_();
			return;
		}
		// Only one tick seeds the central sphere. For size 20 it sits at table cell (10, 10, 10)
		// with this effect's energy.
		if(ticks == 1) spheres.add(new GasBall(size / 2, size / 2, size / 2, energy, explosion));
		if(ticks > 1) {
			sounds(level, center);
			int s = spheres.size();
			// The bound s is fixed before the loop. The size check below stops indexing past the
			// end once spheres have been removed.
			for(int i = 0; i < s; i++)
			{
				if(spheres.isEmpty()) {
					explosion.m_146870_();
					return;
				}
				if(i >= spheres.size()) break;
				GasBall sphere = spheres.get(i);
				sphere.tick();
				// Stepping i back after a removal keeps the sphere that shifted into slot i from
				// being skipped.
				if(sphere.dead) { spheres.remove(sphere); i--; }
			}
			if(spheres.isEmpty())
			{
				explosion.m_146870_();
				return;
			}
		}
	}
	
	//Be careful this is an optimized method, use GasBall to destroy blocks
	public boolean destroyBlock(BlockPos tablePos, GasExplosion explosion, int energy) {
		ServerLevel level = (ServerLevel) explosion.getLevel();
		BlockPos center = BlockPos.m_274446_(explosion.m_20182_());
		BlockPos levelPos = getPosFromTable(explosion, center, tablePos);
		BlockState state = Builds.getBlockFast(level, levelPos);
		// A block falls only when its explosion resistance is strictly below the given energy. At
		// equal values it stays.
		boolean destroyed = state.getExplosionResistance(level, levelPos, ImprovedExplosion.dummyExplosion(level)) < energy;
		if(destroyed) {
			int ticks = getTicks(explosion);
			float red = getRed(ticks);
			float green = getGreen(ticks);
			float blue = getBlue(ticks);
			for(ServerPlayer player : level.m_6907_())
			{
				// Particles go to each player separately, each with its own chance: about 58% for
				// tinted dust, 30% and 2% for the other two types.
				if(Math.random() < 0.58) level.m_8624_(player, new DustParticleOptions(new Vector3f(red, green, blue), 5), true, levelPos.m_123341_(), levelPos.m_123342_(), levelPos.m_123343_(), 1, 0.6, 0.6, 0.6, 0.5);
				if(Math.random() < 0.3) level.m_8624_(player, ParticleTypes.f_123744_, true, levelPos.m_123341_(), levelPos.m_123342_(), levelPos.m_123343_(), 1, 0.4, 0.4, 0.4, 1);
				if(Math.random() < 0.02) level.m_8624_(player, ParticleTypes.f_123778_, true, levelPos.m_123341_(), levelPos.m_123342_(), levelPos.m_123343_(), 1, 0.4, 0.4, 0.4, 2);
			}
			if(!state.m_60795_()) {
				Block block = state.m_60734_();
				block.onBlockExploded(state, level, levelPos, ImprovedExplosion.dummyExplosion(level));
				// About 1 in 100 exploded solid blocks is thrown up as a falling block with upward
				// motion of 1.
				if(Math.random() < 0.01) { FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(level, levelPos, state);
					fallingBlock.m_20334_(0, 1, 0); fallingBlock.f_31943_ = false; fallingBlock.m_149656_(10, 40); }
			}
			// Cleared cells are marked for air as well. The dynamite and TNT effects read this
			// mark when they split energy across spheres.
			explosion.energyLevels[tablePos.m_123341_()][tablePos.m_123342_()][tablePos.m_123343_()] = true;
		}
		return destroyed;
	}
	
	/**
	 * A cell is allowed only when each axis lies in 2..size-3. For size 20 that is 2..17, keeping
	 * two cells of margin on every side.
	 */
	public boolean isAllowed(GasExplosion explosion, BlockPos tablePos) {
		int size = explosion.size;
		int x = tablePos.m_123341_();
		if(x > 1 && size > x + 2) {}
		else return false;
		int y = tablePos.m_123342_();
		if(y > 1 && size > y + 2) {}
		else return false;
		int z = tablePos.m_123343_();
		if(z > 1 && size > z + 2) {}
		else return false;
		return true;
	}
	
	public float getRed(int ticks) {
		// Red stays at 1 up to tick 9, then falls by 1/18 per tick. By tick 17 it reaches its
		// floor of 0.55 (1 - 8/18 ≈ 0.56 at tick 17, 0.5 at tick 18).
		return Mth.m_14036_(1 - (ticks - 9) / 18f, 0.55f, 1);
	}
	
	public float getGreen(int ticks) {
		// Green stays at 1 up to tick 5, then falls by 1/12 per tick, floored at 0.45. Tick 11
		// gives 0.5, and tick 12 would give 0.42, so it is held at 0.45.
		return Mth.m_14036_(1 - (ticks - 5) / 12f, 0.45f, 1);
	}
	
	public float getBlue(int ticks) {
		// Blue is 1/ticks²: 1 at tick 1, 0.25 at tick 2, 0.11 at tick 3. From tick 4 on it is held
		// at 0.1.
		return Mth.m_14036_(1 / (float)(ticks * ticks), 0.1f, 1);
	}
	
	public void sounds(ServerLevel level, BlockPos soundPos) {
		level.m_5594_(null, soundPos, SoundEvents.f_11892_, SoundSource.MASTER, 10, (float) (Math.random() + 0.5));
        level.m_5594_(null, soundPos, SoundEvents.f_11874_, SoundSource.MASTER, 10, (float) (Math.random() + 0.5));
        level.m_5594_(null, soundPos, SoundEvents.f_11928_, SoundSource.MASTER, 10, (float) (Math.random() + 0.5));
	}
	
	/**
	 * Shifts a world position by size/2 - center on each axis. For size 20 and center x = 100,
	 * world x = 95 maps to table x = 5.
	 */
	public BlockPos getTableFromPos(GasExplosion explosion, BlockPos center, BlockPos pos) {
		int startX = explosion.size / 2 - center.m_123341_();
		int startY = explosion.size / 2 - center.m_123342_();
		int startZ = explosion.size / 2 - center.m_123343_();
		return pos.m_121955_(new Vec3i(startX, startY, startZ));
	}
	
	/**
	 * Inverse of getTableFromPos. Table x = 5 with center x = 100 and size 20 gives 5 + 90 = 95.
	 */
	public BlockPos getPosFromTable(GasExplosion explosion, BlockPos center, BlockPos pos) {
		int x0 = center.m_123341_() - explosion.size / 2;
		int y0 = center.m_123342_() - explosion.size / 2;
		int z0 = center.m_123343_() - explosion.size / 2;
		return new BlockPos(pos.m_7918_(x0, y0, z0));
	}
	
	@Override
	public int getDefaultFuse(IExplosiveEntity ent) {
		// The fuse works as the lifetime ceiling. getTicks counts up from this value.
		return 12000;
	}

	@Override
	public void spawnParticles(IExplosiveEntity entity) {
	}

	@Override
	public Block getBlock() {
		return Blocks.f_50016_;
	}
}
