/*
 * Runs a yellow or blue gas blast on the server. Each tick it runs the parent gas effect's tick,
 * then redraws a random value that picks between two colour sets in the colour getters, so the
 * palette can change from tick to tick. For ticks below 10, shockwave grows a ring outward. On a
 * few random columns of that ring, makeExplosion sets off a small explosion at the highest
 * matching block. At tick 4 a single dust burst is issued once for each player.
 */
package com.pririlia.tnteffects;

import com.pririlia.particle.PririLiaParticles;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class YellowExplosionEffect extends GasExplosionEffect {

    /**
     * Redrawn in [0,1) each tick right after the parent tick. Below 0.6 the getters return yellow
     * (1.0, 0.9, 0.1), otherwise blue (0.1, 0.05, 1.0), so about 60% of ticks come out yellow.
     */
    double randomNum = 0;
    public YellowExplosionEffect(int energy) {
        super(energy);
    }
    @Override
    public void explosionTick(IExplosiveEntity entity) {
        super.explosionTick(entity);
        randomNum = Math.random();
        if(entity.getLevel() instanceof ServerLevel level) {
            // Only tick 4 makes the 248-count dust call, once for each player in the level's list.
            if(getTicks(entity) == 4) {
                for(ServerPlayer player : level.m_6907_()) {
                    level.m_8624_(player, PririLiaParticles.DUST_PARTICLE.get(), true, entity.x(), entity.y(), entity.z(), 248, 0, 0, 0, 4);
                }
            }
            // Ticks below 10 each widen the ring. After that only the parent tick runs.
            if(getTicks(entity) < 10) {
                shockwave(entity);
            }

        }
    }

    public void shockwave(IExplosiveEntity entity){
        ServerLevel level = (ServerLevel) entity.getLevel();

        int speed = 3;
        // The ring grows 3 blocks per tick. At tick 4 size is 12, so only columns at a truncated
        // distance of 9 through 12 qualify.
        int size = getTicks(entity) * speed;

        for (int x = -size; x <= size; x++) {
            for (int z = -size; z <= size; z++) {
                // The cast truncates, so x=3, z=9 gives sqrt(90)≈9.49, counted as 9 and still
                // inside the tick-4 band.
                int distance = (int) Math.sqrt(x * x + z * z);
                // Each column in the band has a 5% chance per tick, so only a scattered few
                // columns explode.
                if (Math.random() < 0.05 && (size - speed) <= distance && distance <= size) {
                    makeExplosion(level, BlockPos.m_274446_(entity.getPos().m_82520_(x,0,z)), (Entity) entity);
                }
            }
        }
    }

    public void makeExplosion(ServerLevel level, BlockPos pos, Entity entity){
        int size = 10;
        // Scans 21 heights, from 10 above down to 10 below, highest first. The first match wins
        // and the break allows at most one explosion per column.
        for(int y = size; y >= -size; y--){
            BlockPos position = pos.m_7918_(0, y, 0);
            BlockPos abovePos = position.m_7494_();

            // A match is a state passing m_60815_ whose block directly above fails it. If no
            // height matches, the column does not explode.
            if(Builds.getBlockFast(level, position).m_60815_() && !Builds.getBlockFast(level, abovePos).m_60815_()){
                ImprovedExplosion explosion = new ImprovedExplosion(level, entity, position.m_252807_(),3);
                explosion.doBlockExplosion(1.1F, 1.1F, 0.8F, 1.5F, false, true);
                explosion.doEntityExplosion(1.0F, true);
                break;
            }
        }
    }

    @Override
    public float getRed(int ticks) {
        if(randomNum < 0.6) {
            return 1.0F;
        }
        return 0.1F;    }

    @Override
    public float getGreen(int ticks) {
        if(randomNum < 0.6) {
            return 0.9F;
        }
        return 0.05F;    }

    @Override
    public float getBlue(int ticks) {
        if(randomNum < 0.6) {
            return 0.1F;
        }
        return 1.0F;    }

    @Override
    public void sounds(ServerLevel level, BlockPos soundPos) {
        // Three sounds at volume 10, each with its own pitch drawn from 0.5 up to just under 1.5.
        level.m_5594_(null, soundPos, SoundEvents.f_11874_, SoundSource.MASTER, 10.0F, (float) (Math.random() + 0.5F));
        level.m_5594_(null, soundPos, SoundEvents.f_11937_, SoundSource.MASTER, 10.0F, (float) (Math.random() + 0.5F));
        level.m_5594_(null, soundPos, SoundEvents.f_12200_, SoundSource.MASTER, 10.0F, (float) (Math.random() + 0.5F));
    }
}
