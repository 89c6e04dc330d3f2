/*
 * Launches rings of vanilla primed TNT like a fountain and ends with a small blast. The
 * constructor fixes the ring size, the launch speed and the child fuse. In the last 70 ticks of
 * the fuse, on even values, explosionTick calls circle, which spreads count children evenly around
 * a circle. Fuse particles are suppressed.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.block.Block;

public class FountainTNTEffect extends PrimedTNTEffect {

    /**
     * Number of TNT launched per ring.
     */
    final int count;
    /**
     * Horizontal launch speed; the vertical launch speed is 1.5 times this.
     */
    final double length;
    /**
     * Fuse given to every launched TNT.
     */
    final int fuse;

    public FountainTNTEffect(int count, double length, int fuse) {
        this.count = count;
        this.length = length;
        this.fuse = fuse;
    }

    @Override
    public void serverExplosion(IExplosiveEntity tntEntity) {
        // A size-2 finishing blast at the entity's position, passing its own size as the
        // entity-explosion size.
        ImprovedExplosion explosion = new ImprovedExplosion(tntEntity.getLevel(), (Entity) tntEntity, tntEntity.getPos(), 2);
        explosion.doBlockExplosion();
        explosion.doEntityExplosion(explosion.size, true);
    }

    @Override
    public void spawnParticles(IExplosiveEntity tntEntity) {
        // no fuse particles
    }

    @Override
    public void explosionTick(IExplosiveEntity tntEntity) {
        if (!(tntEntity.getLevel() instanceof ServerLevel)) return;

        // Even remaining-fuse values below 70 mean one ring every other tick.
        if (tntEntity.getTNTFuse() < 70 && tntEntity.getTNTFuse() % 2 == 0) {
            circle(tntEntity, count, length, length * 1.5);
        }
    }

    public void circle(IExplosiveEntity tntEntity, double size, double length, double yOffset) {
        ServerLevel level = (ServerLevel) tntEntity.getLevel();
        // Angular step between launches. The angle is advanced before each use, so the first child
        // is at −π + step and the last at exactly π. With 8 children the angles are −3π/4, −π/2, …
        // , π.
        double distance = Math.PI * 2 / size;
        double degrees = -(Math.PI); // radians

        for (int i = 0; i < size; i++) {
            try {
                degrees += distance;
                PrimedTnt tntEntity1 = new PrimedTnt(tntEntity.getLevel(), tntEntity.x(), tntEntity.y(), tntEntity.z(), tntEntity.owner());
                tntEntity1.m_6034_(tntEntity.x(), tntEntity.y(), tntEntity.z());
                // The horizontal velocity is a unit direction scaled by length, so every child in
                // a ring leaves at the same horizontal speed.
                tntEntity1.m_20334_(Math.sin(degrees) * length, yOffset, Math.cos(degrees) * length);

                tntEntity1.m_32085_(fuse);

                level.m_7967_(tntEntity1);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean airFuse() {
        return true;
    }

    public Block getBlock() {
        return BlockRegistry.FOUNTAIN_TNT.get();
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        return 100;
    }
}
