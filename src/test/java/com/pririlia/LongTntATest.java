/*
 * Lights long-running TNT blocks through Play.lit and checks what their effects leave after many
 * ticks, mostly by reading block ids and entity counts in the server level. jobs pairs each block
 * id with a check that advances the ticks itself and asserts along the way, and
 * lightingTheBlockRunsItsEffect runs every pair. Some checks also compare the server level with
 * the level reached through the Minecraft class, either block by block or by entity ids. The
 * remaining tests probe single behaviours: the pull on players and spectators, the accumulating
 * blast and pull, the volcano's stages driven through its fuse, and the core and mountain searches
 * called directly.
 */
package com.pririlia;

import com.pririlia.tnteffects.CoreTNTEffect;
import com.pririlia.tnteffects.GiantCoreTNTEffect;
import com.pririlia.tnteffects.MountainousTNTEffect;
import luckytntlib.util.IExplosiveEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.junit.jupiter.params.provider.ValueSource;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

class LongTntATest {
    /**
     * Works on any Level, so the same id lookup reads the server level here and the client-side
     * level in the energy_tnt check.
     */
    private static String at(Level level, int x, int y, int z) {
        return BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(new BlockPos(x, y, z)).m_60734_()).toString();
    }

    private static String at(Host h, int x, int y, int z) {
        return at(h.level(), x, y, z);
    }

    // Blocks of this id in the flat square of half-width r at height y.
    private static int layer(Host h, String id, int y, int r) {
        int n = 0;
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++) if (at(h, x, y, z).equals(id)) n++;
        return n;
    }

    private static Set<Integer> ids(Iterable<Entity> entities) {
        // Set equality compares content, so the server and client id sets match whatever order
        // each level yields its entities in.
        Set<Integer> ids = new TreeSet<>();
        for (Entity e : entities) ids.add(e.m_19879_());
        return ids;
    }

    private static IExplosiveEntity tnt(Host h, String id) {
        // Casts whatever Play.entity finds for the id, which must implement IExplosiveEntity. A
        // null result passes through the cast unchanged.
        return (IExplosiveEntity) Play.entity(h, "pririlia:" + id);
    }

    private static Arguments job(String id, Consumer<Host> shows) {
        return Arguments.of(id, shows);
    }

    /**
     * Each check runs its own ticks, so its readings count from the moment the block was lit. The
     * dimensional_tnt check, for example, reads at 40, 61 and 102 ticks.
     */
    static Stream<Arguments> jobs() {
        return Stream.of(
                job("energy_tnt", h -> {
                    // Stone above the sphere's rim, where the client would misplace the first
                    // cleared block of the section below.
                    for (int x = 224; x < 240; x++)
                        for (int y = 48; y < 64; y++)
                            for (int z = 224; z < 240; z++) h.level().m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
                    // At 200 ticks the block at (100, -30, 100) is still stone, and one tick later
                    // it is air, so it is cleared on tick 201.
                    h.run("tick 200");
                    assertEquals("minecraft:stone", at(h, 100, -30, 100));
                    h.run("tick 1");
                    assertEquals("minecraft:air", at(h, 100, -30, 100));
                    // Air at x 319 next to grass at x 320 on the ground layer marks the edge of
                    // the cleared area along x.
                    assertEquals("minecraft:air", at(h, 319, -1, 0));
                    assertEquals("minecraft:grass_block", at(h, 320, -1, 0));
                    assertEquals("minecraft:air", at(Minecraft.m_91087_().f_91073_, 100, -30, 100));
                    // Every block in the stone-filled columns, from y -16 up to 63, must read the
                    // same on the client-side level as on the server.
                    for (int x = 224; x < 240; x++)
                        for (int y = -16; y < 64; y++)
                            for (int z = 224; z < 240; z++) assertEquals(at(h, x, y, z), at(Minecraft.m_91087_().f_91073_, x, y, z));
                }),
                job("accumulating_tnt", h -> {
                    h.run("tick 100");
                    // After 100 ticks the block must still be at y 0, with more than ten TNT
                    // blocks gathered within half-width 5.
                    assertEquals(0, tnt(h, "accumulating_tnt").y());
                    assertTrue(Play.blocks(h, "minecraft:tnt", 0, 0, 0, 5) > 10);
                }),
                job("gravity_tnt", h -> {
                    // The player starts 20 away along x, and after 40 ticks the value compared
                    // against 20 must have dropped, so the pull drew them in.
                    h.run("tp 20 0 0");
                    h.run("tick 40");
                    assertEquals(0, tnt(h, "gravity_tnt").y());
                    assertTrue(Play.entities(h, "minecraft:falling_block") > 20);
                    assertTrue(h.player().m_20185_() < 20);
                }),
                job("chaos_tnt", h -> {
                    h.run("tick 81");
                    assertTrue(Play.entities(h, "minecraft:falling_block") > 20);
                    // By tick 81 there must be falling blocks, plus at least one gravity_tnt,
                    // gravity_dynamite or collapsing_tnt entity.
                    assertTrue(Play.entities(h, "pririlia:gravity_tnt") + Play.entities(h, "pririlia:gravity_dynamite")
                            + Play.entities(h, "pririlia:collapsing_tnt") > 0);
                    // Followed by a spectator, so that it stays loaded wherever it is flung.
                    IExplosiveEntity chaos = tnt(h, "chaos_tnt");
                    h.run("gamemode spectator");
                    // Each round teleports the spectator to the floored x and z of the block and
                    // then runs ten ticks. From t = 81 to 620 in steps of 10 that allows at most
                    // 54 rounds, ending early once the entity check turns true.
                    for (int t = 81; t <= 620 && !((Entity) chaos).m_213877_(); t += 10) {
                        h.run("tp " + (int) Math.floor(chaos.x()) + " 0 " + (int) Math.floor(chaos.z()));
                        h.run("tick 10");
                    }
                    assertTrue(((Entity) chaos).m_213877_() && chaos.getTNTFuse() == 0, "it ends in its blast");
                }),
                job("volcanic_tnt", h -> {
                    h.run("tick 692");
                    // After 692 ticks there must be 75 packed ice blocks within half-width 2 of
                    // (10, -2, 10), with the block itself still at y 0.
                    assertEquals(75, Play.blocks(h, "minecraft:packed_ice", 10, -2, 10, 2));
                    assertEquals(0, tnt(h, "volcanic_tnt").y());
                }),
                job("dimensional_tnt", h -> {
                    h.run("tick 40");
                    // At 40 ticks dark matter reaches from y -2 down to -29 under the block.
                    // Twenty-one ticks later none is left within half-width 15 of (0, -15, 0).
                    // After 41 more the entity is gone, and the hole ends with air at -33 over
                    // stone at -34.
                    assertEquals("pririlia:dark_matter", at(h, 0, -2, 0));
                    assertEquals("pririlia:dark_matter", at(h, 0, -29, 0));
                    h.run("tick 21");
                    assertEquals(0, Play.blocks(h, "pririlia:dark_matter", 0, -15, 0, 15));
                    h.run("tick 41");
                    assertNull(Play.entity(h, "pririlia:dimensional_tnt"));
                    assertEquals("minecraft:air", at(h, 0, -33, 0));
                    assertEquals("minecraft:stone", at(h, 0, -34, 0));
                }),
                job("mountainous_tnt", h -> {
                    h.run("tick 560");
                    // After 560 ticks the block must be above y 60. The cube of half-width 9
                    // around (0, 9, 0) must hold no terracotta and more than 100 stone.
                    assertTrue(tnt(h, "mountainous_tnt").y() > 60);
                    assertEquals(0, Play.blocks(h, "minecraft:terracotta", 0, 9, 0, 9));
                    assertTrue(Play.blocks(h, "minecraft:stone", 0, 9, 0, 9) > 100);
                }),
                job("core_tnt", h -> {
                    h.run("tick 404");
                    assertEquals("minecraft:deepslate", at(h, 14, -40, 14));
                    // No water may remain within half-width 2 of (10, -2, 10).
                    assertEquals(0, Play.blocks(h, "minecraft:water", 10, -2, 10, 2));
                    // 729 is 9 × 9 × 9, so every cell of the cube of half-width 4 around the
                    // origin must be deepslate bricks.
                    assertEquals(729, Play.blocks(h, "minecraft:deepslate_bricks", 0, 0, 0, 4));
                }),
                job("repulsing_tnt", h -> {
                    h.run("tick 40");
                    // At 40 ticks the block has risen above y 1 without releasing projectiles, and
                    // by 100 ticks projectiles must exist.
                    assertTrue(tnt(h, "repulsing_tnt").y() > 1);
                    assertEquals(0, Play.entities(h, "pririlia:repulsing_tnt_projectile"));
                    h.run("tick 60");
                    assertTrue(Play.entities(h, "pririlia:repulsing_tnt_projectile") > 0);
                    assertEquals(ids(h.level().m_8583_()), ids(Minecraft.m_91087_().f_91073_.m_104735_()), "the client holds the server's entities");
                    // Fewer than 1681 - 25 grass blocks may remain in the 41 × 41 ground layer, so
                    // more than 25 were removed.
                    assertTrue(layer(h, "minecraft:grass_block", -1, 20) < 41 * 41 - 25);
                }),
                job("giant_core_tnt", h -> {
                    h.run("tick 500");
                    assertEquals("minecraft:deepslate", at(h, 19, -40, 19));
                    assertEquals(0, Play.blocks(h, "minecraft:water", 10, -2, 10, 2));
                    // 1331 is 11 × 11 × 11, a cube of half-width 5 filled entirely.
                    assertEquals(1331, Play.blocks(h, "minecraft:deepslate_bricks", 0, 0, 0, 5));
                }));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("jobs")
    void lightingTheBlockRunsItsEffect(String id, Consumer<Host> shows) {
        // Play.lit supplies a Host in which the block is already lit, and the check does the rest.
        shows.accept(Play.lit("pririlia:" + id));
    }

    @ParameterizedTest
    @ValueSource(strings = {"accumulating_tnt", "gravity_tnt", "chaos_tnt"})
    void thePullMovesPlayersButNotSpectators(String id) {
        Host h = Play.lit("pririlia:" + id);
        // tp 12 0 0 puts the player at x 12.5, the centre of that block, which is the reference
        // for both checks below.
        h.run("tp 12 0 0");
        h.player().m_143403_(GameType.SPECTATOR);
        // Ten ticks as a spectator must leave the player exactly at 12.5. Ten more after switching
        // back to survival must move them horizontally off (12.5, 0.5).
        h.run("tick 10");
        assertEquals(12.5, h.player().m_20185_());
        h.player().m_143403_(GameType.SURVIVAL);
        h.run("tick 10");
        // chaos_tnt wanders, so the pull may take the player any way
        assertTrue(Math.hypot(h.player().m_20185_() - 12.5, h.player().m_20189_() - 0.5) > 0.01);
    }

    @Test
    void theAccumulatingBlastPrimesTheFallingBlocks() {
        Host h = Play.lit("pririlia:accumulating_tnt");
        h.run("tick 100");
        assertEquals(0, Play.entities(h, "minecraft:tnt"));
        // After 100 ticks no vanilla primed TNT exists yet, and a fuse of 0 makes the next tick
        // the blast.
        tnt(h, "accumulating_tnt").setTNTFuse(0);
        h.run("tick 1");
        // Right after the blast no falling block may be left, and at least one PrimedTnt must pass
        // the check against 80.
        assertEquals(0, Play.entities(h, "minecraft:falling_block"));
        long primed = 0;
        for (Entity e : h.level().m_8583_()) if (e instanceof PrimedTnt t && t.m_32100_() == 80) primed++;
        assertTrue(primed > 0);
    }

    @Test
    void theAccumulatingPullLeavesWhatStandsAtItsCentreAtRest() {
        Host h = Play.lit("pririlia:accumulating_tnt");
        // Standing at the block's own position is the zero-distance case of the pull. After one
        // tick, neither the player's nor the block's motion value may be NaN.
        h.run("tp 0 0 0");
        h.run("tick 1");
        assertFalse(Double.isNaN(h.player().m_20184_().m_82556_()));
        assertFalse(Double.isNaN(((Entity) tnt(h, "accumulating_tnt")).m_20184_().m_82556_()));
    }

    @Test
    void aPulledBlockSettlesWhereItIsNow() {
        Host h = Play.lit("pririlia:accumulating_tnt");
        // The block entity is made at (20, 5, 0) and then moved to (2.5, 2, 0.5). After one tick
        // the TNT block must be placed at (2, 2, 0), the cell it is in now rather than where it
        // was created.
        FallingBlockEntity block = FallingBlockEntity.m_201971_(h.level(), new BlockPos(20, 5, 0), Blocks.f_50077_.m_49966_());
        block.m_20242_(true);
        block.m_6034_(2.5, 2, 0.5);
        h.run("tick 1");
        assertEquals("minecraft:tnt", at(h, 2, 2, 0));
    }

    @Test
    void theVolcanoDigsItsCentralCraterThenEndsInLavaAndMagmaBombs() {
        Host h = Play.lit("pririlia:volcanic_tnt");
        h.run("tick 1");
        // A fuse of 301 followed by two ticks reaches the crater stage, with air at y -50 and
        // stone still at -61.
        tnt(h, "volcanic_tnt").setTNTFuse(301);
        h.run("tick 2");
        assertEquals("minecraft:air", at(h, 0, -50, 0));
        assertEquals("minecraft:stone", at(h, 0, -61, 0));
        // A fuse of 259 followed by three ticks reaches the end: three magma entities exist, and
        // lava fills -61.
        tnt(h, "volcanic_tnt").setTNTFuse(259);
        h.run("tick 3");
        assertEquals(3, Play.entities(h, "pririlia:magma"));
        assertEquals("minecraft:lava", at(h, 0, -61, 0), "lava from the crater's floor up");
    }

    @Test
    void theCoresFindTheirShapeUnderTheGroundOrNone() {
        Host h = Host.start();
        BlockPos origin = new BlockPos(0, 0, 0);
        // On untouched ground the core finds y -15 and the giant core finds -20. Clearing (0, -20,
        // 0) makes the core answer -28, and clearing the whole column from -63 to -1 makes it
        // return -255.
        assertEquals(-15, new CoreTNTEffect().getStructureY(h.level(), origin));
        assertEquals(-20, new GiantCoreTNTEffect().getStructureY(h.level(), origin));
        h.level().m_46597_(new BlockPos(0, -20, 0), Blocks.f_50016_.m_49966_());
        assertEquals(-28, new CoreTNTEffect().getStructureY(h.level(), origin));
        for (int y = -63; y < 0; y++) h.level().m_46597_(new BlockPos(0, y, 0), Blocks.f_50016_.m_49966_());
        assertEquals(-255, new CoreTNTEffect().getStructureY(h.level(), origin));
    }

    @Test
    void theMountainLandsOnTheGroundUnderWater() {
        Host h = Play.lit("pririlia:mountainous_tnt");
        MountainousTNTEffect effect = new MountainousTNTEffect();
        // getTopToDownBlock is called directly and gives 0 at the origin and -3 at (10, 10), the
        // spot the test expects to be ground under water.
        assertEquals(0, effect.getTopToDownBlock(tnt(h, "mountainous_tnt"), 0, 0));
        assertEquals(-3, effect.getTopToDownBlock(tnt(h, "mountainous_tnt"), 10, 10));
    }
}
