/*
 * Makes a projectile that, on exploding, does a block and an entity explosion and then deals extra
 * projectile damage to entities in a 16-block box. It does nothing if a beacon TNT is within 40
 * blocks of the point 57 blocks below it. While in flight it sends reddish dust particles to every
 * player.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import java.util.List;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

public class DemonProjectileEffect extends PrimedTNTEffect {
    public void serverExplosion(IExplosiveEntity entity) {
        //Don't explode near a beacon TNT (checked 57 blocks below this entity)
        ServerLevel level = (ServerLevel) entity.getLevel();
        for(Entity e : level.m_8583_()) {
            double x1 = entity.x();
            // The beacon check measures from 57 blocks below this entity, not from its own
            // position.
            double y1 = entity.y() - 57;
            double z1 = entity.z();
            if(e instanceof PrimedLTNT tnt && tnt.getEffect() instanceof BeaconTNTEffect) {
                double distance = Math.sqrt(e.m_20275_(x1, y1, z1));
                if(distance < 40) {
                    return; //can't damage beacon-affected area
                }
            }
        }

        ImprovedExplosion explosion = new ImprovedExplosion(level, (Entity) entity, entity.getPos(), 3);
        explosion.doBlockExplosion(1.7f, 1.9f, 0.3f, 0.6f, true, true);
        explosion.doEntityExplosion(3.0f, false);
        List<Entity> entities = level.m_45933_((Entity)entity, AABB.m_165882_(entity.getPos(), 16, 16, 16));
        for (Entity e : entities) {
            float addDamage = 0;
            // The bonus grows with l.m_21233_(): a value of 20 adds 0.14, for 18.14 damage in
            // total.
            if (e instanceof LivingEntity l) addDamage += (float) (l.m_21233_() * 0.007);
            e.m_6469_(Builds.getProjectileDamage(level, entity.owner(), (Entity)entity), 18.0f + addDamage);
        }
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        // Particles are sent on about three ticks in four, and only on the server.
        if (!(entity.getLevel() instanceof ServerLevel level) || Math.random() > 0.75) return; //Client side, or skipped at random
        for (ServerPlayer player : level.m_6907_()) {
            // The red part varies between 0.82 and 0.92, so the colour flickers a little from tick
            // to tick.
            level.m_8624_(player, new DustParticleOptions(new Vector3f((float) (Math.random() * 0.1 + 0.82f), 0.15f, 0.1f), 4.0f), true, entity.x(), entity.y(), entity.z(), 1, 1, 1, 1, 0);
        }
    }
    
    public boolean airFuse() {
    	return true;
    }
    
    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
    	return 200;
    }

    public Block getBlock() {
        // The switch picks a value from 0 to 4, each equally likely, so dark matter comes up about
        // one time in five.
        return switch ((int) (Math.random() * 5)) {
            case 0 -> Blocks.f_50450_;
            case 1 -> Blocks.f_50721_;
            case 2 -> Blocks.f_50730_;
            case 3 -> Blocks.f_50701_;
            default -> BlockRegistry.DARK_MATTER.get();
        };
    }
}
