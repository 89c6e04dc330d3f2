/*
 * Clears water-related blocks within a 50-block spherical blast around the explosive and leaves
 * every other block untouched.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BubbleColumnBlock;
import net.minecraft.world.level.block.CoralFanBlock;
import net.minecraft.world.level.block.KelpPlantBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SeagrassBlock;
import net.minecraft.world.level.block.TallSeagrassBlock;

public class BoilingTNTEffect extends PrimedTNTEffect {

	@Override
	public void serverExplosion(IExplosiveEntity entity) {
		ExplosionHelper.doSphericalExplosion(entity.getLevel(), entity.getPos(),50, (level, pos, state, distance) -> {
			// Only liquids, kelp, seagrass, tall seagrass, coral fans, blocks that can hold liquid
			// and bubble columns match. Each is removed through its own onBlockExploded handling,
			// using a dummy explosion built for this level.
			if(state.m_60734_() instanceof LiquidBlock || state.m_60734_() instanceof KelpPlantBlock || state.m_60734_() instanceof SeagrassBlock || state.m_60734_() instanceof TallSeagrassBlock || state.m_60734_() instanceof CoralFanBlock || state.m_60734_() instanceof LiquidBlockContainer || state.m_60734_() instanceof BubbleColumnBlock) {
				state.onBlockExploded(level, pos, ImprovedExplosion.dummyExplosion(entity.getLevel()));
			}
		});
	}
	@Override
	public Block getBlock() {
		return BlockRegistry.BOILING_TNT.get();
	}

}
