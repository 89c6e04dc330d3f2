/*
 * A primed Lucky TNT entity whose only constructor gives it a new InterdimensionalTNTEffect,
 * holding two public lists that start empty: structure template block infos and RiftFragment
 * objects.
 */
package com.pririlia.entity;

import com.pririlia.tnteffects.InterdimensionalTNTEffect;
import com.pririlia.unluckytntmod.util.RiftFragment;

import java.util.ArrayList;

import luckytntlib.entity.PrimedLTNT;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class InterdimensionalTNT extends PrimedLTNT {

    public ArrayList<StructureTemplate.StructureBlockInfo> blocks = new ArrayList<>();
    public ArrayList<RiftFragment> fragments = new ArrayList<>();

    /**
     * Each instance gets its own effect object, created at construction.
     */
    public InterdimensionalTNT(EntityType<PrimedLTNT> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, new InterdimensionalTNTEffect());
    }
}
