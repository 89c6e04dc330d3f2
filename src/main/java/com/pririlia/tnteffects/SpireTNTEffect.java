/*
 * On explosion, spawns vanilla PrimedTnt at each point of a square grid around the explosive. x
 * and z run from -square to square and are scaled by size, so square 1 with count 5 gives 9 points
 * and 45 entities. summonSpire places each entity 5 to 8 blocks below the explosive, with (0,
 * 3.69, 0) passed to m_20334_ and its index i passed to m_32085_.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.block.Block;

public class SpireTNTEffect extends PrimedTNTEffect {

    /**
     * size is the grid spacing in blocks, square the half-width in grid steps, and count the
     * entities per grid point.
     */
    int size, square, count;

    public SpireTNTEffect(int size, int square, int count) {
        this.size = size;
        this.square = square;
        this.count = count;
    }

    public void serverExplosion(IExplosiveEntity entity) {
        for (int x = -square; x <= square; x++)
            for (int z = -square; z <= square; z++)
                summonSpire(entity, count, x * size, z * size);
    }

    public static void summonSpire(IExplosiveEntity entity, int count, double xOffset, double zOffset) {
        ServerLevel level = ((ServerLevel) entity.getLevel());
        for (int i = 0; i < count; i++) {
            PrimedTnt tnt = new PrimedTnt(level, entity.x() + xOffset, entity.y() - 5 - Math.random() * 3, entity.z() + zOffset, entity.owner());
            tnt.m_20334_(0, 3.69, 0);
            tnt.m_32085_(i);
            level.m_7967_(tnt);
        }
    }

    public void spawnParticles(IExplosiveEntity entity) {

    }

    public Block getBlock() {
        return BlockRegistry.SPIRE_TNT.get();
    }

}
