// Stand-in for Minecraft's ServerChunkCache: the server level's chunks (no client connection to send block changes to).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    public void m_8450_(BlockPos pos) {
    }
}
