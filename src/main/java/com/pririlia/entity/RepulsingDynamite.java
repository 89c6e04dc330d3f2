/*
 * A Lucky TNT projectile with a RepulsingDynamiteEffect whose block-hit override bounces it
 * without calling the inherited handling. The entity is lifted 1.5 up, and the y part of its
 * movement is replaced by 0.6 while x and z stay the same, so (0.3, -1.2, 0.1) becomes (0.3, 0.6,
 * 0.1).
 */
package com.pririlia.entity;

import com.pririlia.tnteffects.RepulsingDynamiteEffect;

import luckytntlib.entity.LExplosiveProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class RepulsingDynamite extends LExplosiveProjectile {
    public RepulsingDynamite(EntityType<LExplosiveProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, new RepulsingDynamiteEffect());
    }

    @Override
    public void m_8060_(BlockHitResult pResult) {
        Vec3 movement = this.m_20184_();

        this.m_146884_(getPos().m_82520_(0D, 1.5D, 0D));

        this.m_20256_(movement.m_82492_(0D, movement.m_7098_(), 0D).m_82520_(0D, 0.6D, 0D));
    }

}
