// Stand-in for Minecraft's ClientChunkCache: the client level's own copy of the chunks.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.chunk.ChunkSource;

/**
 * Empty in this stub; Minecraft's holds the loaded chunks.
 */
public class ClientChunkCache extends ChunkSource {
}
