// Stand-in for Minecraft's ChunkPos: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        f_45578_ = x;
        f_45579_ = z;
    }

    public int m_151382_(int off) {
        return (f_45578_ << 4) + off;
    }

    public int m_151391_(int off) {
        return (f_45579_ << 4) + off;
    }

    public BlockPos m_151384_(int x, int y, int z) {
        return new BlockPos(m_151382_(x), y, m_151391_(z));
    }
}
