// Replacement for luckytntlib's ExplosionHelper: hands every position of a shape (air included) to a callback.
package luckytntlib.util.explosions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ExplosionHelper {

    // Distance of an offset from the centre, or a negative value when it lies outside the shape.
    private interface Shape {
        double distance(int dx, int dy, int dz);
    }

    public static void doSphericalExplosion(Level level, Vec3 pos, int radius, IForEachBlockExplosionEffect effect) {
        doModifiedSphericalExplosion(level, pos, radius, new Vec3(1, 1, 1), effect);
    }

    public static void doModifiedSphericalExplosion(Level level, Vec3 pos, int radius, Vec3 scale, IForEachBlockExplosionEffect effect) {
        double sx = scale.f_82479_, sy = scale.f_82480_, sz = scale.f_82481_;
        each(level, pos, (int) Math.ceil(radius * sx), (int) Math.ceil(radius * sy), (int) Math.ceil(radius * sz), (dx, dy, dz) -> {
            double d = Math.sqrt(dx * dx / (sx * sx) + dy * dy / (sy * sy) + dz * dz / (sz * sz));
            return d <= radius ? d : -1;
        }, effect);
    }

    public static void doCylindricalExplosion(Level level, Vec3 pos, int radius, int height, IForEachBlockExplosionEffect effect) {
        each(level, pos, radius, height, radius, (dx, dy, dz) -> {
            double d = Math.sqrt(dx * dx + dz * dz);
            return d <= radius ? d : -1;
        }, effect);
    }

    public static void doCuboidExplosion(Level level, Vec3 pos, Vec3 size, IForEachBlockExplosionEffect effect) {
        each(level, pos, (int) size.f_82479_, (int) size.f_82480_, (int) size.f_82481_, (dx, dy, dz) -> Math.sqrt(dx * dx + dy * dy + dz * dz), effect);
    }

    public static void doTopBlockExplosionForAll(Level level, Vec3 pos, int radius, IForEachBlockExplosionEffect effect) {
        BlockPos c = BlockPos.m_274446_(pos);
        int top = Math.min(level.m_151558_() - 1, c.m_123342_() + radius), bottom = Math.max(level.m_141937_(), c.m_123342_() - radius);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radius * radius) continue;
                for (int y = top; y >= bottom; y--) {
                    BlockPos p = new BlockPos(c.m_123341_() + dx, y, c.m_123343_() + dz);
                    BlockState state = level.m_8055_(p);
                    if (!state.m_60795_()) {
                        int dy = y - c.m_123342_();
                        effect.doBlockExplosion(level, p, state, Math.sqrt(dx * dx + dy * dy + dz * dz));
                        break;
                    }
                }
            }
        }
    }

    private static void each(Level level, Vec3 pos, int rx, int ry, int rz, Shape shape, IForEachBlockExplosionEffect effect) {
        BlockPos c = BlockPos.m_274446_(pos);
        int cy = c.m_123342_();
        int bottom = Math.max(level.m_141937_(), cy - ry), top = Math.min(level.m_151558_() - 1, cy + ry);
        for (int dx = -rx; dx <= rx; dx++) {
            for (int dz = -rz; dz <= rz; dz++) {
                for (int y = bottom; y <= top; y++) {
                    double d = shape.distance(dx, y - cy, dz);
                    if (d < 0) continue;
                    BlockPos p = new BlockPos(c.m_123341_() + dx, y, c.m_123343_() + dz);
                    effect.doBlockExplosion(level, p, level.m_8055_(p), d);
                }
            }
        }
    }
}
