/*
 * When the dynamite explodes, it makes no blast of its own. Instead, on the server it spawns a
 * FISSION_BOMB_SMALL entity at its position, credited to the same owner.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;

public class NukeDynamiteEffect extends PrimedTNTEffect{
    
    @Override
    public Item getItem() {
        return ItemRegistry.TACTICAL_NUKE_DYNAMITE.get();
    }

    @Override
    public void serverExplosion(IExplosiveEntity entity) {
        ServerLevel level = (ServerLevel) entity.getLevel();
        PrimedLTNT tnt = EntityRegistry.FISSION_BOMB_SMALL.get().m_20615_(level);
        // If m_20615_ gives null, nothing is spawned and the explosion has no effect.
        if (tnt == null) return;
        tnt.setOwner(entity.owner());
        tnt.m_146884_(entity.getPos());
        level.m_7967_(tnt);
    }
    
}
