/*
 * Holds the TNT's fuse at 80 until a trigger is seen at its block, then lets it count down and
 * blow up. The blast is a size 8 ImprovedExplosion that hits blocks first and then entities. The
 * entity tag "fused" is the only state kept between ticks.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;

public class TimeAbleTNTEffect extends PrimedTNTEffect {
    @Override
    public void serverExplosion(IExplosiveEntity entity) {
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), 8);
        explosion.doBlockExplosion();
        explosion.doEntityExplosion(explosion.size, true);
    }

    @Override
    public void spawnParticles(IExplosiveEntity entity) {
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        return 80;
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        if (!(entity.getLevel() instanceof ServerLevel level)) return;
        Entity e = (Entity) entity;
        // Until the tag exists, the fuse is reset to 80 on every tick, so it never runs down.
        if (!e.m_19880_().contains("fused")) entity.setTNTFuse(getDefaultFuse(entity));
        // Tagging needs m_276867_ to be true at the TNT's block and f_19797_ to be above 20. The
        // reset runs first, so the countdown starts from a full 80.
        if (!e.m_19880_().contains("fused") && level.m_276867_(Builds.newBlockPos(entity.x(), entity.y(), entity.z())) && e.f_19797_ > 20)
            e.m_20049_("fused");
    }

    @Override
    public Block getBlock() {
        return BlockRegistry.TIMEABLE_TNT.get();
    }
}
