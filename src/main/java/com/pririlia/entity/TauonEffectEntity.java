/*
 * A primed Lucky TNT entity whose only constructor gives it a new TauonEffect, exposing a public,
 * initially empty list of Tauon objects.
 */
package com.pririlia.entity;

import com.pririlia.tnteffects.TauonEffect;
import com.pririlia.unluckytntmod.util.Tauon;

import java.util.ArrayList;

import luckytntlib.entity.PrimedLTNT;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class TauonEffectEntity extends PrimedLTNT {

    public ArrayList<Tauon> tauons = new ArrayList<>();

    public TauonEffectEntity(EntityType<PrimedLTNT> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, new TauonEffect());
    }

}
