/*
 * A primed Lucky TNT entity built with a GasExplosionEffect that exposes public fields: size
 * starting at 240, an energyLevels grid that stays null until assigned, and an initially empty
 * list of GasBall objects.
 */
package com.pririlia.entity;

import com.pririlia.tnteffects.GasExplosionEffect;
import com.pririlia.unluckytntmod.util.GasBall;

import java.util.ArrayList;

import luckytntlib.entity.PrimedLTNT;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class GasExplosion extends PrimedLTNT {

    public int size = 240;
    public boolean[][][] energyLevels;
    public ArrayList<GasBall> spheres = new ArrayList<>();

    public GasExplosion(EntityType<PrimedLTNT> pEntityType, Level pLevel, GasExplosionEffect effect) {
        super(pEntityType, pLevel, effect);
    }


}
