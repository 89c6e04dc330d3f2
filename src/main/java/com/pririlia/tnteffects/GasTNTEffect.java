/*
 * Converts a detonating gas TNT into gas energy, feeding a nearby gas explosion when one can take
 * it or else spawning a full-size one. A gas explosion entity is built at the TNT's position with
 * no motion and its default fuse. Then gas explosions in a cube of side size around it are checked
 * in list order. The first one with this cell inside its margin receives the energy through a
 * covering sphere, a split or a new sphere. Otherwise the new entity gets an empty size³ table and
 * is added to the level.
 */
package com.pririlia.tnteffects;

import com.pririlia.entity.GasExplosion;
import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.GasBall;

import java.util.List;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

public class GasTNTEffect extends PrimedTNTEffect {
	@Override
	public void serverExplosion(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel)entity.getLevel();
		GasExplosion gasExplosion = EntityRegistry.GAS_EXPLOSION.get().m_20615_(level);
		if(gasExplosion == null) return;
		gasExplosion.setOwner(entity.owner());
		gasExplosion.m_146884_(entity.getPos());
		gasExplosion.m_32085_(gasExplosion.getEffect().getDefaultFuse(gasExplosion));
		gasExplosion.m_20334_(0, 0, 0);
		GasExplosionEffect effect = (GasExplosionEffect) gasExplosion.getEffect();
		// The first gas explosion centred within half a table side of this TNT whose table holds
		// this TNT's cell is the one to feed.
		List<Entity> entities = level.m_45933_(gasExplosion, AABB.m_165882_(entity.getPos(), gasExplosion.size, gasExplosion.size, gasExplosion.size));
		for(Entity nearby : entities) {
			if(nearby instanceof GasExplosion other) {
				
				GasExplosionEffect otherEffect = (GasExplosionEffect) other.getEffect();
				BlockPos tablePos = otherEffect.getTableFromPos(other, other.m_20097_(), gasExplosion.m_20097_());
				// Cells within two of the other table's edge are skipped, so that explosion is
				// passed over and the next one tried.
				if(!otherEffect.isAllowed(other, tablePos)) continue;
				for(int i = 0; i < other.spheres.size(); i++)
				{
					GasBall sphere = other.spheres.get(i);
					BlockPos sPos = sphere.getTablePos();
					// Squared table distance against the sphere's age squared: a sphere 5 ticks
					// old takes cells up to distance 5. The first covering sphere gets the full
					// energy.
					if(tablePos.m_123331_(sPos) <= sphere.getTicks() * sphere.getTicks()) {
						sphere.addEnergy(effect.energy);
						return;
					}
				}
				// On a cell that is already cleared, every current sphere gets an equal truncated
				// share first, e.g. 50 over 4 spheres gives 12 each.
				if(other.energyLevels[tablePos.m_123341_()][tablePos.m_123342_()][tablePos.m_123343_()]) {
					int s = other.spheres.size();
					int energy = (int) ((float) effect.energy / s);
					for(int i = 0; i < s; i++)
					{
						GasBall sphere = other.spheres.get(i);
						sphere.addEnergy(energy);
					}
				}
				// The new sphere adds a full share of energy on top of any split, and returning
				// here leaves the freshly built entity unused.
				other.spheres.add(new GasBall(tablePos, effect.energy, other));
				return;
			}
		}
		// No neighbour took the energy. The table has to exist before the first tick, or
		// explosionTick discards the entity.
		gasExplosion.m_20242_(true);
		int size = gasExplosion.size;
		gasExplosion.energyLevels = new boolean[size][size][size];
		level.m_7967_(gasExplosion);
	}
	
	@Override
	public Block getBlock() {
		return BlockRegistry.GAS_TNT.get();
	}

	@Override
	public int getDefaultFuse(IExplosiveEntity ent) {
		return 100;
	}
}
