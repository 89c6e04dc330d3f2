/*
 * Runs a timed summoning ritual around a primed explosive, keyed to getTicks, which is the default
 * fuse of 820 minus the entity's current fuse value. explosionTick reads that count each tick and
 * dispatches to the other methods. At 20, center moves the entity and emits a burst. From 101 to
 * 340, candleCircle builds eight candle pillars on a radius-30 ring. After 340, summoningParticles
 * adds matching points above the candles, joined by particle rays. At exactly 600, summonDemon
 * spawns a DemonTNT, and after 600 portalOpening adds sounds and red dust.
 */
package com.pririlia.tnteffects;

import com.pririlia.entity.DemonTNT;
import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import java.util.ArrayList;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class DemonSummoningEffect extends PrimedTNTEffect {

    /**
     * Derived purely from the fuse value: with a fuse value of 220 this returns 820 - 220 = 600,
     * the tick on which the demon is spawned.
     */
    public int getTicks(IExplosiveEntity explosiveEntity)
    {
        return getDefaultFuse(explosiveEntity) - explosiveEntity.getTNTFuse();
    }

    public void spawnParticles(IExplosiveEntity explosiveEntity)
    {

    }

    @Override
    public void explosionTick(IExplosiveEntity explosiveEntity)
    {
        // Each check re-reads getTicks and the ranges overlap: at tick 600 both summoningParticles
        // and summonDemon run, while portalOpening only starts from 601.
        if(getTicks(explosiveEntity) == 20) this.center(explosiveEntity);
        if(getTicks(explosiveEntity) > 20) this.particles(explosiveEntity);
        // Inside this window a candle is placed every 30 ticks, at ticks 130 through 340, giving
        // eight in total.
        if(100 < getTicks(explosiveEntity) && getTicks(explosiveEntity) <= 340) this.candleCircle(explosiveEntity);
        if(340 < getTicks(explosiveEntity)) this.summoningParticles(explosiveEntity);
        if(600 < getTicks(explosiveEntity)) this.portalOpening(explosiveEntity);
        if(600 == getTicks(explosiveEntity)) this.summonDemon(explosiveEntity);

    }

    /**
     * Runs every tick after 600; nothing happens unless the level is a ServerLevel.
     */
    public void portalOpening(IExplosiveEntity explosiveEntity)
    {
        if(explosiveEntity.getLevel() instanceof ServerLevel level)
        {
            doDemonSummonSounds(level, explosiveEntity.x(), explosiveEntity.y(), explosiveEntity.z());
            this.extraPortalParticles(explosiveEntity);
        }
    }

    /**
     * Casts without checking, so it depends on portalOpening having already confirmed a
     * ServerLevel. Each player gets 40 dust particles spread 3 on each axis. The red channel is
     * random between 0.2 and 0.7 while green and blue stay 0, so the shade changes on every call.
     */
    public void extraPortalParticles(IExplosiveEntity explosiveEntity)
    {
        ServerLevel level = (ServerLevel)explosiveEntity.getLevel();
        for(ServerPlayer player : level.m_6907_())
        {
            double x = explosiveEntity.x();
            double y = explosiveEntity.y();
            double z = explosiveEntity.z();
            level.m_8624_(player, new DustParticleOptions(new Vector3f((float)(Math.random()*0.5+0.2),0,0), 4), true, x, y, z, 40, 3, 3, 3, 0);
        }
    }

    /**
     * Called on tick 600 only. A null result from m_20615_ aborts without spawning. Otherwise the
     * demon starts at the entity's position, gets random values of up to ±1.5 on x and z and ±0.5
     * on y through m_20334_, and is then added through m_7967_.
     */
    public void summonDemon(IExplosiveEntity explosiveEntity)
    {
        if(explosiveEntity.getLevel() instanceof ServerLevel level)
        {
            DemonTNT demon = EntityRegistry.DEMON_TNT.get().m_20615_(explosiveEntity.getLevel());
            if(demon == null) return;
            demon.m_6034_(explosiveEntity.x(), explosiveEntity.y(), explosiveEntity.z());
            demon.m_20334_((Math.random() - 0.5) * 3, Math.random() - 0.5, (Math.random() - 0.5) * 3);
            level.m_7967_(demon);
        }
    }

    public void summoningParticles(IExplosiveEntity explosiveEntity)
    {
        if(explosiveEntity.getLevel() instanceof ServerLevel level)
        {
            // i counts ticks since 340 and is capped at 240, so from tick 580 on all eight points
            // stay present.
            int i = getTicks(explosiveEntity) - 340;
            i = Math.min(i, 240);

            ArrayList<Vec3> positions = new ArrayList<>();

            Vec3 pos = explosiveEntity.getPos();

            // One point is added per 30 elapsed ticks. k·π/4 walks the ring in 45° steps at radius
            // 30 and 10 blocks up, matching the angles candleCircle used (i·π/120 for i = 30..240
            // gives π/4..2π), so each point sits above a candle. Example: i = 95 gives 95/30 = 3
            // points, at 0°, 45° and 90°.
            for(int k = 0; k < i/30; k++)
            {
                int radius = 30;
                positions.add(new Vec3(Math.cos(k * Math.PI / 4) * radius, 10, Math.sin(k * Math.PI / 4) * radius));
            }
            // The second condition turns false once i is capped, so these sounds play only when a
            // new point appears, at ticks 370, 400, … 580.
            if(i % 30 == 0 && getTicks(explosiveEntity) - 340 == i)
            {
                BlockPos bPos = Builds.newBlockPos(pos);
                level.m_5594_(null, bPos, SoundEvents.f_11937_, SoundSource.MASTER, 10,(float) (Math.random() + 0.5));
                level.m_5594_(null, bPos, SoundEvents.f_11937_, SoundSource.MASTER, 10,(float) (Math.random() * 1.2 + 0.5));
                level.m_5594_(null, bPos, SoundEvents.f_11852_, SoundSource.MASTER, 10,(float) (Math.random() + 0.5));
                level.m_5594_(null, bPos, SoundEvents.f_11852_, SoundSource.MASTER, 10,(float) (Math.random() * 1.5 + 0.5));
            }
            // Each point gets a blue dust puff, then a ray to every later point, so each pair is
            // joined once; eight points make 28 rays.
            for(int j = 0; j < positions.size(); j++)
            {
                Vec3 vector = positions.get(j);

                Vec3 position = pos.m_82549_(vector);

                for(ServerPlayer player : level.m_6907_())
                {
                    double x = position.m_7096_();
                    double y = position.m_7098_();
                    double z = position.m_7094_();
                    level.m_8624_(player, new DustParticleOptions(new Vector3f(3f/10,6f/10f,9f/10f), 4), true, x, y+0.5, z, 2, 0.5,0.5,0.5,0);
                }
                for(int k = j + 1; k < positions.size(); k++)
                {
                    Vec3 vector2 = positions.get(k);

                    if(vector2 == vector) continue;

                    // The stored offsets are relative, so both ends are shifted by the entity
                    // position before drawing.
                    Vec3 pos1 = vector.m_82549_(pos);
                    Vec3 pos2 = vector2.m_82549_(pos);

                    particleRay(level, pos1, pos2);
                }
            }
        }
    }

    /**
     * Starts at pos1 and moves in 5-block steps along the normalized difference of the two points,
     * running ceil(length/5) times; a 30-block segment takes 6 steps. Only x and z advance, which
     * fits here because every summoning point shares one height.
     */
    public void particleRay(ServerLevel level, Vec3 pos1, Vec3 pos2)
    {
        Vec3 normalVector = pos1.m_82505_(pos2);
        Vec3 unitNormalVector = normalVector.m_82541_();

        double x = pos1.m_7096_();
        double y = pos1.m_7098_();
        double z = pos1.m_7094_();
        double step = 5d;


        for(double count = 0; count < normalVector.m_82553_()/step; count++)
        {
            x += unitNormalVector.m_7096_()*step;
            z += unitNormalVector.m_7094_()*step;
            for(ServerPlayer player : level.m_6907_())
            {
                // Each player independently has about a one-in-three chance per step of receiving
                // the three particles, so rays look sparse and change from tick to tick.
                if(Math.random() < 0.333)
                {
                    level.m_8624_(
                            player,
                            new DustParticleOptions(new Vector3f(3f / 10, 6f / 10f, 9f / 10f), 1),
                            true,
                            x,
                            y + 0.5,
                            z, 1,
                            0.5, 0.5, 0.5, 0
                    );
                    level.m_8624_(
                            player,
                            ParticleTypes.f_123745_,
                            true,
                            x,
                            y + 0.5,
                            z, 1,
                            0.5, 0.5, 0.5, 0
                    );
                    level.m_8624_(
                            player,
                            ParticleTypes.f_235898_,
                            true,
                            x,
                            y + 0.5,
                            z, 1,
                            0.5, 0.5, 0.5, 0
                    );
                }
            }

        }

    }

    /**
     * Called once, at tick 20. Casts the explosive to Entity and moves it with m_146884_ to a
     * point derived from its block position shifted by 16 through m_6630_. It then passes zeros to
     * m_20334_ and calls m_20242_(true). Finally it sends each player black dust plus two particle
     * bursts with speed 1.5.
     */
    public void center(IExplosiveEntity explosiveEntity)
    {
        Entity e = (Entity)explosiveEntity;
        e.m_146884_(e.m_20097_().m_6630_(16).m_252807_());
        e.m_20334_(0,0,0);
        e.m_20242_(true);
        if(explosiveEntity.getLevel() instanceof ServerLevel level)
        {
            for(ServerPlayer player : level.m_6907_())
            {
                double x = explosiveEntity.x();
                double y = explosiveEntity.y();
                double z = explosiveEntity.z();
                level.m_8624_(player, new DustParticleOptions(new Vector3f(0,0,0),4), true, x, y+0.4, z, 36, 1.2, 1.2, 1.2, 0);
                level.m_8624_(player, ParticleTypes.f_123760_, true, x, y+0.4, z, 100, 0, 0, 0, 1.5);
                level.m_8624_(player, ParticleTypes.f_123799_, true, x, y+0.4, z, 100, 0, 0, 0, 1.5);
            }
        }
    }

    /**
     * Here i runs from 1 to 240, and a candle is built only when i is a multiple of 30, at angle
     * i·π/120. So i = 30 lands at π/4 and i = 240 at 2π, closing a ring of eight at radius 30 and
     * the entity's height.
     */
    public void candleCircle(IExplosiveEntity explosiveEntity)
    {
        if (!(explosiveEntity.getLevel() instanceof ServerLevel)) return;

        int i = getTicks(explosiveEntity) - 100;

        if(i % 30 == 0)
        {
            int radius = 30;
            BlockPos placePos =
                    Builds.newBlockPos(
                            explosiveEntity
                                    .getPos()
                                    .m_82520_(Math.cos(i * Math.PI / 120) * radius, 0, Math.sin(i * Math.PI / 120) * radius));

            createCandle(explosiveEntity, placePos);
        }
    }


    /**
     * Every tick after 20, each player gets 40 particles just below the entity, spread 0.1
     * horizontally, with speed 1.5.
     */
    public void particles(IExplosiveEntity explosiveEntity)
    {
        if(explosiveEntity.getLevel() instanceof ServerLevel level)
        {
            for (ServerPlayer player : level.m_6907_()) {
                double x = explosiveEntity.x();
                double y = explosiveEntity.y();
                double z = explosiveEntity.z();
                level.m_8624_(player, ParticleTypes.f_123771_, true, x, y - 0.4, z, 40, 0.1, 0, 0.1, 1.5);
            }
        }
    }

    public void createCandle(IExplosiveEntity explosiveEntity, BlockPos pos)
    {
        doCandleCosmetic(explosiveEntity, pos);
        createCandleStructure(explosiveEntity, pos);
    }

    /**
     * Plays five sounds with random pitch, then sends each player 1000 white dust particles in a
     * tall column at the candle (spread 2, 8, 2).
     */
    public void doCandleCosmetic(IExplosiveEntity explosiveEntity, BlockPos pos)
    {
        if(explosiveEntity.getLevel() instanceof ServerLevel level)
        {
            level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.MASTER, 10,(float) (Math.random() + 0.5));
            level.m_5594_(null, pos, SoundEvents.f_11852_, SoundSource.MASTER, 10,(float) (Math.random() + 0.5));
            level.m_5594_(null, pos, SoundEvents.f_11852_, SoundSource.MASTER, 10,(float) (Math.random() * 1.5 + 0.5));
            level.m_5594_(null, pos, SoundEvents.f_11852_, SoundSource.MASTER, 10,(float) (Math.random() * 1.5 + 0.5));
            level.m_5594_(null, pos, SoundEvents.f_11852_, SoundSource.MASTER, 10,(float) (Math.random() * 1.2 + 0.5));

            for(ServerPlayer player : level.m_6907_())
            {
                double x = pos.m_123341_();
                double y = pos.m_123342_();
                double z = pos.m_123343_();

                level.m_8624_(player, new DustParticleOptions(new Vector3f(1f,1f,1f), 4), true, x, y+0.4, z, 1000, 2, 8, 2, 0);
            }
        }
    }

    /**
     * Plays three sounds at volume 40 with pitch drawn from [0, 1), all at the same block position
     * built from the given coordinates.
     */
    public void doDemonSummonSounds(ServerLevel level, double x, double y, double z)
    {
        level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11852_, SoundSource.MASTER, 40, (float)Math.random());
        level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11860_, SoundSource.MASTER, 40, (float)Math.random());
        level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11859_, SoundSource.MASTER, 40, (float)Math.random());
    }

    /**
     * Covers a disk where x² + z² ≤ 10 (radius 3 plus cells such as (3,1)), from 4 below to 8
     * above pos. Layers below 8 get one of three blocks picked at random. The inner disk x² + z² ≤
     * 4, which includes (2,0) but not (2,1), gets f_50135_ at y = 7 and f_50084_ at y = 8. Outer
     * cells at y = 8 keep a null state and are left untouched.
     */
    public void createCandleStructure(IExplosiveEntity explosiveEntity, BlockPos pos)
    {
        if(explosiveEntity.getLevel() instanceof ServerLevel level)
        {
            int size = 3;
            int fireSize = size - 1;
            int sizeY = 8;
            for (int x = -size; x <= size; x++) {
                for (int y = -sizeY / 2; y <= sizeY; y++) {
                    for (int z = -size; z <= size; z++) {
                        int distanceSqr = x * x + z * z;
                        if(distanceSqr <= size * size + 1)
                        {
                            BlockPos position = pos.m_7918_(x, y, z);
                            BlockState placeState = null;
                            if(y < sizeY)
                            {
                                switch((int)(Math.random()*3))
                                {
                                    case 0->placeState = Blocks.f_50719_.m_49966_();
                                    case 1->placeState = Blocks.f_50333_.m_49966_();
                                    case 2->placeState = Blocks.f_50283_.m_49966_();
                                }
                                // Applied after the random pick, so layers -4, 1 and 7 come out
                                // uniform.
                                if(y == 1 || y == -sizeY / 2 || y == sizeY - 1) placeState = Blocks.f_50282_.m_49966_();
                            }

                            // Checked after the layer rule, so inside the inner disk it replaces
                            // the f_50282_ placed at y = 7.
                            if(distanceSqr < fireSize * fireSize+1 && y == sizeY - 1) placeState = Blocks.f_50135_.m_49966_();
                            if(distanceSqr < fireSize * fireSize+1 && y == sizeY) placeState = Blocks.f_50084_.m_49966_();

                            if(placeState != null) level.m_46597_(position, placeState);
                        }
                    }
                }
            }
        }
    }



    public Block getBlock()
    {
        return BlockRegistry.DEMON_SUMMONING.get();
    }

    /**
     * 820 ticks in total, so 220 remain after the demon spawns at 600, during which portalOpening
     * runs every tick.
     */
    @Override
    public int getDefaultFuse(IExplosiveEntity explosiveEntity)
    {
        return 820;
    }
}
