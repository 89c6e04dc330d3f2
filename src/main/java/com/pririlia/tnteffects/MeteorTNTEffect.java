/*
 * Drives a meteor shower from the fuse value, all on a ServerLevel. At fuse 54 it turns a radius
 * 10 sphere of blocks into falling block entities and gives every entity within 35 blocks an
 * upward velocity. While the fuse is 4, 3 or 2, each falling block within 50 blocks is swapped for
 * primed TNT that keeps its motion. serverExplosion then does a size 10 blast. With the 140 tick
 * fuse counting down, the lift comes 86 ticks in and the swap comes 136 to 138 ticks in.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class MeteorTNTEffect extends PrimedTNTEffect{

    /**
     * This is the radius of the final blast, and a third of it is used for entity damage.
     */
    final int size = 10;

    @Override
    public void serverExplosion(IExplosiveEntity entity) {
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), size);
        explosion.doBlockExplosion();
        explosion.doEntityExplosion(explosion.size/3, true);
    }

    @Override
    public void spawnParticles(IExplosiveEntity entity) {
        
    }
    
    @Override
    public void explosionTick(IExplosiveEntity entity) {
        int fuse = entity.getTNTFuse();
        if(entity.getLevel() instanceof ServerLevel serverLevel) {
            // This is an exact match, so the lift runs on a single tick and is skipped entirely if
            // the fuse never equals 54.
            if(fuse == 54) {
                // Turns the surrounding blocks into falling blocks and launches everything nearby upwards
                ExplosionHelper.doSphericalExplosion(serverLevel, entity.getPos(), 10, (level, pos, state, distace) -> {
                    // The cell is cleared first, and the falling entity carries the original state
                    // captured in state.
                    level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                    // The constructor is looked up by this signature: level, x, y, z and the block
                    // state.
                    Class<?>[] parameters = new Class<?>[] {Level.class, double.class, double.class, double.class, BlockState.class};
                    try {
                        // The falling block constructor taking a block state is not public
                        Constructor<FallingBlockEntity> sandConstructor = FallingBlockEntity.class.getDeclaredConstructor(parameters);
                        sandConstructor.setAccessible(true);
                        try {
                            // The entity is centred on the block in x and z, while y stays at the
                            // block's base.
                            FallingBlockEntity sand = sandConstructor.newInstance(level, pos.m_123341_() + 0.5F, pos.m_123342_(), pos.m_123343_() + 0.5F, state);
                            level.m_7967_(sand);
                        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | InstantiationException ex) {
                            // A failure is only printed, so that cell stays cleared with no
                            // falling entity, and the sphere goes on.
                            ex.printStackTrace();
                        }
                    } catch (SecurityException | NoSuchMethodException ex) {
                        ex.printStackTrace();
                    }
                });
                for(Entity obj : serverLevel.m_8583_()) {
                    double lx = obj.m_20185_() - entity.x();
                    double ly = obj.m_20186_() - entity.y();
                    double lz = obj.m_20189_() - entity.z();
                    // Distance is full 3D, so an offset of (20, 20, 20) gives about 34.6 and is
                    // just inside the 35 limit.
                    double distance = Math.sqrt(lx*lx + ly*ly + lz*lz);
                    if(distance < 35.0) {
                        obj.m_246865_(new Vec3(0, 4.069D, 0));
                        obj.f_19864_ = true;
                    }
                }
            } 
            // The check runs on each of fuse 4, 3 and 2, and each pass converts whatever falling
            // blocks are still in range.
            if(1<fuse && fuse<5) {
                // Replaces the launched falling blocks with primed TNT keeping their motion
                for(Entity obj : serverLevel.m_8583_()) {
                    if (obj instanceof FallingBlockEntity block) {
                        double lx = obj.m_20185_() - entity.x();
                        double ly = obj.m_20186_() - entity.y();
                        double lz = obj.m_20189_() - entity.z();
                        double distance = Math.sqrt(lx*lx + ly*ly + lz*lz);
                        // This picks up any falling block within 50 blocks, not only those this
                        // TNT created, and the range is wider than the 35 used for the push.
                        if(distance <= 50.0) {
                            // The motion is read before m_6074_ is called on the block, so the new
                            // TNT inherits it.
                            Vec3 m = block.m_20184_();
        
                            // The new TNT is credited to this entity's owner.
                            PrimedTnt tnt = new PrimedTnt(serverLevel, block.m_20185_(), block.m_20186_(), block.m_20189_(), entity.owner());
                            tnt.m_20334_(m.f_82479_, m.f_82480_, m.f_82481_);
                            tnt.m_32085_(80);
                            serverLevel.m_7967_(tnt);
                            block.m_6074_();
                        }
                    }
                }
            }
        }
    }

    @Override
    public Block getBlock() {
        return BlockRegistry.METEOR_TNT.get();
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        return 140;
    }
    
}
