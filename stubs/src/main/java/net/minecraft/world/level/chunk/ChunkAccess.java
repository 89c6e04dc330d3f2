// Stand-in for Minecraft's ChunkAccess: a chunk column of 24 sections from y -64 to 319.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess {
    public final ChunkPos pos;
    protected final LevelChunkSection[] sections = new LevelChunkSection[24];

    protected ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public int m_151560_() {
        return -4;
    }

    public int m_151564_(int y) {
        return (y >> 4) - m_151560_();
    }

    public LevelChunkSection m_183278_(int index) {
        return sections[index];
    }

    public LevelChunkSection[] m_7103_() {
        return sections;
    }

    /**
     * Ignored here; Minecraft marks the chunk as needing a save.
     */
    public void m_8092_(boolean unsaved) {
    }
}
