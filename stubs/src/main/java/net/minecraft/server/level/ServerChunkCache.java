// Stand-in for Minecraft's ServerChunkCache: the server level's chunks; the sections of blocks changed in place are sent to the client whole.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    public final Set<SectionPos> changedSections = new HashSet<>();

    public void m_8450_(BlockPos pos) {
        changedSections.add(SectionPos.m_123199_(pos));
    }
}
