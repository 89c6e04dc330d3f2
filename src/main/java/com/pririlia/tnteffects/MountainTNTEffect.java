/*
 * Builds the structure named mountain through StructureTNTEffect, passing it four offsets, with a
 * 100 tick fuse and its own registered block.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;

import net.minecraft.world.level.block.Block;

public class MountainTNTEffect extends StructureTNTEffect {

    public MountainTNTEffect() {
        super("mountain", -12, 0, -10, -1);
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
        return 100;
    }

    @Override
    public Block getBlock() {
        return BlockRegistry.MOUNTAIN_TNT.get();
    }
    
}
