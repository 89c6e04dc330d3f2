// Stand-in for Minecraft's LevelChunkSection: a 16-high slice of a chunk holding its block states.
package net.minecraft.world.level.chunk;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final PalettedContainer<BlockState> states;

    public LevelChunkSection(BlockState fill) {
        states = new PalettedContainer<>(fill);
    }

    public PalettedContainer<BlockState> m_63019_() {
        return states;
    }

    public boolean m_188008_() {
        return !states.has(s -> !s.m_60795_());
    }

    public boolean isRandomlyTicking() {
        return states.has(BlockState::isRandomlyTicking);
    }

    /**
     * Handles only single-value containers and drops the biomes, while Minecraft reads multi-entry
     * palettes and keeps the biomes.
     */
    public void m_63004_(FriendlyByteBuf buf) {
        buf.readShort();
        BlockState state = Blocks.BY_STATE_ID.get(readSingleValue(buf));
        readSingleValue(buf);
        states.fill(state);
    }

    private static int readSingleValue(FriendlyByteBuf buf) {
        buf.readByte();
        int id = buf.m_130242_();
        for (int n = buf.m_130242_(); n > 0; n--) buf.readLong();
        return id;
    }
}
