// Stand-in for Minecraft's ServerLevel: scheduled and random block ticks, players, forced chunks, particles sent to players.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public record SentParticle(ServerPlayer player, ParticleOptions particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    private record ScheduledTick(BlockPos pos, Block block, long due, long order) {
    }

    public final List<SentParticle> sentParticles = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final PriorityQueue<ScheduledTick> scheduled = new PriorityQueue<>(Comparator.comparingLong(ScheduledTick::due).thenComparingLong(ScheduledTick::order));
    private final Set<Long> forcedChunks = new HashSet<>();
    private long tickOrder;

    public ServerLevel() {
        super(false);
    }

    @Override
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() {
        return (List<ServerPlayer>) (List<?>) players;
    }

    public Iterable<Entity> m_8583_() {
        return entities.values().stream().filter(e -> !e.m_213877_()).toList();
    }

    public StructureTemplateManager m_215082_() {
        return structureManager;
    }

    public boolean m_8602_(int cx, int cz, boolean forced) {
        long key = (long) cx << 32 | (cz & 0xFFFFFFFFL);
        boolean changed = forced ? forcedChunks.add(key) : forcedChunks.remove(key);
        if (changed) chunkSource.m_6692_(new ChunkPos(cx, cz), forced);
        return changed;
    }

    public void m_8615_(long time) {
        dayTime = time;
    }

    /**
     * Empty body: nothing is saved, where Minecraft's ServerLevel writes the level's chunks.
     */
    public void m_8643_(Object progress, boolean flush, boolean skipSave) {
    }

    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T p, boolean longDistance, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        double range = longDistance ? 512 : 32;
        if (player.m_9236_() != this || player.m_20275_(x, y, z) >= range * range) return false;
        // Records the particle in sentParticles instead of sending a packet to the player.
        sentParticles.add(new SentParticle(player, p, longDistance, x, y, z, count, dx, dy, dz, speed));
        return true;
    }

    public <T extends ParticleOptions> int m_8767_(T p, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer player : m_6907_()) if (m_8624_(player, p, false, x, y, z, count, dx, dy, dz, speed)) sent++;
        return sent;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduled.add(new ScheduledTick(pos, block, gameTime + delay, tickOrder++));
    }

    @Override
    protected void tickBlocks() {
        while (!scheduled.isEmpty() && scheduled.peek().due() <= gameTime) {
            ScheduledTick t = scheduled.poll();
            BlockState state = m_8055_(t.pos());
            if (state.m_60734_() == t.block()) t.block().m_213897_(state, this, t.pos(), f_46441_);
        }
        for (LevelChunk chunk : new ArrayList<>(chunkSource.loadedChunks()))
            for (int i = 0; i < chunk.m_7103_().length; i++) {
                if (!chunk.m_183278_(i).isRandomlyTicking()) continue;
                // Tries a fixed three positions per section, where Minecraft reads the
                // randomTickSpeed game rule; fluid random ticks are not run.
                for (int n = 0; n < 3; n++) {
                    BlockPos pos = chunk.pos.m_151384_(f_46441_.nextInt(16), m_141937_() + i * 16 + f_46441_.nextInt(16), f_46441_.nextInt(16));
                    BlockState state = m_8055_(pos);
                    if (state.isRandomlyTicking()) state.m_60734_().m_213897_(state, this, pos, f_46441_);
                }
            }
    }
}
