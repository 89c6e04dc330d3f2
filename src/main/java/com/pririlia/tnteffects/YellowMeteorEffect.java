/*
 * Turns a meteor into a yellow gas explosion once it lands or comes near a block. Each server
 * tick, explosionTick pins the fuse at 200 and emits trail particles 24 blocks above the meteor.
 * It also checks an 11 by 11 area at the meteor's height. Either trigger calls serverExplosion and
 * then m_6074_ on the meteor. serverExplosion builds a yellow gas explosion entity. If another gas
 * explosion is in range, it feeds the new blast's energy into that explosion's spheres instead of
 * adding the new entity.
 */
package com.pririlia.tnteffects;

import com.pririlia.entity.GasExplosion;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;
import com.pririlia.unluckytntmod.util.GasBall;

import java.util.List;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class YellowMeteorEffect extends PrimedTNTEffect {

    /** Spawns a yellow gas explosion, or feeds its energy into a gas explosion already nearby */
    public void serverExplosion(IExplosiveEntity entity){
        ServerLevel level = (ServerLevel) entity.getLevel();
        // The created entity is cast to GasExplosion. A null result ends the call with no
        // explosion.
        GasExplosion gasExplosion = (GasExplosion) ((EntityType) EntityRegistry.YELLOW_EXPLOSION.get()).m_20615_(level);
        if(gasExplosion == null) return;
        gasExplosion.setOwner(entity.owner());
        gasExplosion.m_146884_(entity.getPos());
        // The fuse comes from the new entity's own effect, so it follows whatever default that
        // effect declares.
        gasExplosion.m_32085_(gasExplosion.getEffect().getDefaultFuse(gasExplosion));
        gasExplosion.m_20334_(0, 0, 0);

        GasExplosionEffect ownEffect = (GasExplosionEffect) gasExplosion.getEffect();
        // Searches a box built from the meteor position and the new explosion's size. Every branch
        // below returns, so only the first GasExplosion in the list is ever handled.
        List<Entity> entities = level.m_45933_(gasExplosion, AABB.m_165882_(entity.getPos(),gasExplosion.size, gasExplosion.size, gasExplosion.size));
        for(Entity e : entities){
            if(e instanceof GasExplosion e1){
                GasExplosionEffect effect = (GasExplosionEffect) e1.getEffect();
                // tablePos is the new blast's position in the existing explosion's table. It
                // indexes energyLevels below, so each coordinate must lie inside that array.
                BlockPos tablePos = effect.getTableFromPos(e1, e1.m_20097_(), gasExplosion.m_20097_());
                for(int i = 0; i < e1.spheres.size(); i++){
                    GasBall sphere = e1.spheres.get(i);
                    BlockPos sPos = sphere.getTablePos();
                    // Compares m_123331_ of the two table positions with the sphere's ticks
                    // squared (25 for a sphere 5 ticks old). The first sphere that passes takes
                    // all the energy and the call ends.
                    if(tablePos.m_123331_(sPos) <= sphere.getTicks()*sphere.getTicks()){
                        sphere.addEnergy(ownEffect.energy);
                        return;
                    }
                }
                // If the cell is already marked, the energy is split over the existing spheres
                // with truncation: 100 over 3 spheres gives 33 each. With no spheres the loop does
                // nothing.
                if(e1.energyLevels[tablePos.m_123341_()][tablePos.m_123342_()][tablePos.m_123343_()]) {
                    int s = e1.spheres.size();
                    int energy = (int) ((float) ownEffect.energy / s);
                    for(int i = 0; i < s; i++) {
                        GasBall sphere = e1.spheres.get(i);
                        sphere.addEnergy(energy);
                    }
                }
                // A sphere with the full energy is added whether or not the split ran. In this
                // path the new entity is never passed to m_7967_.
                e1.spheres.add(new GasBall(tablePos, ownEffect.energy, e1));
                return;
            }
        }
        // Reached only when no gas explosion is in range. energyLevels is sized size cubed before
        // the entity goes to m_7967_.
        gasExplosion.m_20242_(true);
        gasExplosion.energyLevels = new boolean[gasExplosion.size][gasExplosion.size][gasExplosion.size];
        level.m_7967_(gasExplosion);

    }

    public void spawnParticles(IExplosiveEntity entity){

    }

    public int getTicks(IExplosiveEntity entity) {
        // Counts ticks down from the default fuse. explosionTick resets the fuse every tick, so
        // this reads 0 right after that reset.
        return getDefaultFuse(entity) - entity.getTNTFuse();
    }

    @Override
    public void explosionTick(IExplosiveEntity entity) {
        if(entity.getLevel() instanceof ServerLevel level) {
            Entity e = (Entity) entity;
            // Writing the default back every tick stops the fuse from running out. The meteor ends
            // only through one of the two serverExplosion paths below.
            entity.setTNTFuse(getDefaultFuse(entity));
            Vec3 pos1 = e.m_20182_();
            // While f_19797_ is 2 or less, this trigger is skipped even when m_20096_ holds.
            if(e.f_19797_ > 2 && e.m_20096_()) {
                serverExplosion(entity);
                e.m_6074_();
                return;
            }
            for (ServerPlayer player : level.m_6907_()) {
                level.m_8624_(player, ParticleTypes.f_123813_, true, pos1.m_7096_(), pos1.m_7098_() + 24, pos1.m_7094_(), 5, 3, 3, 3, .5);
                level.m_8624_(player, ParticleTypes.f_123778_, true, pos1.m_7096_(), pos1.m_7098_() + 24, pos1.m_7094_(), 5, 3, 3, 3, 2);
            }

            // Probes 121 positions at the meteor's own height, within 5 blocks on x and z. The
            // first state passing m_60815_ triggers the explosion.
            for(int x = -5; x <= 5; x++) {
                for(int z = -5; z <= 5; z++) {
                    Vec3 pos = new Vec3(x, 0, z);
                    BlockPos position = BlockPos.m_274446_((entity.getPos()).m_82549_(pos));
                    BlockState state = Builds.getBlockFast(entity.getLevel(), position);
                    if(state.m_60815_()) {
                        serverExplosion(entity);
                        e.m_6074_();
                        return;
                    }
                }
            }
        }
    }

    public Block getBlock() {
        return Blocks.f_50016_;
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity e) {
        // Fixed at 200 for every entity. explosionTick writes this value back each tick.
        return 200;
    }
}
