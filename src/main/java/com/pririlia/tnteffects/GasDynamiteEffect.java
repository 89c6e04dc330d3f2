/*
 * Turns a detonating gas dynamite into gas energy, either feeding a gas explosion already in the
 * level or spawning a new small one. A small gas explosion is built at the dynamite's position
 * with no motion and its effect's default fuse, and the area around it is searched. The first gas
 * explosion whose table holds this cell inside its allowed margin takes this effect's energy, and
 * the new entity is then left unused. Only when none qualifies does the new entity get a size³
 * table of cleared cells and join the level.
 */
package com.pririlia.tnteffects;

import com.pririlia.entity.GasExplosion;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;
import com.pririlia.unluckytntmod.util.GasBall;

import java.util.List;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;

public class GasDynamiteEffect extends PrimedTNTEffect {
	@Override
	public void serverExplosion(IExplosiveEntity entity) {
		ServerLevel level = (ServerLevel)entity.getLevel();
		GasExplosion gasExplosion = EntityRegistry.GAS_EXPLOSION_SMALL.get().m_20615_(level);
		if(gasExplosion == null) return;
		gasExplosion.setOwner(entity.owner());
		gasExplosion.m_146884_(entity.getPos());
		gasExplosion.m_32085_(gasExplosion.getEffect().getDefaultFuse(gasExplosion));
		gasExplosion.m_20334_(0, 0, 0);
		GasExplosionEffect ownEffect = (GasExplosionEffect) gasExplosion.getEffect();
		// The box is centred on the dynamite with side "size", so any gas explosion whose centre
		// lies within half a table of here and whose table holds this cell is a merge candidate.
		List<Entity> entities = level.m_45933_(gasExplosion, AABB.m_165882_(entity.getPos(), gasExplosion.size, gasExplosion.size, gasExplosion.size));
		for(Entity nearby : entities) {
			if(nearby instanceof GasExplosion other) {
				GasExplosionEffect effect = (GasExplosionEffect) other.getEffect();
				BlockPos tablePos = effect.getTableFromPos(other, other.m_20097_(), gasExplosion.m_20097_());
				if(!effect.isAllowed(other, tablePos)) continue;
				for(int i = 0; i < other.spheres.size(); i++)
				{
					GasBall sphere = other.spheres.get(i);
					BlockPos sPos = sphere.getTablePos();
					// A sphere covers this cell when the squared table distance is at most its
					// tick count squared, so a sphere 4 ticks old reaches 4 cells out. Its energy
					// is raised by the full amount and the search ends.
					if(tablePos.m_123331_(sPos) <= sphere.getTicks() * sphere.getTicks()) {
						sphere.addEnergy(ownEffect.energy);
						return;
					}
				}
				// The cell was already cleared by this explosion, so the energy is split across
				// every current sphere with integer truncation, e.g. 100 over 3 spheres gives 33
				// each. A sphere is then still added below.
				if(other.energyLevels[tablePos.m_123341_()][tablePos.m_123342_()][tablePos.m_123343_()]) {
					int s = other.spheres.size();
					int energy = (int) ((float) ownEffect.energy / s);
					for(int i = 0; i < s; i++)
					{
						GasBall sphere = other.spheres.get(i);
						sphere.addEnergy(energy);
					}
				}
				// A new sphere starts at this cell with the full energy, even after the split
				// above.
				other.spheres.add(new GasBall(tablePos, ownEffect.energy, other));
				return;
			}
		}
		// Reached only when no nearby gas explosion took the energy. The table must be set before
		// the entity ticks, or explosionTick removes it at once.
		gasExplosion.m_20242_(true);
		int size = gasExplosion.size;
		gasExplosion.energyLevels = new boolean[size][size][size];
		level.m_7967_(gasExplosion);
	}
	
	@Override
	public int getDefaultFuse(IExplosiveEntity ent) {
		return 100;
	}

	@Override
	public Item getItem() {
		return ItemRegistry.GAS_DYNAMITE.get();
	}
}
