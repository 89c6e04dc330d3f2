/*
 * Runs a scripted TNT sequence over a 5200-tick fuse, keyed on elapsed ticks computed from the
 * remaining fuse. The sequence runs in this order: a flattened sphere of block swaps, a growing
 * shell of swaps, pits at y -29, a descending column of explosions with particles, relocation of
 * nearby players and the entity, a water pool and an exit point, a per-tick exit check, and
 * finally a layer-by-layer clearing from below. The entity's persistent data carries exitX and
 * exitZ from makeExit to makeExitParticles and exitFunctionality. Player persistent data carries
 * voidAdventure and freeTime between phase3Start, exitFunctionality and serverExplosion.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class CallOfTheVoidEffect extends PrimedTNTEffect {

    // ticks elapsed since the fuse started
    public int getTicks(IExplosiveEntity entity) {
        // Rises as getTNTFuse falls: with the 5200 default, a fuse of 4600 gives 600, the tick on
        // which phase3Start runs.
        return getDefaultFuse(entity) - entity.getTNTFuse();
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        // Every threshold in explosionTick lies below 5200, and phase4 needs tick 4840 to reach
        // its last layer, so a shorter fuse cuts off the later phases.
        return 5200;
    }

    
    @Override
    public Block getBlock() {
        return BlockRegistry.CALL_OF_THE_VOID.get();
    }

    
    @Override
    public void explosionTick(IExplosiveEntity entity) {
        // Each check recomputes getTicks, and the windows can overlap: from tick 4220 both phase3
        // and phase4 run. phase1 runs every 3rd tick below 210, phase1End at 210, phase2 on even
        // ticks 242 to 578, phase3Start at 600, phase3 every tick from 602, and phase4 every 20th
        // tick after 4200; tick 601 does nothing.
        if(getTicks(entity) == 1) phase1Start(entity);
        if(getTicks(entity) % 3==0 && getTicks(entity) < 210) phase1(entity);
        if(getTicks(entity) == 210) phase1End(entity);
        if(getTicks(entity) % 2 == 0 && 240 < getTicks(entity) && getTicks(entity) < 580) phase2(entity);
        if(getTicks(entity) == 600) phase3Start(entity);
        if(getTicks(entity) > 601) phase3(entity);
        if(getTicks(entity) > 4200 && getTicks(entity) % 20 == 0) phase4(entity);
    }

    public void phase1Start(IExplosiveEntity entity) {
        if(!(entity.getLevel() instanceof ServerLevel)) return;
        // The centre is at y -36 under the entity, with radius 116 and scale (1, 0.3, 1). Only
        // states whose resistance to a dummy explosion is below 600 are touched. Math.random()*9
        // truncates to cases 0 to 8 with equal chance.
        ExplosionHelper.doModifiedSphericalExplosion(entity.getLevel(), new Vec3(entity.x(), -36, entity.z()), 116, new Vec3(1,0.3,1), (level1, pos1, state1, distance) -> {
            if(state1.getExplosionResistance(level1, pos1, ImprovedExplosion.dummyExplosion(level1)) < 600) {
                switch ((int)(Math.random() * 9)) {
                    case 0 -> level1.m_46597_(pos1, Blocks.f_50259_.m_49966_());
                    case 1 -> level1.m_46597_(pos1, Blocks.f_50443_.m_49966_());
                    case 2 -> level1.m_46597_(pos1, Blocks.f_50471_.m_49966_());
                    case 3 -> level1.m_46597_(pos1, Blocks.f_50742_.m_49966_());
                    case 4 -> level1.m_46597_(pos1, Blocks.f_50492_.m_49966_());
                    case 5 -> level1.m_46597_(pos1, Blocks.f_50441_.m_49966_());
                    case 6 -> level1.m_46597_(pos1, Blocks.f_50353_.m_49966_());
                    case 7 -> level1.m_46597_(pos1, Blocks.f_50505_.m_49966_());
                    case 8 -> level1.m_46597_(pos1, Blocks.f_50730_.m_49966_());
                }
            }
        });
    }
    
    public void phase1(IExplosiveEntity entity) {
        if(!(entity.getLevel() instanceof ServerLevel)) return;
        Level level = entity.getLevel();
        // size runs from 1 at tick 3 to 69 at tick 207, so the shell grows by one block per call.
        int size = getTicks(entity) / 3;
        // There are 120 steps of u and 240 of v, giving 28800 samples per call. Many samples fall
        // on the same block, and each is tested on its own.
        for (double u = 0; u < Math.PI * 2; u += Math.PI / 60) {
            for (double v = 0; v < Math.PI * 2; v += Math.PI / 120) {
                double x = Math.cos(u) * Math.sin(v) * size;
                double y = Math.sin(u) * Math.sin(v) * size;
                double z = Math.cos(v) * size;
                BlockPos pos = Builds.offset(Builds.newBlockPos(x, y, z), entity.x(), entity.y(), entity.z());
                double distance = Math.sqrt(((x * x) + (y * y) + (z * z)));
                BlockState state = level.m_8055_(pos);
                // The 2/distance chance thins larger shells: at size 10 a sample passes one time
                // in five, at size 40 one in twenty. Because of the int cast, a sample whose
                // computed distance falls just under size is skipped.
                if((int)distance == size && Math.random() < 2/distance && !state.m_60795_()) {
                    switch ((int)(Math.random() * 9)) {
                        case 0 -> level.m_46597_(pos, Blocks.f_50259_.m_49966_());
                        case 1 -> level.m_46597_(pos, Blocks.f_50443_.m_49966_());
                        case 2 -> level.m_46597_(pos, Blocks.f_50471_.m_49966_());
                        case 3 -> level.m_46597_(pos, Blocks.f_50742_.m_49966_());
                        case 4 -> level.m_46597_(pos, Blocks.f_50492_.m_49966_());
                        case 5 -> level.m_46597_(pos, Blocks.f_50441_.m_49966_());
                        case 6 -> level.m_46597_(pos, Blocks.f_50353_.m_49966_());
                        case 7 -> level.m_46597_(pos, Blocks.f_50505_.m_49966_());
                        case 8 -> level.m_46597_(pos, Blocks.f_50730_.m_49966_());
                    }
                }
            }
        }
    }

    public void phase1End(IExplosiveEntity entity) {
        if(!(entity.getLevel() instanceof ServerLevel)) return;
        // A step of 3 from -115 to 115 gives 77 points per axis. x*x + z*z < 12000 keeps a disc of
        // radius about 109.5, and each kept point passes with chance 0.68.
        int size = 115;
        for (int x = -size; x <= size; x+=3) {
            for (int z = -size; z <= size; z+=3) {
                if(x*x + z*z < 12000 && Math.random() < 0.68) {
                    fillAir(entity, new Vec3(entity.x() + x, -29, entity.z() + z));
                }
            }
        }
    }

    public void fillAir(IExplosiveEntity entity, Vec3 pos) {
        // Applies a (1, 2, 1) cuboid around pos, calling onBlockExploded on each block with a
        // dummy explosion rather than one tied to the entity.
        ExplosionHelper.doCuboidExplosion(entity.getLevel(), pos, new Vec3(1,2,1), (level1, pos1, state1, distance) ->
            state1.onBlockExploded(level1, pos1, ImprovedExplosion.dummyExplosion(level1)));
    }

    public void phase2(IExplosiveEntity entity) {
        ((Entity)entity).m_20242_(true);
        // relativeTicks is 0 at tick 242 and grows by 2 per call, up to 336 at tick 578. At tick
        // 250 it is 8, so particles go at offsets 0 to -7 and the explosion at -8; the column
        // reaches two blocks deeper on each call.
        int relativeTicks = getTicks(entity) - 242;
        for (int i = 0; i < relativeTicks; i++) {
            makeParticle(entity, -i);
        }
        doExplosion(entity, -relativeTicks);
    }

    public void doExplosion(IExplosiveEntity entity, int yOffset) {
        if(!(entity.getLevel() instanceof ServerLevel)) return;
        // Uses the same cutoff as makeParticle: nothing happens once the centre, entity.y() +
        // yOffset + 0.5, is below -56.
        if(entity.y() + yOffset+0.5 < -56) return;
        // The radius is 5 to 8, because Math.random()*4 truncates to 0 to 3.
        ImprovedExplosion smallExplosion = new ImprovedExplosion(entity.getLevel(), entity.getPos().m_82520_(0, 0.5f + yOffset, 0), 5+(int)(Math.random()*4));
        smallExplosion.doBlockExplosion(1.2f,1.2f,0.5f,0.2f, false, true);
        smallExplosion.doEntityExplosion(0, true);

        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), entity.getPos().m_82520_(0, 0.5f + yOffset, 0), 10);

        explosion.doBlockExplosion(1f,1f,1, 1.5f, true, (level1, pos1, state1, distance) -> {
            // A block is replaced only if it has flammability below 4 and resistance below 400.
            double flammability = state1.getFlammability(level1, pos1, Direction.UP);
            double resistance = state1.getExplosionResistance(level1, pos1, explosion);
            if (resistance < 400 && !state1.m_60795_() && flammability < 4) {
                // There are ten cases here, one more state than the nine used in phase1Start and
                // phase1.
                switch ((int)(Math.random() * 10)) {
                    case 0 -> level1.m_46597_(pos1, Blocks.f_50259_.m_49966_());
                    case 1 -> level1.m_46597_(pos1, Blocks.f_50443_.m_49966_());
                    case 2 -> level1.m_46597_(pos1, Blocks.f_50471_.m_49966_());
                    case 3 -> level1.m_46597_(pos1, Blocks.f_50742_.m_49966_());
                    case 4 -> level1.m_46597_(pos1, Blocks.f_50492_.m_49966_());
                    case 5 -> level1.m_46597_(pos1, Blocks.f_50441_.m_49966_());
                    case 6 -> level1.m_46597_(pos1, Blocks.f_50353_.m_49966_());
                    case 7 -> level1.m_46597_(pos1, Blocks.f_50505_.m_49966_());
                    case 8 -> level1.m_46597_(pos1, Blocks.f_50730_.m_49966_());
                    case 9 -> level1.m_46597_(pos1, Blocks.f_152498_.m_49966_());
                }
            }
        });
        explosion.doEntityExplosion(0, true);
        
    }

    public void makeParticle(IExplosiveEntity entity, int yOffset) {
        if(!(entity.getLevel() instanceof ServerLevel level)) return;
        if(entity.y() + yOffset+0.5 < -56) return;
        // Each player gets three particle sends per call. Because phase2 calls this once per
        // offset, a call at relativeTicks 336 issues up to 1008 sends per player.
        for(ServerPlayer player : level.m_6907_()) {
            double x = entity.x();
            double y = entity.y();
            double z = entity.z();
            level.m_8624_(player, new DustParticleOptions(new Vector3f(0.7f, 0.1f, 1f), 4.0f), true, x, y+yOffset, z, 3, 0.9, 0.9, 0.9, 0);
            level.m_8624_(player, new DustParticleOptions(new Vector3f(0f, 0f, 0f), 4.0f), true, x, y+yOffset, z, 1, 0.9, 0.9, 0.9, 0);
            level.m_8624_(player, ParticleTypes.f_123760_, true, x, y+yOffset, z, 3, 0.1, 0.1, 0.1, 2);
        }
    }

    public void makeExitParticles(IExplosiveEntity entity) {
        if(!(entity.getLevel() instanceof ServerLevel level)) return;
        double y = -29;
        Entity ent = (Entity) entity;
        // exitX and exitZ are offsets from the entity, not absolute coordinates. makeExit writes
        // them at tick 600, before phase3 first runs at tick 602.
        double x = entity.x() + ent.getPersistentData().m_128451_("exitX");
        double z = entity.z() + ent.getPersistentData().m_128451_("exitZ");
        for(ServerPlayer player : level.m_6907_()) {
            level.m_8624_(player, new DustParticleOptions(new Vector3f(0.7f, 0.1f, 1f), 4.0f), true, x, y, z, 6, 2, 2, 2, 0);
            level.m_8624_(player, new DustParticleOptions(new Vector3f(0f, 0f, 0f), 4.0f), true, x, y, z, 3, 2, 2, 2, 0);
            level.m_8624_(player, ParticleTypes.f_123760_, true, x, y, z, 20, 0.1, 0.1, 0.1, 5);
        }
    }

    public void phase3Start(IExplosiveEntity entity) {
        if(!(entity.getLevel() instanceof ServerLevel level)) return; 
        Entity ent = (Entity) entity;
        // Players within 20 are moved to the entity's spot before the entity itself is moved to y
        // = -29. Survival players become adventure players until they reach the exit or the final
        // explosion, and are marked so that only they are switched back.
        for(ServerPlayer player : level.m_6907_()) {
            if(player.m_20270_(ent) < 20) {
                player.m_6021_(entity.x(), entity.y(), entity.z());
                if (player.f_8941_.m_9290_() == GameType.SURVIVAL) {
                    player.m_143403_(GameType.ADVENTURE);
                    player.getPersistentData().m_128379_("voidAdventure", true);
                }
            }
        }
        ent.m_6034_(entity.x(), -29, entity.z());
        // Both helpers read entity.x() and entity.z(), which the move above keeps, and use the
        // fixed heights -50 and -29.
        makeWater(entity);
        makeExit(entity);
        return;
    }

    public void makeWater(IExplosiveEntity entity) {
        if(!(entity.getLevel() instanceof ServerLevel)) return;
        // Builds a cylinder at y -50 with arguments 10 and 18. Only positions where m_60795_ holds
        // get the f_49990_ default state, which is the exact state serverExplosion matches later.
        ExplosionHelper.doCylindricalExplosion(entity.getLevel(), new Vec3(entity.x(),-50,entity.z()), 10, 18, (level1, pos1, state1, distance) -> {
            if(state1.m_60795_()) {
                level1.m_46597_(pos1, Blocks.f_49990_.m_49966_());
            }
        });
    } 

    // picks a random air spot on a ring of radius 100 around the entity
    public void makeExit(IExplosiveEntity entity) {
        if(!(entity.getLevel() instanceof ServerLevel level)) return;
        Entity ent = (Entity) entity;
        double u = 0;
        int x;
        int z;
        do {
            // The offsets are truncated toward zero: u = π/4 gives x = z = (int)70.71 = 70. A new
            // angle is drawn until the block at y -29 satisfies m_60795_.
            u = Math.random() * Math.PI * 2;
            x = (int) (Math.cos(u) * 100);
            z = (int) (Math.sin(u) * 100);
        } while (!level.m_8055_(Builds.newBlockPos(entity.x() + x, -29, entity.z() + z)).m_60795_());
        // These are stored as integer offsets, and makeExitParticles and exitFunctionality read
        // them every tick.
        ent.getPersistentData().m_128405_("exitX", x);
        ent.getPersistentData().m_128405_("exitZ", z);
    }

    public void exitFunctionality(IExplosiveEntity entity) {
        if(!(entity.getLevel() instanceof ServerLevel level)) return;
        Entity ent = (Entity) entity;
        for(ServerPlayer player : level.m_6907_()) {
            // A player enters when m_20238_ to the exit point at y -29 is below 25. They are then
            // moved to the entity's position with m_146884_, and freeTime is set to 90 again on
            // every tick they stay.
            if (player.m_20238_(new Vec3(entity.x() + ent.getPersistentData().m_128451_("exitX"), -29, entity.z() + ent.getPersistentData().m_128451_("exitZ"))) < 25) {
                player.m_146884_(ent.m_20182_());
                player.m_20334_(0, 10, 0);
                player.f_19864_ = true;
                player.getPersistentData().m_128405_("freeTime", 90);
            }
            // freeTime drops by one per tick until it reaches -300, then stays there. Trace: on
            // entry it is set to 90 and this line makes it 89, so the next block runs on that tick
            // and for 88 more until it hits 0. The f_19789_ reset continues for 300 ticks after
            // that.
            if(player.getPersistentData().m_128451_("freeTime") > -300) {
                player.f_19789_ = 0;
                player.getPersistentData().m_128405_("freeTime", player.getPersistentData().m_128451_("freeTime") - 1);
            }
            if(player.getPersistentData().m_128451_("freeTime") > 0) {
                player.m_20334_(0, 10, 0);
                player.f_19864_ = true;
                // Only players flagged voidAdventure by phase3Start are switched. Clearing the
                // flag here keeps serverExplosion from switching them again.
                if (player.f_8941_.m_9290_() == GameType.ADVENTURE && player.getPersistentData().m_128471_("voidAdventure")) {
                    player.m_143403_(GameType.SURVIVAL);
                    player.getPersistentData().m_128379_("voidAdventure", false);
                }
            }
        }
    }

    public void phase3(IExplosiveEntity entity) {
        // Particles are drawn before the exit check, every tick from 602.
        makeExitParticles(entity);
        exitFunctionality(entity);
    }

    public void serverExplosion(IExplosiveEntity entity) {
        ServerLevel level = (ServerLevel) entity.getLevel();
        Entity ent = (Entity) entity;
        for(ServerPlayer player : level.m_6907_()) {
            // This returns the players within 240 that phase3Start made adventure players to
            // survival, undoing its switch.
            if(player.m_20270_(ent) < 240 && player.f_8941_.m_9290_() == GameType.ADVENTURE && player.getPersistentData().m_128471_("voidAdventure")) {
                player.m_143403_(GameType.SURVIVAL);
                player.getPersistentData().m_128379_("voidAdventure", false);
            }
        }
        // Builds a sphere of radius 30 at y -36. Only states equal to the f_49990_ default state
        // that makeWater placed are exploded; other states of that block do not match.
        ExplosionHelper.doSphericalExplosion(entity.getLevel(), new Vec3(entity.x(), -36, entity.z()), 30, (level1, pos1, state1, distance) -> {
            if(state1 == Blocks.f_49990_.m_49966_()) {
                state1.onBlockExploded(level1, pos1, ImprovedExplosion.dummyExplosion(level1));
            }
        });
        // A step of 9 from -112 reaches 104, giving 25 positions per axis. That places 625 TNT_10x
        // blocks at y -25 before the main blast.
        int size = 112;
        for (int x = -size; x <= size; x+=9) {
            for (int z = -size; z <= size; z+=9) {
                level.m_46597_(Builds.newBlockPos(entity.x() + x, -25, entity.z() + z), BlockRegistry.TNT_10x.get().m_49966_());
            }
        }
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity)entity, entity.getPos(), 30);
        explosion.doBlockExplosion(1.2f,1.2f,0.02f,0.2f, true, true);
        // The entity damage size is 30 / 5 = 6.
        explosion.doEntityExplosion(explosion.size/5f, true);
    }

    public void phase4(IExplosiveEntity entity) {
        // relativeTicks is 1 at tick 4220, giving y = -64, and each later call raises y by one.
        // From tick 4860 (y = -32) nothing more happens, so 32 layers, from -64 to -33, are
        // cleared at the entity's x and z.
        int relativeTicks = (getTicks(entity) - 4200)/20;
        int y = -65 + relativeTicks;
        if(y <= -33) ExplosionHelper.doCylindricalExplosion(entity.getLevel(), new Vec3(entity.x(), y, entity.z()), 120, 0, (level1, pos1, state1, distance) -> {
            state1.onBlockExploded(level1, pos1, ImprovedExplosion.dummyExplosion(level1));
        });
    }
}
