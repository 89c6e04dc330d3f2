/*
 * Turns the blocks in a sphere around the explosive into random replacement states instead of
 * destroying them, and ties the effect to the pulverizing dynamite item. The radius comes from the
 * constructor and is read on every explosion.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.ItemRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PulverizingTNTEffect extends PrimedTNTEffect {
	/**
	 * Sphere radius handed to ExplosionHelper, fixed per instance.
	 */
	final int radius;

	public PulverizingTNTEffect(int radius) {
		this.radius = radius;
	}

	public void serverExplosion(IExplosiveEntity entity) {
		ExplosionHelper.doSphericalExplosion(entity.getLevel(), entity.getPos(), this.radius, (level, pos, state, distance) -> {
			// Only blocks that fail m_60795_ and have explosion resistance below 100 are replaced;
			// getExplosionResistance needs an Explosion argument, so a dummy one from
			// ImprovedExplosion is passed.
			if (!state.m_60795_() && state.m_60734_().getExplosionResistance(state, level, pos, ImprovedExplosion.dummyExplosion(level)) < 100) {
				BlockState placeState = null;
				// Each block gets its own roll, 0..4 with equal odds, so neighbouring blocks end
				// up mixed.
				switch ((int) (Math.random() * 5)) {
					case 0:
						placeState = Blocks.f_50506_.m_49966_();
						break;
					case 1:
						placeState = Blocks.f_50513_.m_49966_();
						break;
					case 2:
						placeState = Blocks.f_50514_.m_49966_();
						break;
					case 3:
						placeState = Blocks.f_50574_.m_49966_();
						break;
					case 4:
						placeState = Blocks.f_49994_.m_49966_();
						break;
				}
				if (placeState == null)
					return;
				level.m_46597_(pos, placeState);
			}
		});
	}

	public Item getItem() {
		return ItemRegistry.PULVERIZING_DYNAMITE.get();
	}
}
