/*
 * Simulates points that attract each other through a shared list, hurt living entities they touch
 * and show a coloured dust particle each tick. Each tick moves a point by its current velocity and
 * then adds the pull of every other point in the list. It then damages and possibly removes
 * entities in a small box and sends the particle to every player. All members of one list must be
 * ticked together for the attraction to act.
 */
package com.pririlia.unluckytntmod.util;

import com.pririlia.unluckytntmod.UnluckyCommonEvents;

import java.util.ArrayList;

import net.minecraft.core.Position;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Tauon implements Position {
    
    /**
     * Shared list that includes this point; the identity check skips it.
     */
    ArrayList<Tauon> tauons;
    
    Level level;
    
    Vec3 position;
    
    double mx;
    double my;
    double mz;
    
    /**
     * Divisor on the pull, so the pull toward a point at distance d has size 1 / (256 d). Example:
     * at distance 2 each tick adds 2 / 4 / 256 ≈ 0.002.
     */
    public static final double slowDown = 256D;
    
    public int age;
    
    public Tauon(double x, double y, double z, Level level, ArrayList<Tauon> tauons) {
        this.level = level;
        position = new Vec3(x, y, z);
        this.tauons = tauons;
        init();
    }
    
    public void init() {
        mx = 0.0;
        my = 0.0;
        mz = 0.0;
    }
    
    public void tick() {
        age++;
        // Moves by the velocity from before this tick's pull, which then applies from the next
        // tick.
        position = position.m_82520_(mx, my, mz);
        for (Tauon tauon : tauons) {
            if (this != tauon) {
                Vec3 normalPos = tauon.position.m_82546_(position);
                double distanceSquared = normalPos.m_82556_();
                // Points at the same spot exert no pull on each other.
                if (distanceSquared != 0) {
                    mx += normalPos.m_7096_() / distanceSquared / slowDown;
                    my += normalPos.m_7098_() / distanceSquared / slowDown;
                    mz += normalPos.m_7094_() / distanceSquared / slowDown;
                }
            }
        }
        damageAroundPos(level, position);
        if (level instanceof ServerLevel sLevel) {
            for (ServerPlayer player : sLevel.m_6907_()) {
                // One dust particle of size 3 is sent to each player with the long-distance flag
                // set. Its colour is high red, middling green and low blue, re-rolled each call.
                sLevel.m_8624_(player, new DustParticleOptions(new Vector3f(getRed(), getGreen(), getBlue()), 3), true, m_7096_(), m_7098_(), m_7094_(), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }
    
    public float getRed() {
        return (float) (0.9 + Math.random() * 0.1);
    }
    
    public float getGreen() {
        return (float) (0.4 + Math.random() * 0.1);
    }
    
    public float getBlue() {
        return (float) (0.1 + Math.random() * 0.1);
    }
    
    public void damageAroundPos(Level level, Vec3 pos) {
        // Size 2 makes a box reaching one block each way from the point.
        int size = 2;
        AABB deathBox = AABB.m_165882_(pos, size, size, size);
        for (Entity entity : level.m_45933_(null, deathBox)) {
            if (entity instanceof LivingEntity lEntity) {
                // Damage drops by one per tick of age, reaching zero at age 50.
                entity.m_6469_(Builds.getTauonDamage(level, entity), 50 - age);
                CompoundTag data = lEntity.getPersistentData();
                // The persistent flag makes the particle burst and removal happen once per dying
                // entity.
                if (lEntity.m_21224_() && !data.m_128471_("unluckyParticleEffect")) {
                    lEntity.getPersistentData().m_128379_("unluckyParticleEffect", true);
                    UnluckyCommonEvents.particles(lEntity);
                    lEntity.m_146870_();
                }
            }
        }
    }
    
    @Override
    public double m_7096_() {
        return position.m_7096_();
    }
    
    @Override
    public double m_7098_() {
        return position.m_7098_();
    }
    
    @Override
    public double m_7094_() {
        return position.m_7094_();
    }
}
