/*
 * Checks the client side of the mod against a started Host: player actions send the mod's
 * messages, server block changes reach the client level, each message and particle option survives
 * being written and read, and the renderers, the controllable dynamite camera and the tauon death
 * dust behave as asserted. Most tests feed command strings to the host through run and read counts
 * out of the text summary it returns with count. Others send messages on PririLiaNetworking
 * directly, run a tick, and then compare host.level() with the level that client() returns.
 */
package com.pririlia;

import com.pririlia.networking.ChunkDeletionPacket;
import com.pririlia.networking.PersistentDataModifyPacket;
import com.pririlia.networking.PlayerAttackPacket;
import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.networking.SetOwnerPacket;
import com.pririlia.networking.SynchronizeEntityPacket;
import com.pririlia.networking.SynchronizeRotationPacket;
import com.pririlia.networking.UpdateChunkSectionPacket;
import com.pririlia.particle.CloudRingParticleOptions;
import com.pririlia.particle.ColorDustParticleOptions;
import com.pririlia.particle.DeathDustParticleOptions;
import com.pririlia.particle.MushroomCloudParticleOptions;
import com.pririlia.particle.WhiteFlashingParticleOptions;
import com.pririlia.tnteffects.EnergyTNTEffect;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import it.unimi.dsi.fastutil.shorts.ShortOpenHashSet;
import luckytntlib.util.IExplosiveEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;
import net.minecraftforge.network.PacketDistributor;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.StreamSupport;

import static org.junit.jupiter.api.Assertions.*;

class ClientTest {
    /**
     * Runs each '|'-separated command in order but returns only the last one's output, so counts
     * come from the final summary alone; a string with no '|' runs as a single command.
     */
    private static String run(Host host, String commands) {
        String out = "";
        for (String c : commands.split("\\|")) out = host.run(c);
        return out;
    }

    /**
     * The lookbehind demands '{' or a space before the key, so "ChunkSectionPacket" would not
     * match inside "UpdateChunkSectionPacket". Example: "{SetOwnerPacket=3, ..." gives 3. A key
     * that is absent gives 0, so an assertion of "> 0" fails instead of throwing.
     */
    private static int count(String summary, String key) {
        Matcher m = Pattern.compile("(?<=[{ ])" + Pattern.quote(key) + "[=:] ?(\\d+)").matcher(summary);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /**
     * The client level comes from the Minecraft singleton; tests compare it block by block with
     * host.level().
     */
    private static ClientLevel client() {
        return Minecraft.m_91087_().f_91073_;
    }

    /**
     * Returns the registry id of the block, such as "minecraft:air", so blocks from the server and
     * client levels compare as plain strings.
     */
    private static String block(Level level, int x, int y, int z) {
        return BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(new BlockPos(x, y, z)).m_60734_()).toString();
    }

    /**
     * String.valueOf turns a null type key into "null" rather than throwing, so such an entity
     * just fails the filter.
     */
    private static List<Entity> all(Host host, String id) {
        return StreamSupport.stream(host.level().m_8583_().spliterator(), false)
                .filter(e -> id.equals(String.valueOf(EntityType.m_20613_(e.m_6095_())))).toList();
    }

    /**
     * Each row pairs a command chain with a message class name that the last summary must list.
     * The energy TNT row also needs block 5 -10 5 to be air on both the server and the client, so
     * the section update carried the change across.
     */
    @ParameterizedTest
    @CsvSource({
            "summon pririlia:demon_tnt 0 0 5|tick 2, SynchronizeEntityPacket",
            "give pririlia:ender_staff|tick 25|attack|tick, PlayerAttackPacket",
            "setblock 0 0 0 pririlia:sonic_tnt|ignite 0 0 0|tick 81, PersistentDataModifyPacket",
            "setblock 0 0 0 pririlia:energy_tnt|ignite 0 0 0|tick 201, UpdateChunkSectionPacket",
            "give pririlia:controllable_dynamite|use|tick 3, SetOwnerPacket"})
    void whatThePlayerDoesSendsTheModsMessagesThroughTheChannel(String commands, String message) {
        Host host = Host.start();
        assertTrue(count(run(host, commands), message) > 0);
        if (message.equals("UpdateChunkSectionPacket")) {
            assertEquals("minecraft:air", block(host.level(), 5, -10, 5));
            assertEquals("minecraft:air", block(client(), 5, -10, 5));
        }
    }

