/*
 * Turns a primed TNT into a tower effect. While the fuse runs, each tick adds 0.06 to the entity's
 * vertical motion. On explosion it first places the pririlia:outpost_small structure template
 * offset from the entity, then walks a radius-12 sphere around it. Each block in the sphere that
 * passes the state check becomes a custom explosive projectile tagged with the block's registry
 * key, and its position is set to a fixed block's default state. The key is stored in the
 * projectile's persistent data and is also broadcast to every client, keyed by the projectile's
 * entity id.
 */
package com.pririlia.tnteffects;

import com.pririlia.networking.PersistentDataModifyPacket;
import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.network.PacketDistributor;

public class FallingTowerTNTEffect extends PrimedTNTEffect {
    public void serverExplosion(IExplosiveEntity ent) {
        // The structure is placed before the sphere pass runs, so the pass sees the world after
        // placement.
        placeStructure(ent);
        ExplosionHelper.doSphericalExplosion(ent.getLevel(), ent.getPos(), 12, (lev, p, s, d) -> {
            if (!s.m_60795_()) {
                spawnEntity(BuiltInRegistries.f_256975_.m_7981_(s.m_60734_()).toString(), lev, p, ent.owner());
                lev.m_46597_(p, Blocks.f_50016_.m_49966_());
            }
        });
    }

    @Override
    public void explosionTick(IExplosiveEntity ent) {
        ((Entity) ent).m_20256_(((Entity) ent).m_20184_().m_82520_(0, 0.06, 0));
    }

    public void placeStructure(IExplosiveEntity ent) {
        ServerLevel sl = (ServerLevel) ent.getLevel();
        StructureTemplate struct = sl.m_215082_().m_230359_(new ResourceLocation("pririlia", "outpost_small"));
        // Both anchor positions come from the entity position shifted by -6 on x and z. They
        // differ only by one block on y (-9 and -8), and the placement uses flag 3 with the
        // level's random source.
        struct.m_230328_(sl, Builds.newBlockPos(ent.getPos().m_82520_(-6, -9, -6)), Builds.newBlockPos(ent.getPos().m_82520_(-6, -8, -6)), new StructurePlaceSettings(), ent.getLevel().m_213780_(), 3);
    }

    public void spawnEntity(String resource, Level levelIn, BlockPos pos, Entity owner) {
        LExplosiveProjectile projectile = EntityRegistry.CUSTOM_PROJECTILE.get().m_20615_(levelIn);
        // A null result ends the spawn quietly; no data is written and no packet is sent.
        if (projectile == null) return;
        projectile.getPersistentData().m_128359_("resource", resource);
        projectile.m_5602_(owner);
        projectile.m_6034_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        levelIn.m_7967_(projectile);
        // The packet repeats the same "resource" key and value with the projectile's entity id, so
        // clients can attach the string to their copy of the entity.
        PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new PersistentDataModifyPacket("resource", resource, projectile.m_19879_()));
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity entity) {
        // 160 ticks of fuse before serverExplosion runs.
        return 160;
    }

    public Block getBlock() {
        return BlockRegistry.FALLING_TOWER.get();
    }
}
