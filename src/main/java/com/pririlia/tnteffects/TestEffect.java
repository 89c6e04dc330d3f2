/*
 * On explosion, sweeps a 161 by 161 column area centred on the TNT through the full build height.
 * It calls onBlockExploded on each block that qualifies, limited to blocks whose biome holder
 * equals the one at the TNT's own position.
 */
package com.pririlia.tnteffects;

import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;

public class TestEffect extends PrimedTNTEffect
{

    @Override
    public void serverExplosion(IExplosiveEntity entity)
    {
        Level level = entity.getLevel();
        Holder<Biome> biome = level.m_204166_(Builds.newBlockPos(entity.getPos()));

        // xzSize 80 gives x and z offsets from -80 to 80 inclusive, which is 161 per axis, or
        // 25,921 columns.
        int xzSize = 80;
        for (int x = -xzSize; x <= xzSize; x++)
        {
            for (int z = -xzSize; z <= xzSize; z++)
            {
                for (int y = level.m_141937_(); y < level.m_151558_(); y++)
                {
                    BlockPos pos = Builds.newBlockPos(x + entity.x(), y, z + entity.z());
                    // A block qualifies when it fails m_60795_ and its explosion resistance
                    // against a dummy explosion is under 200, or when its block is a LiquidBlock
                    // or LiquidBlockContainer. In every case its biome holder must equal the one
                    // at the TNT, so the sweep stops at biome borders.
                    if ((!level.m_8055_(pos).m_60795_() && entity.getLevel().m_8055_(pos).m_60734_().getExplosionResistance(entity.getLevel().m_8055_(pos), level, pos, ImprovedExplosion.dummyExplosion(level)) < 200 || level.m_8055_(pos).m_60734_() instanceof LiquidBlockContainer || level.m_8055_(pos).m_60734_() instanceof LiquidBlock) && level.m_204166_(pos).equals(biome))
                    {
                        level.m_8055_(pos).onBlockExploded(level, pos, ImprovedExplosion.dummyExplosion(entity.getLevel()));
                    }
                }
            }
        }
    }
}
