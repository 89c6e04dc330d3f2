// Stand-in for Minecraft's ChunkSource: holds a level's chunks, generating each on first request.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class ChunkSource {
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private LevelChunk last;
    // The box of chunks that holds every chunk here: {min x, max x, min z, max z}.
    public final int[] bounds = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE};

    public LevelChunk m_62227_(int x, int z, boolean load) {
        if (last != null && last.pos.f_45578_ == x && last.pos.f_45579_ == z) return last;
        long key = (long) x << 32 | (z & 0xFFFFFFFFL);
        LevelChunk chunk = load ? chunks.computeIfAbsent(key, k -> {
            bounds[0] = Math.min(bounds[0], x);
            bounds[1] = Math.max(bounds[1], x);
            bounds[2] = Math.min(bounds[2], z);
            bounds[3] = Math.max(bounds[3], z);
            return new LevelChunk(new ChunkPos(x, z));
        }) : chunks.get(key);
        if (chunk != null) last = chunk;
        return chunk;
    }

    public void m_6692_(ChunkPos pos, boolean forced) {
        // Unforcing is ignored here; the game releases the chunk's forced ticket.
        if (forced) m_62227_(pos.f_45578_, pos.f_45579_, true);
    }

    public Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }
}
