/*
 * Spawns one effect entity at the TNT's position when it explodes and fills that entity's tauons
 * list with count Tauon objects scattered around the blast point. Each Tauon is also handed the
 * shared list it joins. The item reported for this effect comes from the item registry.
 */
package com.pririlia.tnteffects;

import com.pririlia.entity.TauonEffectEntity;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.registry.ItemRegistry;
import com.pririlia.unluckytntmod.util.Tauon;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.item.Item;

public class TauonTNTEffect extends PrimedTNTEffect {
    final int count;

    public TauonTNTEffect(int count) {
        this.count = count;
    }

    @Override
    public void serverExplosion(IExplosiveEntity entity) {
        TauonEffectEntity effect = (TauonEffectEntity) EntityRegistry.TAUON_EFFECT_ENTITY.get().m_20615_(entity.getLevel());
        // A null result from creating the entity ends the explosion with nothing spawned.
        if (effect == null) return;
        effect.m_146884_(entity.getPos());
        // Each offset is (random - 0.5) * dist, so every Tauon lands within 0.1 of the TNT on each
        // axis.
        double dist = 0.2D;
        for (int i = 0; i < count; i++) {
            effect.tauons.add(new Tauon(
                    entity.x() + (Math.random() - 0.5) * dist,
                    entity.y() + (Math.random() - 0.5) * dist,
                    entity.z() + (Math.random() - 0.5) * dist,
                    entity.getLevel(), effect.tauons));
        }
        // The entity is passed to m_7967_ only after the loop has filled its list.
        entity.getLevel().m_7967_(effect);
    }

    @Override
    public Item getItem() {
        return ItemRegistry.TAUON_DYNAMITE.get();
    }
}
