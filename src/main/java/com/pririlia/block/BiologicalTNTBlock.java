/*
 * A Lucky TNT block whose tick override first runs the inherited behaviour and then spreads itself
 * into the cube around its own position. Each of the 27 positions from -1 to +1 on every axis, the
 * block's own cell included, is read and replaced by this block's default state. A position is
 * skipped only when it holds the exact default state of Blocks.f_50016_ or of BIOLOGICAL_TNT.
 */
package com.pririlia.block;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.block.LTNTBlock;
import luckytntlib.entity.PrimedLTNT;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BiologicalTNTBlock extends LTNTBlock {

    /**
     * Passes the properties, the optional primed entity type and the random-fuse flag unchanged to
     * LTNTBlock; this class keeps no state of its own.
     */
    public BiologicalTNTBlock(BlockBehaviour.Properties properties, @Nullable RegistryObject<EntityType<PrimedLTNT>> TNT, boolean shouldRandomlyFuse) {
        super(properties, TNT, shouldRandomlyFuse);
    }

    @Override
    public void m_213897_(@NotNull BlockState blockState, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource source) {
        // The inherited handling runs first, so the neighbour rewrite below sees whatever
        // LTNTBlock changed during this call.
        super.m_213897_(blockState, level, pos, source);
        int size = 1;
        int x1 = pos.m_123341_();
        int y1 = pos.m_123342_();
        int z1 = pos.m_123343_();
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos neighbourPos = new BlockPos(x1 + x, y1 + y, z1 + z);

                    // Converts every surrounding non-air block that isn't already Biological TNT.
                    BlockState affectedBlock = level.m_8055_(neighbourPos);
                    // Both tests compare state references, so only the exact default states are
                    // skipped; any other state of either block, such as one with different
                    // property values, is overwritten too.
                    if ( (affectedBlock != Blocks.f_50016_.m_49966_()) &&
                        ( ( (affectedBlock != BlockRegistry.BIOLOGICAL_TNT.get().m_49966_())) ) ) {

                        level.m_46597_(neighbourPos, BlockRegistry.BIOLOGICAL_TNT.get().m_49966_());

                    }

                }
            }
        }

    }

}
