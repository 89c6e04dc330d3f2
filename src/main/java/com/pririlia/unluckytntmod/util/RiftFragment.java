/*
 * Moves a point across the terrain in a random walk and blasts the ground at each step. Each tick
 * it goes 5 blocks horizontally and settles onto the surface. It then runs a spherical explosion
 * of radius 7 that swaps non-air blocks for randomly chosen blocks.
 */
package com.pririlia.unluckytntmod.util;

import luckytntlib.util.explosions.ExplosionHelper;

import net.minecraft.core.Position;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class RiftFragment implements Position {
    
    Level level;
    
    /**
     * Heading in radians in the horizontal plane.
     */
    double rotation;
    
    double x;
    double y;
    double z;
    
    public static final double speed = 5.0;
    
    /**
     * Counts ticks and is not read in this class.
     */
    public int age;
    
    public RiftFragment(double x, double y, double z, Level level) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        init();
    }
    
    public void init() {
        // Random start heading anywhere in [0, 2π).
        rotation = 2 * Math.random() * Math.PI;
    }
    
    public void tick() {
        age++;
        x += Math.cos(rotation) * speed;
        z += Math.sin(rotation) * speed;
        // The heading drifts by up to ±90° per tick.
        rotation += (Math.random() - 0.5) * Math.PI;
        // Climbs out of solid blocks, then drops to rest on the first non-air block below, or on
        // the world's floor over a column of only air; above the build height all is air.
        while (!level.m_8055_(Builds.newBlockPos(x, y, z)).m_60795_()) {
            y++;
        }
        while (y > level.m_141937_() && level.m_8055_(Builds.newBlockPos(x, y - 1, z)).m_60795_()) {
            y--;
        }
        // Radius 7 with a per-axis scale of 1, 0.7 and 1. The callback leaves air as it is.
        ExplosionHelper.doModifiedSphericalExplosion(level, new Vec3(x, y, z), 7, new Vec3(1.0D, 0.7D, 1.0D), (explosionLevel, pos, state, distance) -> {
            if (!state.m_60795_()) {
                // Weights out of 12: cases 3-7 and 11 cover half the blocks, cases 8-9 one sixth,
                // and cases 0, 1, 2 and 10 one twelfth each.
                switch ((int) (Math.random() * 12.0)) {
                    case 0 -> explosionLevel.m_46597_(pos, Blocks.f_50377_.m_49966_());
                    case 1 -> explosionLevel.m_46597_(pos, Blocks.f_50379_.m_49966_());
                    case 2 -> explosionLevel.m_46597_(pos, Blocks.f_50378_.m_49966_());
                    case 3, 4, 5, 6, 7, 11 -> explosionLevel.m_46597_(pos, Blocks.f_220855_.m_49966_());
                    case 8, 9 -> explosionLevel.m_46597_(pos, Blocks.f_220857_.m_49966_());
                    case 10 -> explosionLevel.m_46597_(pos, Blocks.f_50386_.m_49966_());
                }
            }
        });
    }

    @Override
    public double m_7096_() {
        return x;
    }
    
    @Override
    public double m_7098_() {
        return y;
    }
    
    @Override
    public double m_7094_() {
        return z;
    }
}
