// Stand-in for Minecraft's Explosion: the base luckytntlib's ImprovedExplosion builds on, and getSeenPercent.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    public enum BlockInteraction { DESTROY }

    private final Entity source;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        // Keeps only the source; the level, centre, radius, fire and interaction are dropped,
        // unlike Minecraft, which stores them for the blast.
        this.source = source;
    }

    public Entity getDirectSourceEntity() {
        return source;
    }

    public LivingEntity m_252906_() {
        return source instanceof PrimedTnt tnt ? tnt.m_19749_() : source instanceof LivingEntity living ? living : null;
    }

    public static float m_46064_(Vec3 source, Entity e) {
        AABB b = e.m_20191_();
        double sx = 1 / ((b.f_82291_ - b.f_82288_) * 2 + 1), sy = 1 / ((b.f_82292_ - b.f_82289_) * 2 + 1), sz = 1 / ((b.f_82293_ - b.f_82290_) * 2 + 1);
        double ox = (1 - Math.floor(1 / sx) * sx) / 2, oz = (1 - Math.floor(1 / sz) * sz) / 2;
        int seen = 0, all = 0;
        for (double fx = 0; fx <= 1; fx += sx)
            for (double fy = 0; fy <= 1; fy += sy)
                for (double fz = 0; fz <= 1; fz += sz) {
                    double x = b.f_82288_ + fx * (b.f_82291_ - b.f_82288_) + ox, y = b.f_82289_ + fy * (b.f_82292_ - b.f_82289_), z = b.f_82290_ + fz * (b.f_82293_ - b.f_82290_) + oz;
                    if (!blocked(e.m_9236_(), x, y, z, source)) seen++;
                    all++;
                }
        return all == 0 ? 0 : (float) seen / all;
    }

    /**
     * Any block whose state has collision blocks its whole cube here; Minecraft clips the ray
     * against each block's collision shape, so slabs or fences can let a ray pass.
     */
    private static boolean blocked(Level level, double x0, double y0, double z0, Vec3 to) {
        double dx = to.f_82479_ - x0, dy = to.f_82480_ - y0, dz = to.f_82481_ - z0;
        int x = (int) Math.floor(x0), y = (int) Math.floor(y0), z = (int) Math.floor(z0);
        int sx = dx >= 0 ? 1 : -1, sy = dy >= 0 ? 1 : -1, sz = dz >= 0 ? 1 : -1;
        double ddx = Math.abs(1 / dx), ddy = Math.abs(1 / dy), ddz = Math.abs(1 / dz);
        double tx = (sx > 0 ? x + 1 - x0 : x0 - x) * ddx, ty = (sy > 0 ? y + 1 - y0 : y0 - y) * ddy, tz = (sz > 0 ? z + 1 - z0 : z0 - z) * ddz;
        while (true) {
            if (level.m_8055_(new BlockPos(x, y, z)).hasCollision()) return true;
            double t = Math.min(tx, Math.min(ty, tz));
            if (t > 1) return false;
            if (t == tx) { x += sx; tx += ddx; } else if (t == ty) { y += sy; ty += ddy; } else { z += sz; tz += ddz; }
        }
    }
}
