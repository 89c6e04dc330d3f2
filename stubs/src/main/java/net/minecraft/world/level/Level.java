// Stand-in for Minecraft's Level: stores chunks (through its chunk source) and entities, and runs the tick.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Level implements LevelReader {
    // A single-player game's simulation distance, in chunks.
    private static final int LOADED_DISTANCE = 12;
    private static final int[][] NEIGHBOURS = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
    public final RandomSource f_46441_ = RandomSource.create();
    public final boolean f_46443_;
    public ResourceKey<Level> dimension = new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"));
    public final Map<Block, Integer> blocksSet = new HashMap<>();
    public final Set<BlockPos> changedBlocks = new LinkedHashSet<>();
    public final Map<SoundEvent, Integer> soundsPlayed = new HashMap<>();
    public long dayTime;
    protected long gameTime;
    protected final List<Player> players = new ArrayList<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Holder<Biome> biome = Holder.m_205709_(new Biome());
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    public abstract ChunkSource m_7726_();

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    /**
     * Fixed at -64 here for every level; the game takes the bottom of the world from the dimension
     * type.
     */
    public int m_141937_() {
        return -64;
    }

    /**
     * Fixed at 320 here; in the game the top of the world follows the dimension type too.
     */
    public int m_151558_() {
        return 320;
    }

    public boolean m_151562_(int y) {
        return y < m_141937_() || y >= m_151558_();
    }

    public int m_151566_(int sectionY) {
        return sectionY - (m_141937_() >> 4);
    }

    public long m_46467_() {
        return gameTime;
    }

    /**
     * Every position gets the same single biome here, unlike the game, which looks the biome up by
     * position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public LevelChunk m_6325_(int cx, int cz) {
        return m_7726_().m_62227_(cx, cz, true);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return m_151562_(pos.m_123342_()) ? Blocks.f_50016_.m_49966_() : m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).getBlockState(pos);
    }

    // Loaded chunks are those the chunk source holds and, generated on first use, those within the
    // simulation distance of a player. Only in them do entities tick and meet blocks.
    public boolean isLoaded(int cx, int cz) {
        for (Player p : players)
            if (Math.max(Math.abs(((int) Math.floor(p.m_20185_()) >> 4) - cx), Math.abs(((int) Math.floor(p.m_20189_()) >> 4) - cz)) <= LOADED_DISTANCE) return true;
        return m_7726_().m_62227_(cx, cz, false) != null;
    }

    public BlockState collisionState(BlockPos pos) {
        return isLoaded(pos.m_123341_() >> 4, pos.m_123343_() >> 4) ? m_8055_(pos) : Blocks.f_50016_.m_49966_();
    }

    // The box of chunks that holds every loaded one: {min x, max x, min z, max z}.
    public int[] loadedBounds() {
        int[] b = m_7726_().bounds.clone();
        for (Player p : players) {
            int cx = (int) Math.floor(p.m_20185_()) >> 4, cz = (int) Math.floor(p.m_20189_()) >> 4;
            b[0] = Math.min(b[0], cx - LOADED_DISTANCE);
            b[1] = Math.max(b[1], cx + LOADED_DISTANCE);
            b[2] = Math.min(b[2], cz - LOADED_DISTANCE);
            b[3] = Math.max(b[3], cz + LOADED_DISTANCE);
        }
        return b;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (m_151562_(pos.m_123342_())) return false;
        LevelChunk chunk = m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        BlockState old = chunk.setBlockState(pos, state);
        if (old == state) return false;
        blocksSet.merge(state.m_60734_(), 1, Integer::sum);
        if (f_46443_) return true;
        changedBlocks.add(pos);
        state.m_60734_().m_6807_(state, this, pos, old, false);
        if ((flags & 1) != 0)
            for (int[] d : NEIGHBOURS) {
                BlockPos n = pos.m_7918_(d[0], d[1], d[2]);
                BlockState s = m_8055_(n);
                s.m_60734_().m_6861_(s, this, n, old.m_60734_(), pos, false);
            }
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return setBlock(pos, m_8055_(pos).m_60819_().createLegacyBlock(), 3);
    }

    /**
     * Only an adjacent redstone block counts as a signal here; the game checks the redstone power
     * that any neighbour gives.
     */
    public boolean m_276867_(BlockPos pos) {
        for (int[] d : NEIGHBOURS) if (m_8055_(pos.m_7918_(d[0], d[1], d[2])).m_60734_() == Blocks.f_50330_) return true;
        return false;
    }

    /**
     * Empty here, so a scheduled tick never runs, unlike the game, which queues it to fire after
     * the delay.
     */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    public boolean m_7967_(Entity e) {
        if (e.m_213877_() || entities.putIfAbsent(e.m_19879_(), e) != null) return false;
        if (e instanceof Player p) players.add(p);
        return true;
    }

    public Entity m_6815_(int id) {
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_45976_(Entity.class, box).stream().filter(e -> e != except).toList();
    }

    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e.m_213877_() || e.m_5833_() || !cls.isInstance(e)) continue;
            if (e.m_20191_().intersects(box)) found.add(cls.cast(e));
        }
        return found;
    }

    public List<? extends Player> m_6907_() {
        return players;
    }

    public Player m_45930_(Entity e, double dist) {
        Player nearest = null;
        double best = dist < 0 ? Double.MAX_VALUE : dist * dist;
        for (Player p : players) {
            double d = p.m_20275_(e.m_20185_(), e.m_20186_(), e.m_20189_());
            if (!p.m_5833_() && !p.m_213877_() && d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    public void m_7106_(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) {
    }

    /**
     * Only counts each sound by event; nothing is played or sent to players as in the game.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundsPlayed.merge(sound, 1, Integer::sum);
    }

    public void m_269196_(Entity e, DamageSource src) {
    }

    public void m_7605_(Entity e, byte event) {
    }

    public void tick() {
        tickBlocks();
        for (Entity e : new ArrayList<>(entities.values())) {
            if (e.m_213877_() || !isLoaded((int) Math.floor(e.m_20185_()) >> 4, (int) Math.floor(e.m_20189_()) >> 4)) continue;
            e.f_19854_ = e.m_20185_();
            e.f_19855_ = e.m_20186_();
            e.f_19856_ = e.m_20189_();
            e.f_19797_++;
            e.m_8119_();
        }
        entities.values().removeIf(Entity::m_213877_);
        players.removeIf(Entity::m_213877_);
        gameTime++;
        dayTime++;
    }

    protected void tickBlocks() {
    }
}