    @Test
    void sectionsClearedInAnotherDimensionStayOnTheClient() {
        // The nether is a separate ServerLevel, and the client level shows the host's level. The
        // cleared block becomes air in the nether, while the client block must still equal the
        // host level's block, so the clearing did not leak across dimensions.
        Host host = Host.start();
        ServerLevel nether = new ServerLevel();
        nether.dimension = new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("the_nether"));
        new EnergyTNTEffect().shapeChunkSpherically(nether, new ChunkPos(0, 0), new BlockPos(0, 0, 0));
        host.run("tick");
        assertEquals("minecraft:air", block(nether, 5, -10, 5));
        assertEquals(block(host.level(), 5, -10, 5), block(client(), 5, -10, 5));
    }

    @Test
    void blocksTheServerChangesInPlaceReachTheClient() {
        // After 151 ticks every block in the strip x -240..240, y -64..-1 at z 0 must match
        // between server and client. The failure message names the x and y.
        Host host = Play.lit("pririlia:asteroid_tnt");
        host.run("tick 151");
        assertEquals("minecraft:air", block(host.level(), 0, -40, 0));
        for (int x = -240; x <= 240; x++)
            for (int y = -64; y < 0; y++) assertEquals(block(host.level(), x, y, 0), block(client(), x, y, 0), x + ", " + y);
    }

    @Test
    void aSectionUpdateClearsItsFirstBlockThroughTheClientLevel() {
        Host host = Host.start();
        int before = client().blocksSet.getOrDefault(Blocks.f_50016_, 0);
        // Packed as x | z << 4 | y << 8, so 1 | 2 << 4 | 15 << 8 is local x 1, z 2, y 15. In chunk
        // 0,-1 that gives x 1 and z -16 + 2 = -14, and the test expects the block at y -1.
        PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new UpdateChunkSectionPacket(SectionPos.m_123196_(new ChunkPos(0, -1), 3),
                new ShortOpenHashSet(new short[]{1 | 2 << 4 | 15 << 8})));
        PririLiaNetworking.INSTANCE.deliverToClient(host.player());
        assertEquals("minecraft:air", block(client(), 1, -1, -14));
        // The client's air tally in blocksSet must rise by exactly one, so the change went through
        // the client level's setter once.
        assertEquals(before + 1, client().blocksSet.getOrDefault(Blocks.f_50016_, 0));
    }

    @Test
    void eachMessageKeepsItsFieldsThroughEncodeAndDecodeAndActsOnItsSide() {
        Host host = Host.start();
        // Sets up the entities the messages refer to: a zombie, a lit cheese TNT, and an ender
        // staff used over 25 ticks.
        run(host, "summon minecraft:zombie 0 0 6|setblock 4 0 0 pririlia:cheese_tnt|ignite 4 0 0|give pririlia:ender_staff|tick 25");
        int zombie = Play.entity(host, "minecraft:zombie").m_19879_(), tnt = Play.entity(host, "pririlia:cheese_tnt").m_19879_();
        int player = host.player().m_19879_();
        // Two packed positions, local (1,2,15) and (3,4,15), which map to blocks 1 -1 -14 and 3 -1
        // -12. The block 2 -1 -14 lies between them but is not in the set, so it must stay
        // grass_block.
        ShortOpenHashSet positions = new ShortOpenHashSet(new short[]{1 | 2 << 4 | 15 << 8, 3 | 4 << 4 | 15 << 8});
        PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new PersistentDataModifyPacket("resource", "minecraft:stone", zombie));
        PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new ChunkDeletionPacket(new ChunkPos(3, -2)));
        PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new UpdateChunkSectionPacket(SectionPos.m_123196_(new ChunkPos(0, -1), 3), positions));
        PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new SynchronizeEntityPacket(zombie, 7, 0.1, 0.2, 0.3, 1, 2, 3, 11, 0));
        PririLiaNetworking.INSTANCE.send(PacketDistributor.ALL.noArg(), new SetOwnerPacket(tnt, player));
        PririLiaNetworking.INSTANCE.sendToServer(new PlayerAttackPacket(player));
        PririLiaNetworking.INSTANCE.sendToServer(new SynchronizeRotationPacket(tnt, 12.5, -45.25));
        // All seven messages are queued before one tick runs, and the summary of that tick must
        // list each of them.
        String summary = host.run("tick");
        for (String m : List.of("PersistentDataModifyPacket", "ChunkDeletionPacket", "UpdateChunkSectionPacket", "SynchronizeEntityPacket",
                "SetOwnerPacket", "PlayerAttackPacket", "SynchronizeRotationPacket")) assertTrue(count(summary, m) > 0, m);

        CompoundTag zombieData = client().m_6815_(zombie).getPersistentData();
        assertEquals("minecraft:stone", zombieData.m_128461_("resource"));
        assertEquals(7, zombieData.m_128451_("tickCount"));
        assertEquals(11, zombieData.m_128451_("eventTicks"));
        assertTrue(client().m_6815_(zombie).m_20182_().m_82554_(new Vec3(1, 2, 3)) < 0.5);
        // Chunk 3,-2 spans x 48..63 and z -32..-17, so the client column at 50,-25 is air from -64
        // up. The server still has bedrock at its floor, so the deletion acted only on the client.
        for (int y = -64; y < 0; y++) assertEquals("minecraft:air", block(client(), 50, y, -25));
        assertEquals("minecraft:bedrock", block(host.level(), 50, -64, -25));
        assertEquals("minecraft:air", block(client(), 1, -1, -14));
        assertEquals("minecraft:air", block(client(), 3, -1, -12));
        assertEquals("minecraft:grass_block", block(client(), 2, -1, -14));
        assertSame(Minecraft.m_91087_().f_91074_, ((IExplosiveEntity) client().m_6815_(tnt)).owner());
        // The stored time is the game time minus one, so the server-side attack handler wrote it
        // during the tick just run.
        assertEquals(host.level().m_46467_() - 1, host.player().getPersistentData().m_128454_("enderStaffTime"));
        CompoundTag tntData = host.level().m_6815_(tnt).getPersistentData();
        // The rotations travel as doubles and are stored as floats; 12.5 and -45.25 are exact in
        // float, so an exact comparison holds.
        assertEquals(12.5f, tntData.m_128457_("rotationX"));
        assertEquals(-45.25f, tntData.m_128457_("rotationY"));
    }

    @Test
    void particlesTheServerSendsAreReadBackMadeByTheirProviderAndTickedUntilTheyDie() {
        // Each option is written, read back through its type's reader, then written again. The
        // read must use up every byte, and the second write must match the first byte for byte.
        // ByteBufUtil.getBytes leaves the reader index where it was, so the later read still sees
        // the whole buffer.
        for (ParticleOptions o : List.of(new MushroomCloudParticleOptions(40, 1.5f), new ColorDustParticleOptions(new Vector3f(0.1f, 0.2f, 0.3f), 2),
                new WhiteFlashingParticleOptions(new Vec3(1, 2, 3), 4, new Vector3f(0.5f, 0.6f, 0.7f)), new CloudRingParticleOptions(1, 2, 3, 4, 5),
                new DeathDustParticleOptions(120))) {
            ByteBuf first = Unpooled.buffer(), second = Unpooled.buffer();
            o.m_7711_(new FriendlyByteBuf(first));
            byte[] written = ByteBufUtil.getBytes(first);
            o.m_6012_().readFromNetwork(new FriendlyByteBuf(first)).m_7711_(new FriendlyByteBuf(second));
            assertEquals(0, first.readableBytes(), o.m_5942_());
            assertArrayEquals(written, ByteBufUtil.getBytes(second), o.m_5942_());
        }
        Host host = Host.start();
        // Pitch 60 aims the throw downward. The summary must list each of the four particle types,
        // and "particles: {}" after 300 ticks means none is still alive.
        String summary = run(host, "tp 0 0 0 0 60|give pririlia:fizzle_dynamite|use|tick 5");
        for (String type : List.of("pririlia:dust_particle", "pririlia:white_flashing_particle", "minecraft:explosion", "minecraft:smoke"))
            assertTrue(count(summary, type) > 0, type);
        assertTrue(host.run("tick 300").contains("particles: {}"));
    }

    @Test
    void renderersDrawTheClientEntitiesWhiteHoleRaysAndCustomProjectileBlocks() {
        Host host = Play.lit("pririlia:white_hole");
        // Two equal 31-tick windows are measured; the second must draw exactly 45 more vertices
        // than the first.
        int before = count(run(host, "tick 30|tick"), "vertices drawn");
        int after = count(run(host, "tick 30|tick"), "vertices drawn");
        assertEquals(5 * 9, after - before);

        host = Play.lit("pririlia:sonic_tnt");
        host.run("tick 81");
        int vertices = count(host.run("tick"), "vertices drawn"), drawn = 0;
        // Projectiles with no client copy are skipped. Each one drawn must carry the same
        // "resource" as its server entity and add 24 vertices, with more than 100 drawn in all.
        for (Entity e : all(host, "pririlia:custom_projectile")) {
            Entity copy = client().m_6815_(e.m_19879_());
            if (copy == null) continue;
            drawn++;
            assertEquals(e.getPersistentData().m_128461_("resource"), copy.getPersistentData().m_128461_("resource"));
        }
        assertTrue(drawn > 100);
        assertEquals(24 * drawn, vertices);
    }

    @Test
    void controllableDynamiteIsSteeredByTheLocalPlayersLookThroughItsGuider() {
        Host host = Host.start();
        Minecraft mc = Minecraft.m_91087_();
        run(host, "give pririlia:controllable_dynamite|use|tick 3");
        // The guider rides the dynamite, the camera is the client copy of the guider, its owner is
        // the local player, and the hand is hidden while steering.
        Entity guider = Play.entity(host, "pririlia:guider"), dynamite = Play.entity(host, "pririlia:controllable_dynamite");
        assertSame(dynamite, guider.m_20202_());
        assertSame(client().m_6815_(guider.m_19879_()), mc.getCameraEntity());
        assertSame(mc.f_91074_, ((IExplosiveEntity) mc.getCameraEntity()).owner());
        assertFalse(mc.f_91063_.isRenderHand());

        // Yaw -90 faces +x, so after 15 ticks, with one rotation message per tick, the dynamite
        // must move mostly along x at more than 1.5 per tick.
        String summary = run(host, "tp 0 0 0 -90 0|tick 15");
        assertEquals(15, count(summary, "SynchronizeRotationPacket"));
        assertEquals(-90f, guider.getPersistentData().m_128457_("rotationY"));
        assertTrue(dynamite.m_20184_().f_82479_ > 1.5 && dynamite.m_20184_().f_82479_ > 3 * Math.abs(dynamite.m_20184_().f_82481_));

        // Pitch 90 looks straight down. Within 10 ticks the dynamite is removed, the camera and
        // hand return to the player, and the controlRemove counter is at most 0.
        run(host, "tp 0 0 0 -90 90|tick 10");
        assertTrue(dynamite.m_213877_());
        assertSame(mc.f_91074_, mc.getCameraEntity());
        assertTrue(mc.f_91063_.isRenderHand());
        assertTrue(mc.f_91074_.getPersistentData().m_128451_("controlRemove") <= 0);
    }

    @Test
    void aTauonVictimCrumblesIntoADeathDustOutlineOfItsModel() {
        Host host = Host.start();
        // The zombie stands 4 blocks ahead, and the tauon dynamite must kill it within 5 ticks.
        String summary = run(host, "summon minecraft:zombie 0 0 4|give pririlia:tauon_dynamite|use|tick 5");
        assertEquals(0, Play.entities(host, "minecraft:zombie"));
        // A 0.6 x 1.95 placeholder cube walked in steps of 2 model units, the last step on the far face: 6 x 17 x 6 points, 372 on the faces.
        assertEquals(372, count(summary, "pririlia:death_dust_particle"));
    }
}
