/*
 * Drives a holder entity whose work is advancing Tauon objects. Each tick it calls tick on every
 * Tauon held by a TauonEffectEntity, and once the fuse is below 10 it destroys the entity, so a
 * countdown from the default 70 lasts about 60 ticks.
 */
package com.pririlia.tnteffects;

import com.pririlia.entity.TauonEffectEntity;
import com.pririlia.unluckytntmod.util.Tauon;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class TauonEffect extends PrimedTNTEffect {

    public void spawnParticles(IExplosiveEntity entity) {
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        // Other explosive entities using this effect skip the Tauon step but are still destroyed
        // by the fuse check.
        if (entity instanceof TauonEffectEntity) {
            TauonEffectEntity e = (TauonEffectEntity) entity;
            for (Tauon tauon : e.tauons) {
                tauon.tick();
            }
        }
        if (entity.getTNTFuse() < 10) {
            entity.destroy();
        }
    }

    public Block getBlock() {
        return Blocks.f_50016_;
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
        return 70;
    }
}
