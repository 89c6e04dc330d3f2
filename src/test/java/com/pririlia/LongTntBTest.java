/*
 * Lights each of the mod's long-running TNT blocks and checks its effect in the server level and
 * in the log text that the tick command returns. That log names placed block ids, sent packets and
 * entity counts. For each block, jobs supplies an optional command to run first, a tick count, and
 * a check that receives the host and that log; eachLongTntDoesItsWork runs them. The other tests
 * drive single parts directly: the white hole's rise, the demon TNT's damage rules and attacks,
 * gas TNT joining a gas explosion, a rift fragment falling through an empty column, and
 * projectiles landing near a corrupted beacon.
 */
package com.pririlia;

import com.pririlia.entity.DemonTNT;
import com.pririlia.registry.SoundRegistry;
import com.pririlia.tnteffects.DemonTNTEffect;
import com.pririlia.unluckytntmod.util.RiftFragment;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import java.time.Duration;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LongTntBTest {
    private static String block(Host host, int x, int y, int z) {
        // Returns the registry id of the block at the position as text, for comparison with ids
        // such as minecraft:air.
        return BuiltInRegistries.f_256975_.m_7981_(host.level().m_8055_(new BlockPos(x, y, z)).m_60734_()).toString();
    }

    private static DamageSource hit(String type, Entity by) {
        // Builds a damage source from a new DamageType named type with exhaustion 0.1, wrapped in
        // a Holder. by is both the direct and the causing entity, and may be null for a source
        // without an entity.
        return new DamageSource(Holder.m_205709_(new DamageType(type, 0.1F)), by, by);
    }

    private static Stream<Arguments> jobs() {
        // Each job names the block, a command to run right after lighting ("" for none), the ticks
        // to run in one command, and a check given the host and that command's returned log.
        return Stream.of(
                job("white_hole", "", 210, (host, log) -> {
                    assertTrue(Play.entity(host, "pririlia:white_hole").m_20186_() > 30, "rose");
                    assertTrue(Play.entities(host, "pririlia:portal_projectile") > 0 && Play.entities(host, "pririlia:pure_energy") > 0);
                    // The log must name purple concrete and pearlescent froglight, so both block
                    // ids appeared during the 210 ticks.
                    assertTrue(log.contains("minecraft:purple_concrete") && log.contains("minecraft:pearlescent_froglight"), log);
                }),
                job("over_the_clouds", "", 217, (host, log) -> {
                    assertTrue(Play.entity(host, "pririlia:over_the_clouds").m_20186_() > 240, "rose about 250 blocks");
                    // Thirty-two clay_sphere entities must exist after 217 ticks.
                    assertEquals(32, Play.entities(host, "pririlia:clay_sphere"), "two rings of clay spheres");
                }),
                job("tornado_tnt", "", 20, (host, log) -> {
                    // Reads the tag of whichever custom_projectile Play.entity returns. It must be
                    // flagged tornado and carry a block id in the minecraft namespace.
                    CompoundTag tag = Play.entity(host, "pririlia:custom_projectile").getPersistentData();
                    assertTrue(tag.m_128471_("tornado") && tag.m_128461_("resource").startsWith("minecraft:"));
                    assertTrue(Play.entities(host, "minecraft:falling_block") > 0);
                    assertTrue(host.player().m_20186_() > 5, "the player is sucked up");
                }),
                job("asteroid_tnt", "", 41, (host, log) -> {
                    Entity asteroid = Play.entity(host, "pririlia:asteroid");
                    assertTrue(asteroid.m_20186_() > 110, "spawned 120 above");
                    // At 41 ticks the asteroid exists, wrapped in more than 800 falling blocks.
                    // After another 110 ticks it is gone, leaving air at (0, -40, 0) and (150,
                    // -10, 0) while the bedrock at -64 stays.
                    assertTrue(Play.entities(host, "minecraft:falling_block") > 800, "wrapped in a shell");
                    host.run("tick 110");
                    assertNull(Play.entity(host, "pririlia:asteroid"), "it hit the ground");
                    assertEquals("minecraft:air", block(host, 0, -40, 0));
                    assertEquals("minecraft:air", block(host, 150, -10, 0));
                    assertEquals("minecraft:bedrock", block(host, 0, -64, 0));
                    Set<String> rim = Set.of("minecraft:blackstone", "minecraft:smooth_basalt", "minecraft:magma_block", "minecraft:lava", "minecraft:glowstone");
                    // More than 5 of the 27 positions from x 212 to 238 at y -30 must hold one of
                    // the five rim blocks.
                    assertTrue(IntStream.rangeClosed(212, 238).filter(x -> rim.contains(block(host, x, -30, 0))).count() > 5, "a scorched rim");
                }),
                job("interdimensional_tnt", "", 340, (host, log) -> {
                    assertTrue(log.contains("pririlia:dark_matter") && log.contains("minecraft:cyan_stained_glass"), log);
                    Entity tnt = Play.entity(host, "pririlia:interdimensional_tnt");
                    // The sea lantern search is centred on the block position of the TNT entity,
                    // with half-width 13.
                    BlockPos at = BlockPos.m_274446_(tnt.m_20182_());
                    assertTrue(Play.blocks(host, "minecraft:sea_lantern", at.m_123341_(), at.m_123342_(), at.m_123343_(), 13) > 0);
                    assertTrue(Play.entities(host, "minecraft:falling_block") > 0);
                    assertTrue(host.player().m_20186_() > 1, "pulled towards it");
                    host.run("tick 60");
                    assertTrue(host.player().m_21224_() && host.level().m_6907_().contains(host.player()), "killed on reaching it");
                }),
                job("call_of_the_void", "tp 10 0 0", 601, (host, log) -> {
                    assertTrue(log.contains("minecraft:end_stone") && log.contains("minecraft:purpur_block"), log);
                    assertEquals(GameType.ADVENTURE, host.player().f_8941_.m_9290_());
                    Entity tnt = Play.entity(host, "pririlia:call_of_the_void");
                    // The value -29 checked on the TNT entity is the same height the exit teleport
                    // below uses.
                    assertEquals(-29, tnt.m_20186_());
                    assertTrue(Play.blocks(host, "minecraft:water", 0, -40, 0, 8) > 100, "a water pool below");
                    CompoundTag exit = tnt.getPersistentData();
                    // The exit lies at the exitX and exitZ offsets stored in the TNT's persistent
                    // data, added to its position and floored. The player is teleported there at
                    // height -29, and three ticks later must be back in survival.
                    host.run("tp " + (int) Math.floor(tnt.m_20185_() + exit.m_128451_("exitX")) + " -29 " + (int) Math.floor(tnt.m_20189_() + exit.m_128451_("exitZ")));
                    host.run("tick 3");
                    assertEquals(GameType.SURVIVAL, host.player().f_8941_.m_9290_(), "the exit frees the player");
                    assertEquals(10, host.player().m_20184_().f_82480_, "and lifts them out");
                }),
                job("nuke", "", 205, (host, log) -> {
                    // After 205 ticks the fission_bomb entity must exist, the NUCLEAR_BOMB_RINGING
                    // sound must be among those played, and the log must name both
                    // UpdateChunkSectionPacket and white_flashing_particle.
                    assertNotNull(Play.entity(host, "pririlia:fission_bomb"));
                    assertEquals(0, host.player().m_21223_());
                    assertTrue(host.level().soundsPlayed.containsKey(SoundRegistry.NUCLEAR_BOMB_RINGING.get()));
                    assertTrue(log.contains("UpdateChunkSectionPacket") && log.contains("white_flashing_particle"), log);
                    // Air at (0, -40, 0) and (40, -1, 0), with neither grass nor air at (120, -1,
                    // 0), places the crater inside that distance along x and the scorched ring at
                    // it.
                    assertEquals("minecraft:air", block(host, 0, -40, 0));
                    assertEquals("minecraft:air", block(host, 40, -1, 0));
                    assertFalse(Set.of("minecraft:grass_block", "minecraft:air").contains(block(host, 120, -1, 0)), "scorched ring");
                    assertFalse(host.level().m_8602_(0, 0, false), "the crater's chunks are let go");
                }),
                job("demon_summoning", "", 601, (host, log) -> {
                    Entity ritual = Play.entity(host, "pririlia:demon_summoning");
                    BlockPos at = BlockPos.m_274446_(ritual.m_20182_());
                    // Soul fire is counted within half-width 32 of a point 8 above the ritual. 8 ×
                    // 13 = 104 means eight pillars of 13 each. Quartz pillar must appear near a
                    // point 30 along x.
                    assertEquals(8 * 13, Play.blocks(host, "minecraft:soul_fire", at.m_123341_(), at.m_123342_() + 8, at.m_123343_(), 32), "8 candle pillars");
                    assertTrue(Play.blocks(host, "minecraft:quartz_pillar", at.m_123341_() + 30, at.m_123342_(), at.m_123343_(), 3) > 0);
                    assertNotNull(Play.entity(host, "pririlia:demon_tnt"));
                }),
                job("demon_tnt", "", 121, (host, log) -> {
                    // After 121 ticks the demon must show its boss bar to the player and target
                    // the player. Its event tag must hold one of the five named events, and its
                    // fuse must stay above 9990.
                    DemonTNT demon = (DemonTNT) Play.entity(host, "pririlia:demon_tnt");
                    assertTrue(demon.bossEvent.getPlayers().contains(host.player()), "boss bar shown");
                    assertSame(host.player(), demon.m_5448_(), "targets the player");
                    assertTrue(Set.of("teleport", "throwProjectiles", "dash", "devour", "slam").contains(demon.getPersistentData().m_128461_("event")));
                    assertTrue(demon.getTNTFuse() > 9990, "the fuse is held while a player is near");
                }),
                job("gas_tnt", "", 110, (host, log) -> {
                    assertEquals(1, Play.entities(host, "pririlia:gas_explosion"));
                    assertEquals("minecraft:air", block(host, 0, -4, 0));
                    assertTrue(host.player().m_21223_() < 20);
                    host.run("tick 40");
                    assertEquals(0, Play.entities(host, "pririlia:gas_explosion"), "spent");
                    assertTrue(Play.blocks(host, "minecraft:air", 0, -6, 0, 3) > 300);
                }));
    }

    private static Arguments job(String id, String before, int ticks, BiConsumer<Host, String> check) {
        return Arguments.of(id, before, ticks, check);
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("jobs")
    void eachLongTntDoesItsWork(String id, String before, int ticks, BiConsumer<Host, String> check) {
        Host host = Play.lit("pririlia:" + id);
        // Unlike the setup in thrown in DynamitesBTest, an empty before string runs no command at
        // all.
        if (!before.isEmpty()) host.run(before);
        // The log given to the check is the text of this single tick command, so only what
        // happened during these ticks can appear in it.
        check.accept(host, host.run("tick " + ticks));
    }

    @Test
    void whiteHoleKeepsRisingOnceItPushesEntitiesAway() {
        Host host = Play.lit("pririlia:white_hole");
        host.run("tick 165");
        Entity hole = Play.entity(host, "pririlia:white_hole");
        // The value read at tick 165 must have grown by tick 170.
        double y = hole.m_20186_();
        host.run("tick 5");
        assertTrue(hole.m_20186_() > y, "it does not push itself");
    }

    @Test
    void demonTntHurtRules() {
        Host host = Play.lit("pririlia:demon_tnt");
        host.run("tick 50");
        DemonTNT demon = (DemonTNT) Play.entity(host, "pririlia:demon_tnt");
        // At 50 ticks the demon is still assembling and must refuse a 50-point hit.
        assertFalse(demon.m_6469_(hit("player", host.player()), 50), "invulnerable while assembling");
        host.run("tick 60");
        // The debris is created before the demon is hurt and is checked only after its death.
        FallingBlockEntity debris = FallingBlockEntity.m_201971_(host.level(), new BlockPos(0, 40, 0), Blocks.f_50069_.m_49966_());
        debris.m_20242_(true);
        // The first 50 brings the value read to 950, and a second 50 inside the hurt frames is
        // refused. A later 80 is accepted, but only the 30 by which it exceeds the earlier 50
        // counts, leaving 920.
        assertTrue(demon.m_6469_(hit("player", host.player()), 50));
        assertEquals(950, demon.m_21223_());
        assertSame(host.player(), demon.m_5448_(), "the attacker becomes the target");
        assertFalse(demon.m_6469_(hit("player", host.player()), 50), "no repeat inside the hurt frames");
        assertTrue(demon.m_6469_(hit("player", host.player()), 80));
        assertEquals(920, demon.m_21223_(), "only the excess counts");
        // Once the MobEffectInstance is applied, a fire hit from a null source must be refused.
        demon.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 200, 0));
        assertFalse(demon.m_6469_(hit("inFire", null), 500), "fire resistance");
        host.run("tick 1");
        // One tick later the boss bar progress must be 0.92, which is 920 out of 1000.
        assertEquals(0.92F, demon.bossEvent.getProgress(), 1e-6);
        // Zeroed before the 5000 hit, which must then be accepted and kill the demon before the
        // debris check.
        demon.f_19802_ = 0;
        assertTrue(demon.m_6469_(hit("player", host.player()), 5000));
        assertTrue(demon.m_21224_());
        assertFalse(debris.m_20068_(), "its blocks fall when it dies");
    }

    @Test
    void demonTntAttacksItsTarget() {
        Host host = Play.lit("pririlia:demon_tnt");
        host.run("tick 119");
        DemonTNT demon = (DemonTNT) Play.entity(host, "pririlia:demon_tnt");
        DemonTNTEffect effect = (DemonTNTEffect) demon.getEffect();
        // The attacks are called on the effect directly. Each is followed by ticks whose log must
        // show its result: one demon projectile and one portal projectile after throwProjectiles,
        // and soul fire after dash.
        effect.throwProjectiles(demon);
        String log = host.run("tick 4");
        assertTrue(log.contains("pririlia:demon_projectile=1") && log.contains("pririlia:portal_projectile=1"), log);
        effect.dash(demon);
        log = host.run("tick 6");
        assertTrue(log.contains("minecraft:soul_fire"), log);
        assertTrue(host.player().m_21223_() < 20, "the dash burns what is below");
        effect.shockwave(demon);
        // The demon is moved down to -55 right after the shockwave starts, so the shell extends
        // below the world's floor. Twelve ticks later the log must show blocks turned to air.
        demon.m_6034_(demon.m_20185_(), -55, demon.m_20189_());
        log = host.run("tick 12");
        assertTrue(log.contains("minecraft:air"), "the shockwave shell reaches below the world and breaks what it meets: " + log);
    }

    @Test
    void gasTntFeedsALiveGasExplosionWhoseTableHoldsIt() {
        Host host = Host.start();
        // Two gas TNT blocks 8 apart and a third 120 away are lit together. After 103 ticks there
        // must be two gas explosions, and the one Play.entity returns must hold two spheres,
        // because the third block is too far to join and starts its own.
        host.run("setblock 0 0 0 pririlia:gas_tnt");
        host.run("setblock 0 0 8 pririlia:gas_tnt");
        host.run("setblock 120 0 0 pririlia:gas_tnt");
        host.run("ignite 0 0 0");
        host.run("ignite 0 0 8");
        host.run("ignite 120 0 0");
        host.run("tick 103");
        assertEquals(2, Play.entities(host, "pririlia:gas_explosion"), "one too far for the first's table starts its own");
        assertEquals(2, ((com.pririlia.entity.GasExplosion) Play.entity(host, "pririlia:gas_explosion")).spheres.size());
    }

    @Test
    void aGasBallFedFarFromItsExplosionReachesWhatStandsByIt() {
        Host host = Host.start();
        host.run("setblock 0 0 0 pririlia:gas_tnt");
        // The second gas TNT, 40 away, is lit 10 ticks after the first, and the player stands 4
        // beyond it at (0, 0, 44). After 110 ticks the value checked on the player must exceed
        // 100.
        host.run("setblock 0 0 40 pririlia:gas_tnt");
        host.run("ignite 0 0 0");
        host.run("tick 10");
        host.run("ignite 0 0 40");
        host.run("tp 0 0 44");
        host.run("tick 110");
        assertTrue(host.player().m_20094_() > 100, "set alight by the ball at 0 0 40");
    }

    @Test
    void aRiftFragmentOverAColumnOfAirComesToRestOnTheWorldsFloor() {
        Host host = Host.start();
        // Clears every block from y -64 to -1 in the 13 × 13 columns around the origin, leaving
        // nothing for the fragment to rest on above the floor.
        for (int x = -6; x <= 6; x++)
            for (int z = -6; z <= 6; z++)
                for (int y = -64; y < 0; y++) host.level().m_46597_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_());
        RiftFragment fragment = new RiftFragment(0.5, -10, 0.5, host.level());
        // A single tick must finish within 10 seconds; assertTimeoutPreemptively runs it on a
        // separate thread and aborts it at the limit. The value checked afterwards is -64, the
        // lowest cleared height.
        assertTimeoutPreemptively(Duration.ofSeconds(10), fragment::tick);
        assertEquals(-64, fragment.m_7098_());
    }

    @Test
    void projectilesSpareTheGroundNearACorruptedBeacon() {
        Host host = Host.start();
        // A corrupted beacon 40 below the two projectiles. After 30 ticks both have landed, the
        // log names neither air nor concrete, and the player check still reads 20.
        host.run("summon pririlia:corrupted_beacon 0 -30 0");
        host.run("summon pririlia:portal_projectile 0 10 0");
        host.run("summon pririlia:demon_projectile 3 10 0");
        String log = host.run("tick 30");
        assertEquals(0, Play.entities(host, "pririlia:portal_projectile") + Play.entities(host, "pririlia:demon_projectile"), "they landed");
        assertFalse(log.contains("minecraft:air") || log.contains("concrete"), log);
        assertEquals(20, host.player().m_21223_());
        // The same two projectiles, summoned 200 away along x, must break the ground, so the log
        // then names both air and concrete.
        host.run("summon pririlia:portal_projectile 200 10 0");
        host.run("summon pririlia:demon_projectile 203 10 0");
        log = host.run("tick 30");
        assertTrue(log.contains("minecraft:air") && log.contains("concrete"), log);
    }
}
