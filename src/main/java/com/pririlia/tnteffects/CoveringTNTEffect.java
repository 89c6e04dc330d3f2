package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.block.Block;

/**The covering TNT is quite interesting.<br>
 * Upon explosion, a square grid of TNTs is spawned 100 blocks above it, to then fall down and explode, making a big crater.<br>
 * These TNTs have a short fuse.<br>
 */
public class CoveringTNTEffect extends PrimedTNTEffect {
    final int size;
    public CoveringTNTEffect(int size) {
        this.size = size;
    }

    /**
     * Spawns (2 * size + 1) squared TNTs, so size 2 gives 25 and size 10 gives 441. A negative
     * size spawns none, because the loop starts at -size, which is then above size.
     */
    public void serverExplosion(IExplosiveEntity entity) {
        ServerLevel world = (ServerLevel) entity.getLevel();
        /*One TNT per position of the (2 * size + 1) x (2 * size + 1) grid, shot downwards*/
        for (int x = -size; x <= size; x++) {
            for (int z = -size; z <= size; z++) {
                // Each TNT keeps this entity's owner and sits 100 blocks higher, shifted by its
                // grid offset.
                PrimedTnt tnt = new PrimedTnt(world, entity.x() + x, entity.y() + 100, entity.z() + z, entity.owner());
                tnt.m_32085_(25);
                tnt.m_20334_(0, -8, 0);
                world.m_7967_(tnt);
            }
        }
    }

    public void spawnParticles(IExplosiveEntity entity) {
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
    }
    
    public Block getBlock() {
    	return BlockRegistry.COVERING_TNT.get();
    }
    
    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
    	return 80;
    }
}
