/*
 * Launches an explosive that releases rings of ground TNT at set fuse values, tracing a spherical
 * shell, and ends with an entity explosion of size 3. Until the fuse drops to 50, the non-dynamite
 * variant keeps its x and z motion with y fixed at 0.6. At or below 50 it is held still, and each
 * fuse value divisible by 9 calls sphere(), which spawns one ring per latitude step through
 * circle(). count sets both the entities per ring and the latitude range, and distance sets ring
 * speed and step size.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public class SphereTNTEffect extends PrimedTNTEffect {

    /**
     * Number of entities per ring, and the bounds of the latitude loop. It must be nonzero,
     * because toRad divides by it.
     */
    final int count;
    /**
     * Scales each ring's horizontal and vertical values, and is the numerator of the latitude step
     * distance / count.
     */
    final double distance;
    /**
     * When true, the entity keeps its own motion and gains 0.08 on y at every fuse value instead
     * of being fixed or held.
     */
    final boolean isDynamite;

    public SphereTNTEffect(int count, double distance, boolean isDynamite) {
        this.count = count;
        this.distance = distance;
        this.isDynamite = isDynamite;
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
        return 100;
    }

    public boolean airFuse() {
        return true;
    }

    public void serverExplosion(IExplosiveEntity entity) {
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), 3);
        explosion.doEntityExplosion(explosion.size, false);
    }

    public void spawnParticles(IExplosiveEntity entity) {
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        int fuse = entity.getTNTFuse();
        // At or below 50, the values divisible by 9 are 45, 36, 27, 18, 9 and 0, which gives up to
        // six waves.
        if (fuse > 50) {
            if (!isDynamite) {
                double mx = ((Entity) entity).m_20184_().f_82479_;
                double mz = ((Entity) entity).m_20184_().f_82481_;
                ((Entity) entity).m_20256_(new Vec3(mx, 0.6, mz));
            }
        } else {
            if (fuse % 9 == 0)
                sphere(entity);
            if (!isDynamite)
                ((Entity) entity).m_20256_(new Vec3(0, 0, 0));
        }
        if (isDynamite) {
            double mx = ((Entity) entity).m_20184_().f_82479_;
            double my = ((Entity) entity).m_20184_().f_82480_;
            double mz = ((Entity) entity).m_20184_().f_82481_;
            ((Entity) entity).m_20256_(new Vec3(mx, my + 0.08, mz));
        }
    }

    public void sphere(IExplosiveEntity entity) {
        if (!(entity.getLevel() instanceof ServerLevel))
            return;

        // j runs from -count to count, and toRad maps it onto -π..π. With count 10 and distance 5,
        // the step is 0.5, giving 41 rings; at j = 5 the angle is π/2, so length is 0 and yOffset
        // is 5 / 1.6 ≈ 3.125.
        for (double j = -count; j <= count; j += distance / count) {
            circle(entity, count, Math.cos(toRad(j)) * distance, Math.sin(toRad(j)) * distance / 1.6);
        }
    }

    public double toRad(double value) {
        return value / count * Math.PI;
    }

    public static void circle(IExplosiveEntity entity, double size, double length, double yOffset) {
        ServerLevel level = ((ServerLevel) entity.getLevel());
        double angleStep = (Math.PI * 2) / size;
        // angle starts at -π and is advanced before each use, so the size entities sit evenly
        // spaced, with the last at π.
        double angle = -Math.PI;
        for (int i = 0; i < size; i++) {
            try {
                angle += angleStep;
                PrimedLTNT tnt = new PrimedLTNT(EntityRegistry.GROUND_TNT.get(), level, new GroundTNTEffect());
                tnt.m_6034_(entity.x(), entity.y(), entity.z());
                tnt.m_20334_(Math.sin(angle) * length, yOffset, Math.cos(angle) * length);
                // Each ring entity gets a fixed 36 in place of its effect's default.
                tnt.m_32085_(36);
                tnt.m_20242_(true);
                level.m_7967_(tnt);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    public Block getBlock() {
        return BlockRegistry.SPHERE_TNT.get();
    }

    public Item getItem() {
        return ItemRegistry.SPHERE_DYNAMITE.get();
    }

}
