/*
 * While its fuse is still burning, strikes lightning and sets off explosions every tick. Once the
 * remaining fuse drops below 240 (60 ticks after a default start of 300), each tick spawns a
 * lightning bolt at the entity. On the server the same tick also credits the bolt to the owning
 * player and runs a size-6 explosion two blocks above.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.block.Block;

public class FlashTNTEffect extends PrimedTNTEffect {

    @Override
    public void explosionTick(IExplosiveEntity tntEntity) {
        if (tntEntity.getTNTFuse() < 240) {
            LightningBolt lightning = EntityType.f_20465_.m_20615_(tntEntity.getLevel());
            // If the bolt cannot be created, the tick ends before the explosion as well.
            if (lightning == null) return;
            lightning.m_146884_(tntEntity.getPos());
            if (!tntEntity.getLevel().m_5776_()) {
                // The bolt is credited to the owner only when the owner is a server-side player;
                // otherwise it has no cause.
                if (tntEntity.owner() instanceof ServerPlayer player)
                    lightning.m_20879_(player);
                ImprovedExplosion explosion = new ImprovedExplosion(tntEntity.getLevel(), (Entity) tntEntity, tntEntity.getPos().m_82520_(0, 2, 0), 6);
                // This runs on every qualifying tick, so the blasts repeat until the fuse ends.
                explosion.doBlockExplosion(1.1f, 1.1f, 0.5f, 2f, true, true);
                explosion.doEntityExplosion(5, true);
            }

            tntEntity.getLevel().m_7967_(lightning);
        }
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        return 300;
    }

    public Block getBlock() {
        return BlockRegistry.FLASH_TNT.get();
    }
}
