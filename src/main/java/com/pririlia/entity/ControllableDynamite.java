/*
 * A Lucky TNT projectile bound to a new ControllableDynamiteEffect whose entity-hit handling drops
 * hits on any PrimedLTNT, so it passes through primed Lucky TNT entities; every other entity hit
 * goes to the inherited handling.
 */
package com.pririlia.entity;

import com.pririlia.tnteffects.ControllableDynamiteEffect;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.entity.PrimedLTNT;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ControllableDynamite extends LExplosiveProjectile {

    public ControllableDynamite(EntityType<LExplosiveProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, new ControllableDynamiteEffect());
    }

    @Override
    public void m_5790_(EntityHitResult pResult) {
        if(!(pResult.m_82443_() instanceof PrimedLTNT))
            super.m_5790_(pResult);
    }
}
