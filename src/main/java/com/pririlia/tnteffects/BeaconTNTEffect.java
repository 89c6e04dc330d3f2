package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.level.block.Block;

/**
 * Effect of the corrupted beacon. Portal and demon projectiles look for entities with this effect
 * and do not explode near them.
 */
public class BeaconTNTEffect extends PrimedTNTEffect {

    /**
     * The block is looked up on each call, not stored, because EntityRegistry builds this effect
     * before blocks are registered.
     */
    @Override
    public Block getBlock() {
        return BlockRegistry.CORRUPTED_BEACON.get();
    }
}
