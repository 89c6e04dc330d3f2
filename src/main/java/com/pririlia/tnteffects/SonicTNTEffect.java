/*
 * Clears a sphere of radius 8 centred 3 above the explosive. Each non-empty block with resistance
 * under 1000 is removed, and those within distance 7 first become a projectile tagged with the
 * block's registry name. An ImprovedExplosion of size 8, placed 1.5 below the explosive, then runs
 * its entity explosion at 2.69.
 */
package com.pririlia.tnteffects;

import com.pririlia.networking.PersistentDataModifyPacket;
import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.PacketDistributor;

public class SonicTNTEffect extends PrimedTNTEffect {

    public void serverExplosion(IExplosiveEntity entity) {
        ExplosionHelper.doSphericalExplosion(entity.getLevel(), entity.getPos().m_82520_(0, 3, 0), 8, (level, pos, state, distance) -> {
            if (!state.m_60795_() && state.getExplosionResistance(level, pos, ImprovedExplosion.dummyExplosion(level)) < 1000.0F) {
                // Blocks between 7 and 8 away are removed without a projectile.
                if (distance <= 7)
                    spawnEntity(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString(), level, pos, entity.owner());
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
        });
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos().m_82520_(0, -1.5, 0), 8);
        explosion.doEntityExplosion(2.69f, true);
    }

    /**
     * Stores the block name in the projectile's persistent data under "resource" and sends all
     * clients a packet with the same key, name and projectile id. The key must match on both
     * sides.
     */
    public void spawnEntity(String resource, Level level, BlockPos pos, Entity owner) {
        LExplosiveProjectile projectile = EntityRegistry.CUSTOM_PROJECTILE.get().m_20615_(level);
        // A null from the factory skips both the spawn and the packet.
        if (projectile == null)
            return;
        projectile.getPersistentData().m_128359_("resource", resource);
        projectile.m_5602_(owner);
        projectile.m_6034_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        projectile.m_20334_(0, 0.70, 0);
        level.m_7967_(projectile);
        // Sync the block resource to clients so the projectile renders as that block
        PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new PersistentDataModifyPacket("resource", resource, projectile.m_19879_()));
    }

    public Block getBlock() {
        return BlockRegistry.SONIC_TNT.get();
    }

}
