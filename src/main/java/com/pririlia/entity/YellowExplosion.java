/*
 * A GasExplosion built with a YellowExplosionEffect, so it keeps the inherited size, energy grid
 * and gas-ball list unchanged.
 */
package com.pririlia.entity;

import com.pririlia.tnteffects.YellowExplosionEffect;

import luckytntlib.entity.PrimedLTNT;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class YellowExplosion extends GasExplosion {

    public YellowExplosion(EntityType<PrimedLTNT> pEntityType, Level pLevel, YellowExplosionEffect effect) {
        super(pEntityType, pLevel, effect);
    }

}
