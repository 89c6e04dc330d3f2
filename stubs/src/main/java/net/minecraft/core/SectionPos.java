// Stand-in for Minecraft's SectionPos: a 16x16x16 chunk section position, packed into a long as vanilla does.
package net.minecraft.core;

import net.minecraft.world.level.ChunkPos;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static SectionPos m_123184_(long packed) {
        return new SectionPos((int) (packed >> 42), (int) (packed << 44 >> 44), (int) (packed << 22 >> 42));
    }

    public static SectionPos m_123196_(ChunkPos c, int sectionY) {
        return new SectionPos(c.f_45578_, sectionY, c.f_45579_);
    }

    public static SectionPos m_123199_(BlockPos p) {
        return new SectionPos(p.m_123341_() >> 4, p.m_123342_() >> 4, p.m_123343_() >> 4);
    }

    public int m_123170_() {
        return m_123341_();
    }

    public int m_123206_() {
        return m_123342_();
    }

    public int m_123222_() {
        return m_123343_();
    }

    public long m_123252_() {
        return ((long) m_123341_() & 0x3FFFFFL) << 42 | ((long) m_123342_() & 0xFFFFFL) | ((long) m_123343_() & 0x3FFFFFL) << 20;
    }
}
