/*
 * Drives a 600-tick TNT that, on each server tick, jitters itself, pulls nearby non-spectator
 * entities toward itself and tears up to seven blocks loose as falling blocks. raycast picks those
 * blocks by stepping along random rays. Every 20 fuse ticks, randomEffect may launch one of three
 * registered explosives with a random velocity. When the fuse ends, serverExplosion runs a
 * radius-24 blast.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import java.util.Random;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ChaosTNTEffect extends PrimedTNTEffect {

    @Override
    public Block getBlock() {
        return BlockRegistry.CHAOS_TNT.get();
    }

    @Override
    public boolean airFuse() { return false; }

    @Override
    public boolean explodesOnImpact() { return false; }

    public void serverExplosion(IExplosiveEntity entity) {
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity)entity, entity.getPos(), 24);
        explosion.doBlockExplosion();
        // The entity explosion size is 24 / 3 = 8.
        explosion.doEntityExplosion(explosion.size/3, true);
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {return 600;}

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        if (!(entity.getLevel() instanceof ServerLevel level)) return;
        Entity ent = (Entity) entity;
        // Each jitter component is (random - 0.5) * 0.7, which lies in [-0.35, 0.35).
        ent.m_246865_(new Vec3((Math.random()-0.5) * 0.7,(Math.random()-0.5) * 0.7,(Math.random()-0.5) * 0.7));
        double power = 0.869;
        Iterable<Entity> list = level.m_8583_();
        // pull every non-spectator entity within 128 blocks towards the TNT
        for (Entity e1 : list) {
            if (e1 == null || e1 == entity) continue;
            double x = entity.x() - (e1.m_20185_());
            double y = entity.y() - (e1.m_20186_());
            double z = entity.z() - (e1.m_20189_());
            double d = Math.sqrt(x * x + y * y + z * z);
            // divisor is d^2.5 and (x, y, z) has length d, so the applied vector has length 0.869
            // / d^1.5. That is 0.869 at d = 1, about 0.0136 at d = 16 and about 0.0006 at d = 128.
            double divisor = d * d * Math.sqrt(d);
            if (d <= 128 && !(e1 instanceof ServerPlayer player && player.f_8941_.m_9290_() == GameType.SPECTATOR)) {
                e1.m_246865_(new Vec3(x * power / divisor, y * power / divisor, z * power / divisor));
                e1.f_19864_ = true;
                if(e1 instanceof FallingBlockEntity e2) {
                    e2.f_19797_ = 1;
                    e2.f_31943_ = false;
                }
            }
        }
        // Fires on every fuse value divisible by 20.
        if(entity.getTNTFuse() % 20 == 0) randomEffect(entity);
        // rip up to 7 random nearby blocks loose as falling blocks
        for (int i = 0; i < 7; i++) {
            BlockPos pos = raycast(entity);
            // Each block gets up to 29 rays. If all of them miss, the method returns and skips
            // every remaining block for this tick, not only this one.
            for (int j = 0; j < 28 && pos == null; j++) {
                pos = raycast(entity);
            }
            if(pos == null) return;
            FallingBlockEntity falling = FallingBlockEntity.m_201971_(level, pos, level.m_8055_(pos));
            // The falling entity is built from the old state before the f_50016_ default state is
            // written at pos. The entity is then raised half a block and given m_20334_(0, 0.6,
            // 0).
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            falling.m_6034_(falling.m_20185_(), falling.m_20186_() + 0.5, falling.m_20189_());
            falling.m_20334_(0, 0.6, 0);
        }
    }

    public void randomEffect(IExplosiveEntity entity) {
        ServerLevel level = (ServerLevel) entity.getLevel();
        Random random = new Random();
        // nextInt(0, 10) yields 0 to 9. 0 does nothing, 1 (10%) spawns COLLAPSING_TNT, 2 to 5
        // (40%) GRAVITY_TNT, and 6 to 9 (40%) GRAVITY_DYNAMITE. In every branch x and z velocity
        // lie in [-4, 4), while y lies in [-3.84, 4.16), shifted by +0.16.
        switch (random.nextInt(0,10)) {
            case 1 -> {
                PrimedLTNT tnt = BlockRegistry.COLLAPSING_TNT.get().explode(level, false, entity.x(), entity.y(), entity.z(), entity.owner());
                if (tnt == null) return;
                tnt.m_20334_((Math.random() - 0.5) * 8, (Math.random() - 0.48) * 8, (Math.random() - 0.5) * 8);
            }
            case 2,3,4,5 -> {
                PrimedLTNT tnt = BlockRegistry.GRAVITY_TNT.get().explode(level, false, entity.x(), entity.y(), entity.z(), entity.owner());
                if (tnt == null) return;
                tnt.m_20334_((Math.random() - 0.5) * 8, (Math.random() - 0.48) * 8, (Math.random() - 0.5) * 8);
            }
            case 6,7,8,9 -> {
                LExplosiveProjectile entityProjectile = EntityRegistry.GRAVITY_DYNAMITE.get().m_20615_(level);
                if (entityProjectile == null) return;
                entityProjectile.m_6034_(entity.x(), entity.y(), entity.z());
                entityProjectile.setOwner(entity.owner());
                entityProjectile.m_20334_((Math.random() - 0.5) * 8, (Math.random() - 0.48) * 8, (Math.random() - 0.5) * 8);
                level.m_7967_(entityProjectile);
            }
            default -> {

            }
        }
    }
    
    // casts a ray in a random direction and returns the first non-air block within range
    public BlockPos raycast(IExplosiveEntity entity) {
        if(!(entity.getLevel() instanceof ServerLevel level)) return null;
        // theta and yaw are uniform in [-π, π). The direction built below has length 1, so each
        // step moves one block along the ray.
        double theta = (Math.random() - 0.5) * Math.PI * 2, yaw = (Math.random() - 0.5) * Math.PI * 2;
        float x = (float) (-Math.sin(yaw) * Math.cos(theta)), y = -(float) Math.sin(theta), z = (float) (Math.cos(yaw) * Math.cos(theta));
        double xx = entity.x(), yy = entity.y(), zz = entity.z();
        int range = 72;
        for (int i = 0; i < range; i++) {
            // The first cell tested is the entity's own block, and the 72 steps end about 71
            // blocks out. The first cell where m_60795_ is false is returned; if there is none,
            // the method returns null.
            BlockPos pos = Builds.newBlockPos(xx, yy, zz);
            BlockState block = level.m_8055_(pos);
            if (!block.m_60795_()) return pos;
            xx += x;
            yy += y;
            zz += z;
        }
        return null;
    }
}
