/*
 * Explodes when it lands rather than when its fuse ends. On the server, explosionTick launches the
 * entity once at tick 1 and resets the fuse on every tick. After tick 2, once m_20096_ is true, it
 * runs serverExplosion and then calls m_6074_. serverExplosion does a size 12 block and entity
 * blast, then fills each cell of an 18 radius sphere that passes m_60795_ with one of two blocks.
 */
package com.pririlia.tnteffects;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class MagmaEffect extends PrimedTNTEffect{

    @Override
    public void serverExplosion(IExplosiveEntity entity) {
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), 12);
        explosion.doBlockExplosion();
        // Entity damage uses a third of the blast size, which is 4 for size 12.
        explosion.doEntityExplosion(explosion.size / 3, true);
        // Fills the air around the impact, mostly with one block and rarely with another
        ExplosionHelper.doSphericalExplosion(entity.getLevel(), entity.getPos(), 18, (level, pos, state, distace) -> {
            if(state.m_60795_()) {
                // Each cell rolls on its own, so about 996 in 1000 cells get f_50083_ and the rest
                // get f_49991_.
                if (Math.random() < 0.996) {
                    level.m_46597_(pos, Blocks.f_50083_.m_49966_());
                } else {
                    level.m_46597_(pos, Blocks.f_49991_.m_49966_());
                }
            }
        });
    }

    @Override
    public void spawnParticles(IExplosiveEntity entity) {

    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        // Launch, fuse reset and the landing check only run when the level is a ServerLevel.
        if(!(entity.getLevel() instanceof ServerLevel)) return;
        Entity thisEntity = (Entity) entity;
        double speed = 1.7;
        if(thisEntity.f_19797_ == 1) {
            // Each horizontal component is random in [-3*speed, 3*speed), about -5.1 to 5.1 with
            // speed 1.7, and the upward part is 3.4; the tick 1 check makes the launch happen
            // once.
            thisEntity.m_20334_(Math.random() * 6D * speed - 3D * speed, 2 * speed, Math.random() * 6D * speed - 3D * speed);
        }
        // Keeps the fuse from running out; the explosion is triggered by landing instead
        entity.setTNTFuse(getDefaultFuse(entity));

        // Ticks 1 and 2 are skipped so the launch can lift the entity before the landing check;
        // m_6074_ is called straight after the blast.
        if(thisEntity.f_19797_ > 2 && thisEntity.m_20096_()) {
            serverExplosion(entity);
            thisEntity.m_6074_();
        }
    }

    @Override
    public Block getBlock() {
        return Blocks.f_50450_;
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        return 80;
    }

    @Override
    public float getSize(IExplosiveEntity entity) {
        return 3.0F;
    }
}
