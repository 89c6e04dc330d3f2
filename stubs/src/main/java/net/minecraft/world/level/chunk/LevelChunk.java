// Stand-in for Minecraft's LevelChunk: a chunk generated as the flat world (bedrock, stone, dirt, grass, a water pool).
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(ChunkPos pos) {
        super(pos);
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection((i < 4 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_());
        PalettedContainer<BlockState> bottom = sections[0].m_63019_(), top = sections[3].m_63019_();
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++) {
                bottom.m_156470_(x, 0, z, Blocks.BEDROCK.m_49966_());
                for (int y = 12; y < 15; y++) top.m_156470_(x, y, z, Blocks.f_50493_.m_49966_());
                top.m_156470_(x, 15, z, Blocks.f_50440_.m_49966_());
                int wx = pos.m_151382_(x), wz = pos.m_151391_(z);
                if (wx >= 8 && wx <= 12 && wz >= 8 && wz <= 12)
                    for (int y = 13; y < 16; y++) top.m_156470_(x, y, z, Blocks.f_49990_.m_49966_());
            }
    }

    public BlockState getBlockState(BlockPos pos) {
        // A y outside the 24 sections throws here, while Minecraft gives air.
        return sections[m_151564_(pos.m_123342_())].m_63019_().m_63087_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public BlockState setBlockState(BlockPos pos, BlockState state) {
        // Returns the old state even if unchanged, where Minecraft returns null.
        return sections[m_151564_(pos.m_123342_())].m_63019_().m_63127_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state);
    }

    public void m_187957_() {
    }

    public void m_62812_() {
    }

    public void m_62913_(boolean loaded) {
    }

    public void m_62952_() {
    }
}
