/*
 * Drives a long, staged blast from one primed entity, with every stage keyed off getTicks, the
 * number of ticks elapsed since the fuse began. explosionTick holds the entity in place and
 * dispatches by tick: sounds at ticks 1 and 2; a one-off chunk rewrite at tick 2 that carves a
 * sphere of radius size and scorches a wider disc of radius scorchSize; the centre chunk kept
 * loaded from tick 5; growing damage and client brightness up to scorchSize + 50; and ring, then
 * mushroom-cloud particles from size * 1.25 on. Around scorchSize + 28, three cycles move every
 * player 2000 blocks out and back while the scorch square of chunks is revisited. Block edits go
 * straight into each section's PalettedContainer and reach clients through
 * UpdateChunkSectionPacket.
 */
package com.pririlia.tnteffects;

import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.networking.UpdateChunkSectionPacket;
import com.pririlia.particle.CloudRingParticleOptions;
import com.pririlia.particle.MushroomCloudParticleOptions;
import com.pririlia.particle.WhiteFlashingParticleOptions;
import com.pririlia.registry.SoundRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import it.unimi.dsi.fastutil.shorts.ShortOpenHashSet;
import it.unimi.dsi.fastutil.shorts.ShortSet;

import luckytntlib.util.IExplosiveEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class FissionBombEffect extends EnergyTNTEffect {
    // Size of the scorch
    final int scorchSize;
    /**
     * Cached square of scorchSize so scorchChunkSection can compare squared distances without a
     * square root.
     */
    final int scorchSizeSquared;

    /**
     * Returned by getDefaultFuse, so it sets the tick count that getTicks measures from.
     */
    final int fuse;
    final float scale;
    final double startWeakening;

    public FissionBombEffect(int size, int fuse, float scale) {
        super();
        // Rounds size down to a multiple of 16, then scales it by 12/16. Example: 160 gives
        // floor(10.0) * 12 = 120. Any input below 16 gives 0.
        this.size = (int) Math.floor(size / 16.0) * 12;
        // Example with size 120: 120 * 2.4 = 288.0, divided by 16 gives 18, so scorchSize is 288.
        // The result is always a whole number of chunks, which destructionPhase and scorchPhaseEnd
        // rely on when they divide by 16.
        scorchSize = (int) ((this.size * 2.4) / 16f) * 16;
        scorchSizeSquared = scorchSize * scorchSize;
        this.fuse = fuse;
        this.scale = scale;
        // For scorchSize 288 this is 252.0.
        startWeakening = 7 * scorchSize / 8.0;
    }

    // At the end the centre chunk, kept loaded since begin, is let go.
    @Override
    public void serverExplosion(IExplosiveEntity ent) {
        if (ent.getLevel() instanceof ServerLevel lev) lev.m_7726_().m_6692_(((Entity) ent).m_146902_(), false);
    }

    public int getTicks(IExplosiveEntity ent) {
        // Counts up as the remaining fuse falls. Example: fuse 400 with 390 left gives 10.
        return getDefaultFuse(ent) - ent.getTNTFuse();
    }

    @Override
    public void explosionTick(IExplosiveEntity ent) {
        super.explosionTick(ent);
        Entity e = (Entity) ent;

        // These two calls run on every tick before any stage logic, so they hold for the whole
        // countdown.
        e.m_20242_(true);
        e.m_20334_(0, 0, 0);
        // Ticks 1 and 2 already fire the sounds and destructionPhase, so the centre chunk is only
        // marked from tick 5.
        if (getTicks(ent) == 5) begin(ent);
        // Damage and brightness run together for ticks 1 through scorchSize + 50, e.g. 1..338 when
        // scorchSize is 288.
        if (1 <= getTicks(ent) && getTicks(ent) <= scorchSize + 50) {
            flashPhase1(ent);
            entityDamage(ent);
        }
        if (getTicks(ent) == 1) playExplosionSound(ent);
        if (getTicks(ent) == 2) {
            playEarRingingSound(ent);
            destructionPhase(ent);
        }

        // size is always a multiple of 12, so size * 1.25 is a whole number (150 for size 120) and
        // this equality can match. After that tick, phase2 runs every tick.
        if (getTicks(ent) == size * 1.25) makeRings(ent);
        if (getTicks(ent) > size * 1.25) phase2(ent);
        // With scorchSize 288 the ticks are 316/319, 320/323 and 324/327: three end-and-rebound
        // pairs. Each rebound comes three ticks after its end.
        if (getTicks(ent) == scorchSize + 28) {
            scorchPhaseEnd(ent);
        }
        if (getTicks(ent) == scorchSize + 31) {
            scorchPhaseRebound(ent);
        }
        if (getTicks(ent) == scorchSize + 32) {
            scorchPhaseEnd(ent);
        }
        if (getTicks(ent) == scorchSize + 35) {
            scorchPhaseRebound(ent);
        }
        if (getTicks(ent) == scorchSize + 36) {
            scorchPhaseEnd(ent);
        }
        if (getTicks(ent) == scorchSize + 39) {
            scorchPhaseRebound(ent);
        }
    }

    public void playExplosionSound(IExplosiveEntity ent) {
        if (ent.getLevel() instanceof ServerLevel level) {
            double x = ent.x();
            double y = ent.y();
            double z = ent.z();
            for (int i = 0; i < 16; i++) {
                // 16 rounds of three sounds give 48 playbacks at volume 500, each with a pitch
                // drawn from [0.8, 1.1).
                level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11913_, SoundSource.MASTER, 500, (float) (Math.random() * 0.3 + 0.8));
                level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11930_, SoundSource.MASTER, 500, (float) (Math.random() * 0.3 + 0.8));
                level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundEvents.f_11874_, SoundSource.MASTER, 500, (float) (Math.random() * 0.3 + 0.8));
            }
        }
    }

    public void playEarRingingSound(IExplosiveEntity ent) {
        if (ent.getLevel() instanceof ServerLevel level) {
            double x = ent.x();
            double y = ent.y();
            double z = ent.z();
            level.m_5594_(null, Builds.newBlockPos(x, y, z), SoundRegistry.NUCLEAR_BOMB_RINGING.get(), SoundSource.MASTER, 500, 0.9f);
            // The angle step shrinks as scale grows. At scale 1 it is pi/16, giving about 17 alpha
            // values times 32 beta values, or roughly 544 directions.
            for (double alpha = -Math.PI / 2; alpha <= Math.PI / 2; alpha += 2 * Math.PI / 32 / scale) {
                for (double beta = 0; beta < 2 * Math.PI; beta += 2 * Math.PI / 32 / scale) {
                    // (mx, my, mz) is a unit vector times size / 3, since the squared components
                    // sum to cos²beta + sin²beta = 1. For size 120 every vector has length 40.
                    double mx = -Math.sin(alpha) * Math.cos(beta) * size / 3;
                    double my = -Math.sin(beta) * size / 3;
                    double mz = Math.cos(alpha) * Math.cos(beta) * size / 3;
                    for (ServerPlayer serverplayer : level.m_6907_()) {
                        // One particle per direction is sent to each player, with the force flag
                        // set, so the cost is directions times players.
                        level.m_8624_(serverplayer, new WhiteFlashingParticleOptions(new Vec3(mx, my, mz)), true, ent.x(), ent.y(), ent.z(), 1, 0, 0, 0, 0);
                    }
                }
            }
        }
    }

    public void flashPhase0(IExplosiveEntity ent) {
        Level level = ent.getLevel();
        // The body only runs where level.m_5776_() is true.
        if (level.m_5776_()) {
            for (Player player : level.m_6907_()) {
                int dist = 1000;
                // Compares squared distance with 1000², so players within 1000 blocks are
                // affected.
                if (player.m_20182_().m_82546_(ent.getPos()).m_82556_() < dist * dist) {
                    CompoundTag tag = player.getPersistentData();
                    // Overwrites any earlier value rather than taking a maximum.
                    tag.m_128405_("brightness", scorchSize + 50);
                }
            }
        }
    }

    public void flashPhase1(IExplosiveEntity ent) {
        Level level = ent.getLevel();
        if (level.m_5776_()) {
            for (Player player : level.m_6907_()) {
                int dist = 1000;
                if (player.m_20182_().m_82546_(ent.getPos()).m_82556_() < dist * dist) {
                    CompoundTag tag = player.getPersistentData();
                    // Keeps the larger of the stored value and min(ticks * 8, (int)(400 * scale)).
                    // At scale 1 the flash grows by 8 per tick until it caps at 400 on tick 50.
                    tag.m_128405_("brightness", Math.max(Math.min(getTicks(ent) * 8, (int) (50 * 8 * scale)), tag.m_128451_("brightness")));
                }
            }
            // At tick 50 flashPhase0 replaces the value with scorchSize + 50 for players in range.
            // From tick 51 the max above applies again.
            if (getTicks(ent) == 50) flashPhase0(ent);
        }
    }

    public void entityDamage(IExplosiveEntity ent) {
        if (ent.getLevel() instanceof ServerLevel level) {
            // Every player in the level gets this zeroing call on each damage tick, not only
            // players near the blast.
            for (Player player : level.m_6907_()) player.m_20334_(0, 0, 0);
            double x = ent.x();
            double y = ent.y();
            double z = ent.z();
            int ticks = getTicks(ent);
            int currentSize = Math.min(ticks, size);
            // The search box reaches 500 blocks each way on x and z and spans the level's full
            // height.
            for (Entity e : level.m_45933_(null, new AABB(x - 500, level.m_141937_(), z - 500, x + 500, level.m_151558_(), z + 500))) {
                // The damage radius grows by one block per tick. At tick 100 it reaches entities
                // within 100 blocks.
                if (e.m_20275_(x, y, z) <= ticks * ticks) {
                    // currentSize equals ticks only while ticks <= size. Until then, entities in
                    // range take the 500 and 100 hits; after that, only the 80 hit.
                    if (currentSize == ticks) {
                        e.m_6469_(Builds.getNuclearExplosionDamage(level, ent.owner()), 500);
                        e.m_6469_(level.m_269111_().m_269387_(), 100);
                    }
                    else {
                        e.m_6469_(Builds.getNuclearBlastDamage(level, ent.owner()), 80);
                    }
                    // Runs for every entity in range in both branches.
                    e.m_7311_(400);
                }
            }
        }
    }

    public void destructionPhase(IExplosiveEntity ent) {
        // Crater radius in chunks. Size 120 gives 120 / 16 + 1 = 8.
        int craterSize = size / 16 + 1;
        if (ent.getLevel() instanceof ServerLevel serverLevel) {
            ChunkPos pos = ((Entity) ent).m_146902_();
            for (int i = -craterSize; i <= craterSize; i++) {
                for (int j = -craterSize; j <= craterSize; j++) {
                    // The square root is truncated before comparing. For example, (6, 6) gives
                    // sqrt(72) ≈ 8.49, which becomes 8 and is kept for craterSize 8, so the disc
                    // is slightly wider than a true circle.
                    if ((int) Math.sqrt(i * i + j * j) <= craterSize) {
                        ChunkPos chunkPos = new ChunkPos(pos.f_45578_ + i, pos.f_45579_ + j);

                        LevelChunk chunk = serverLevel.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);

                        chunk.m_187957_();

                        // Only crater chunks are carved; shapeChunkSpherically also scorches what
                        // is left of each section.
                        shapeChunkSpherically(serverLevel, chunkPos, ((Entity) ent).m_20097_());
                        chunk.m_8092_(true);
                    }
                }
            }
        }
        if (ent.getLevel() instanceof ServerLevel serverLevel) {
            // Scorch radius in chunks, e.g. 288 / 16 = 18.
            int maxSize = scorchSize / 16;
            ChunkPos pos = ((Entity) ent).m_146902_();

            for (int i = -maxSize; i <= maxSize; i++) {
                for (int j = -maxSize; j <= maxSize; j++) {
                    int distance = (int) Math.sqrt(i * i + j * j);
                    // Selects only the ring between the crater and the scorch radius, so no chunk
                    // is handled by both loops.
                    if (craterSize < distance && distance <= maxSize) {
                        ChunkPos chunkPos = new ChunkPos(pos.f_45578_ + i, pos.f_45579_ + j);

                        LevelChunk chunk = serverLevel.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);

                        int depth = 16;
                        // depth 16 lets scorchChunk walk down up to 16 sections from the first one
                        // it starts at.
                        scorchChunk(serverLevel, chunkPos, ((Entity) ent).m_20097_(), depth);
                        chunk.m_8092_(true);
                    }
                }
            }
        }
    }

    public void begin(IExplosiveEntity ent) {
        if (ent.getLevel() instanceof ServerLevel lev) {
            ChunkPos pos = ((Entity) ent).m_146902_();

            // serverExplosion makes the same call with false for this chunk.
            lev.m_7726_().m_6692_(pos, true);
        }
    }

    public void scorchPhaseEnd(IExplosiveEntity ent) {
        ChunkPos pos = ((Entity) ent).m_146902_();
        if (ent.getLevel() instanceof ServerLevel lev) {
            // Repeats the call begin made, in case the chunk was let go in between.
            lev.m_7726_().m_6692_(pos, true);

            int maxSize = scorchSize / 16;
            // Walks the full square of (2 * maxSize + 1)² chunks, e.g. 37 × 37 for maxSize 18, not
            // the circle used in destructionPhase.
            for (int i = -maxSize; i <= maxSize; i++) {
                for (int j = -maxSize; j <= maxSize; j++) {
                    ChunkPos chunkPos = new ChunkPos(pos.f_45578_ + i, pos.f_45579_ + j);

                    LevelChunk chunk = lev.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);

                    chunk.m_62812_();
                }
            }

            // Shift every player 2000 blocks away; scorchPhaseRebound moves them back
            for (ServerPlayer serverplayer : lev.m_6907_()) {
                double x = serverplayer.m_20185_();
                double y = serverplayer.m_20186_();
                double z = serverplayer.m_20189_();
                serverplayer.m_6021_(x + 2000, y, z + 2000);
            }
        }
    }

    public void scorchPhaseRebound(IExplosiveEntity ent) {
        if (ent.getLevel() instanceof ServerLevel lev) {
            for (ServerPlayer serverplayer : lev.m_6907_()) {
                double x = serverplayer.m_20185_();
                double y = serverplayer.m_20186_();
                double z = serverplayer.m_20189_();
                // Moves players relative to where they are now, so any movement during the three
                // ticks away is kept.
                serverplayer.m_6021_(x - 2000, y, z - 2000);
            }
        }
    }

    public void makeRings(IExplosiveEntity ent) {
        if (ent.getLevel() instanceof ServerLevel level) {
            // Both rings share the base height max(y - size + 10, bottom + 16). With y 64, size
            // 120 and a bottom of -64, the base is -46. At scale 1 the first ring sits at -42 and
            // the second at -22.
            double y = ent.y();
            // First ring
            makeRing(ent, (float) Math.PI / 100, 30 * scale, (float) (Math.max(y - size + 10, level.m_141937_() + 16) + 72 - 68 * scale), 2 * (float) Math.PI / 100);

            // Second ring
            makeRing(ent, (float) Math.PI / 200, 100 * scale, (float) (Math.max(y - size + 10, level.m_141937_() + 16) + 72 - 48 * scale), (float) Math.PI / 200, 0.1f);
        }
    }

    public void makeRing(IExplosiveEntity ent, float speed, float distance, float y, float step) {
        // The short form passes a size increase of 0.
        makeRing(ent, speed, distance, y, step, 0f);
    }
    public void makeRing(IExplosiveEntity ent, float speed, float distance, float y, float step, float sizeIncrease) {
        if (ent.getLevel() instanceof ServerLevel level) {
            double x = ent.x();
            double z = ent.z();
            for (ServerPlayer serverplayer : level.m_6907_()) {
                // The float angle runs from 0 through 2pi. A step of 2pi/100 gives about 100
                // particles per player, and pi/200 gives about 400.
                for (float angle = 0; angle <= 2 * Math.PI; angle += step) {
                    // Particle lifetime is fuse + 2 * size plus a random 0 to 39. Example: fuse
                    // 400 and size 120 give 640 to 679.
                    level.m_8624_(serverplayer, new CloudRingParticleOptions(angle, 0.75f * scale, speed, distance, (int) (fuse + size * 2 + Math.random() * 40), sizeIncrease), true, x, y, z, 1, 0, 0, 0, 0);
                }
            }
        }
    }

    public void phase2(IExplosiveEntity ent) {
        // Ticks since the rings fired. Integer division below makes the first argument step by one
        // every 8 ticks, e.g. 74 at 16 ticks.
        int ticks = (int) (getTicks(ent) - size * 1.25);
        if (ent.getLevel() instanceof ServerLevel level) {
            double x = ent.x();
            double y = ent.y();
            double z = ent.z();
            for (ServerPlayer serverplayer : level.m_6907_()) {
                // Sent at the same base height as the rings, 13 particles per player with speed 5.
                level.m_8624_(serverplayer, new MushroomCloudParticleOptions(ticks / 8 + 72, scale), true, x, Math.max(y - size + 10, level.m_141937_() + 16), z, 13, 0, 0, 0, 5);
            }
        }
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent) {
        return fuse;
    }

    @Override
    public Block getBlock() {
        return Blocks.f_50016_;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void shapeChunkSpherically(ServerLevel level, ChunkPos pos, BlockPos center) {
        // This call and the one with false at the end bracket all of the section work.
        level.m_8602_(pos.f_45578_, pos.f_45579_, true);
        LevelChunk chunk = level.m_6325_(pos.f_45578_, pos.f_45579_);

        chunk.m_62913_(true);
        chunk.m_187957_();

        // Actual sphere shaping
        int height = level.m_141937_() - 16;
        // height holds each section's bottom Y. It starts 16 below the build floor and is raised
        // before use, so it stays correct even when a section is skipped.
        for (LevelChunkSection section : chunk.m_7103_()) {
            height += 16;
            // Sections for which m_188008_ is true are skipped entirely, including the scorch
            // pass.
            if (section.m_188008_()) continue;
            PalettedContainer<BlockState> states = section.m_63019_();
            // Collects packed positions of changed blocks in this section, so one packet per
            // section carries them all.
            ShortSet set = new ShortOpenHashSet();
            for (int i = 0; i < 16; i++) {
                for (int k = 0; k < 16; k++) {
                    int dx = pos.m_151382_(i) - center.m_123341_();
                    int dz = pos.m_151391_(k) - center.m_123343_();
                    // When dx² + dz² exceeds size², the square root is NaN and the cast gives 0,
                    // so no block in that column qualifies. With size 120, a column at dx 0, dz 0
                    // clears dy from -119 to 119.
                    int dyMax = (int) Math.sqrt(size * size - dx * dx - dz * dz);
                    for (int j = 0; j < 16; j++) {
                        int dy = height + j - center.m_123342_();
                        if (-dyMax < dy && dy < dyMax) { // Inside the explosion sphere
                            if (states.m_63087_(i, j, k).m_60734_().m_7325_() < 10000) { // Not unbreakable
                                BlockState state = states.m_63127_(i, j, k, Blocks.f_50016_.m_49966_());
                                if (!state.m_60795_()) {
                                    // A packed index within one section fits in a short (16³ =
                                    // 4096 positions).
                                    set.add((short) getIndex(i, j, k));
                                }
                            }
                        }
                    }
                }
            }
            // Replace the remaining blocks within the scorch radius with scorched ones
            scorchChunkSection(section, pos, center, height);
            // height / 16 is the section's Y coordinate; subtracting the chunk's value from
            // m_151560_ offsets it.
            SectionPos sectionPos = SectionPos.m_123196_(pos, height / 16 - chunk.m_151560_());
            // Sections with no recorded change send nothing.
            if (!set.isEmpty())
                PririLiaNetworking.INSTANCE.send(PacketDistributor.DIMENSION.with(() -> level.m_46472_()), new UpdateChunkSectionPacket(sectionPos, set));
        }
        level.m_8602_(pos.f_45578_, pos.f_45579_, false);
    }

    public void scorchChunk(ServerLevel lev, ChunkPos pos, BlockPos center, int depth) {
        LevelChunk chunk = lev.m_6325_(pos.f_45578_, pos.f_45579_);

        chunk.m_187957_();

        int height = lev.m_151558_();
        int i = height - 16;
        // Scans sections from the top down. The loop stops while i is still above the build floor,
        // so the lowest section never starts a run.
        for (; i > lev.m_141937_(); i -= 16) {
            int index = chunk.m_151564_(i);
            LevelChunkSection section = chunk.m_183278_(index);
            if (section.m_188008_()) continue;
            boolean next = true;
            // From the first non-skipped section, scorches it and the sections below it one by
            // one. The walk stops after depth sections or as soon as a section returns false.
            for (int j = 0; j < depth && next; j++) {
                // Checking that the index is legal
                int index1 = index - j;
                if (index1 >= 0) {
                    section = chunk.m_183278_(index - j);
                    next = scorchChunkSection(section, pos, center, i - j * 16);
                }
            }
            // Only the topmost non-skipped section starts a run; the loop never looks further
            // down.
            break;
        }
    }

    // Counts the non-air blocks and fluids in the section
    public short getBlockCount(LevelChunkSection section) {
        class BlockCounter implements PalettedContainer.CountConsumer<BlockState> {
            short nonEmptyBlockCount;

            BlockCounter() {
            }

            public void m_63144_(BlockState state, int count) {
                FluidState fluidstate = state.m_60819_();
                if (!state.m_60795_()) {
                    // A block that is not air and also carries a fluid counts twice, through this
                    // line and the fluid check below. A full section therefore reaches at most
                    // 8192, which still fits in a short.
                    nonEmptyBlockCount = (short)(nonEmptyBlockCount + count);
                }

                if (!fluidstate.m_76178_()) {
                    nonEmptyBlockCount = (short)(nonEmptyBlockCount + count);
                }
            }
        }
        var blockcounter = new BlockCounter();
        section.m_63019_().m_63099_(blockcounter);
        return blockcounter.nonEmptyBlockCount;
    }

    public boolean scorchChunkSection(LevelChunkSection section, ChunkPos pos, BlockPos center, int height) {
        // true when the section holds fewer than 2048 counted entries, i.e. half of 4096.
        boolean result = getBlockCount(section) < 16 * 16 * 8;
        PalettedContainer<BlockState> states = section.m_63019_();
        for (int i = 0; i < 16; i++) {
            for (int k = 0; k < 16; k++) {
                BlockPos p = pos.m_151384_(i, 0, k);
                int dx = p.m_123341_() - center.m_123341_();
                int dz = p.m_123343_() - center.m_123343_();
                // The squared horizontal distance is subtracted from the squared scorch radius.
                // Columns at or beyond scorchSize get a value of 0 or less and are left alone.
                int dyMaxSquare = scorchSizeSquared - (dx * dx + dz * dz);
                if (dyMaxSquare > 0) { // Inside the scorch area
                    boolean resultChange = true;
                    for (int j = 0; j < 16; j++) {
                        int dy = height + j - center.m_123342_();
                        // The left test always holds once dyMaxSquare is positive, so cells are
                        // kept when dy² < dyMaxSquare. For scorchSize 288 at the centre column, dy
                        // runs from -287 to 287.
                        if (-dyMaxSquare < dy * dy && dy * dy < dyMaxSquare) { // Inside the explosion sphere
                            BlockState state = states.m_63087_(i, j, k);
                            // Blocks with this tag are never changed.
                            if (!state.m_204336_(BlockTags.f_13070_)) {
                                // Blocks in range are swapped for scorched variants
                                if (state.m_204336_(BlockTags.f_13106_)) {
                                    // Replacing a block clears resultChange for the rest of this
                                    // column.
                                    states.m_156470_(i, j, k, Blocks.f_50353_.m_49966_());
                                    resultChange = false;
                                }
                                else {
                                    // Blocks matching either tag, this one block, or a
                                    // waterloggable or liquid-container block become the default
                                    // state of f_50016_. This branch leaves resultChange
                                    // unchanged.
                                    if (state.m_204336_(BlockTags.f_13035_) || state.m_204336_(BlockTags.f_144280_) || state.m_60734_() == Blocks.f_49990_ || state.m_60734_() instanceof SimpleWaterloggedBlock || state.m_60734_() instanceof LiquidBlockContainer) {
                                        states.m_156470_(i, j, k, Blocks.f_50016_.m_49966_());
                                    }
                                    else {
                                        if (!state.m_60795_()) {
                                            BlockState placeState = Blocks.f_50730_.m_49966_();
                                            // A random number from 0 to 15 picks the replacement
                                            // with weights 7, 5, 2, 1 and 1 out of 16.
                                            switch ((int) (Math.random() * 16)) {
                                                case 0, 1, 2, 3, 13, 14, 15:
                                                    placeState = Blocks.f_50730_.m_49966_();
                                                    break;
                                                case 4, 5, 6, 11, 12:
                                                    placeState = Blocks.f_152597_.m_49966_();
                                                    break;
                                                case 7, 8:
                                                    placeState = Blocks.f_50450_.m_49966_();
                                                    break;
                                                case 9:
                                                    placeState = Blocks.f_49991_.m_49966_();
                                                    break;
                                                case 10:
                                                    placeState = Blocks.f_50141_.m_49966_();
                                                    break;
                                            }
                                            states.m_156470_(i, j, k, placeState);
                                            resultChange = false;
                                        }
                                        // resultChange resets per column. The section returns true
                                        // if some column, scanned upward, reaches a cell this
                                        // branch leaves untouched before any replacement in that
                                        // column.
                                        result |= resultChange;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // scorchChunk reads true as permission to continue into the section below.
        return result;
    }

}
