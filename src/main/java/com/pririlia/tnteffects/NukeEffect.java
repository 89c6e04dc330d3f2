/*
 * After a 200 tick fuse it makes no blast of its own. Instead it spawns a FISSION_BOMB entity at
 * its position on the server, credited to its owner, and uses NUKE as its block.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

public class NukeEffect extends PrimedTNTEffect {

    @Override
    public void serverExplosion(IExplosiveEntity entity) {
        ServerLevel level = (ServerLevel) entity.getLevel();
        PrimedLTNT tnt = EntityRegistry.FISSION_BOMB.get().m_20615_(level);
        // If m_20615_ gives null, the method returns and nothing happens.
        if (tnt == null) return;
        tnt.setOwner(entity.owner());
        tnt.m_146884_(entity.getPos());
        level.m_7967_(tnt);
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
        return 200;
    }

    @Override
    public Block getBlock() {
        return BlockRegistry.NUKE.get();
    }

}
