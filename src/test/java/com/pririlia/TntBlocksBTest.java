/*
 * Lights each listed block with Play.lit and hands the host to that block's own check, which
 * advances ticks step by step and asserts on the timing and result of the effect. Small helpers
 * prefix namespaces, count blocks over several ids, read single blocks and stream all entities.
 * The separate tests at the end cover the time_able_tnt signal delay, ragnarok's shell, sonic
 * against obsidian, and clay_sphere around water.
 */
package com.pririlia;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.PririLiaMod;
import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import static org.junit.jupiter.api.Assertions.*;

class TntBlocksBTest {
    /**
     * Block paths without a namespace; count prefixes minecraft: to each.
     */
    private static final List<String> NETHER_SHELL = List.of("nether_bricks", "netherrack", "chiseled_nether_bricks", "cracked_nether_bricks",
            "chiseled_polished_blackstone", "cracked_polished_blackstone_bricks");
    /**
     * Compared with only the path of an entity's type id, so the namespace plays no part.
     */
    private static final List<String> RAGNAROK_MOBS = List.of("iron_golem", "skeleton", "zombie", "hoglin", "zoglin", "wither_skeleton", "slime",
            "piglin", "piglin_brute", "creeper", "warden");

    private static void tick(Host h, int n) {
        h.run("tick " + n);
    }

    private static long own(Host h, String id) {
        return Play.entities(h, "pririlia:" + id);
    }

    private static long mc(Host h, String id) {
        return Play.entities(h, "minecraft:" + id);
    }

    /**
     * Sums a separate cube scan for each id. Each position holds one block, so no position is
     * counted twice.
     */
    private static int count(Host h, List<String> ids, int x, int y, int z, int r) {
        return ids.stream().mapToInt(id -> Play.blocks(h, "minecraft:" + id, x, y, z, r)).sum();
    }

    /**
     * Returns the id string of the block at a single position.
     */
    private static String block(Host h, int x, int y, int z) {
        return BuiltInRegistries.f_256975_.m_7981_(h.level().m_8055_(new BlockPos(x, y, z)).m_60734_()).toString();
    }

    private static Stream<Entity> all(Host h) {
        return StreamSupport.stream(h.level().m_8583_().spliterator(), false);
    }

    // The 3x3 of grass under the TNT is whole: nothing blew up there.
    private static void groundWhole(Host h) {
        assertEquals(9, Play.blocks(h, "minecraft:grass_block", 0, -1, 0, 1));
    }

    /**
     * Any one of the nine grass blocks missing is enough to count as a crater.
     */
    private static void cratered(Host h) {
        assertTrue(Play.blocks(h, "minecraft:grass_block", 0, -1, 0, 1) < 9, "the ground under the TNT is blown away");
    }

    /**
     * Ticks are counted from wherever the caller has already brought the world. With fuse 80 the
     * entity must still exist after 79 ticks and be gone after 81, which places its end at tick 80
     * or 81.
     */
    private static void goneAfter(Host h, String id, int fuse) {
        tick(h, fuse - 1);
        assertEquals(1, own(h, id));
        tick(h, 2);
        assertEquals(0, own(h, id));
    }

    static Stream<Arguments> jobs() {
        return Stream.of(
                job("mountain_tnt", h -> {
                    // One entity for 99 ticks and none after 101, with the ground left whole.
                    goneAfter(h, "mountain_tnt", 100);
                    groundWhole(h);
                }),
                job("time_able_tnt", h -> {
                    // With no redstone signal the entity is still there after 150 ticks. The
                    // 80-tick count then runs from the moment the redstone block is placed beside
                    // it.
                    tick(h, 150);
                    assertEquals(1, own(h, "time_able_tnt"), "waits without a signal");
                    h.run("setblock 1 0 0 minecraft:redstone_block");
                    goneAfter(h, "time_able_tnt", 80);
                    cratered(h);
                }),
                job("bombing_tnt", h -> {
                    // The flag read by that call is false after 109 ticks and true after 110. The
                    // entity is gone by tick 121 and the ground is left whole.
                    tick(h, 109);
                    assertFalse(Play.entity(h, "pririlia:bombing_tnt").m_20068_());
                    tick(h, 1);
                    assertTrue(Play.entity(h, "pririlia:bombing_tnt").m_20068_(), "hovers for the last 11 ticks");
                    tick(h, 11);
                    assertEquals(0, own(h, "bombing_tnt"));
                    groundWhole(h);
                }),
                job("wave_tnt", h -> {
                    // After 99 ticks more than 30 TNT blocks lie within radius 12 and none are
                    // primed. Two ticks later more than 30 primed TNT exist.
                    tick(h, 99);
                    assertTrue(Play.blocks(h, "minecraft:tnt", 0, 0, 0, 12) > 30, "rings of TNT blocks");
                    assertEquals(0, mc(h, "tnt"));
                    tick(h, 2);
                    assertTrue(mc(h, "tnt") > 30, "the blast sets the rings off");
                }),
                job("magma", h -> {
                    // Up to 400 single ticks. Each tick first teleports the player to the entity's
                    // floored x and z. The loop stops early once the checked flag turns true, and
                    // the assertion after it requires that within the limit.
                    Entity magma = Play.entity(h, "pririlia:magma");
                    // Followed, so that it stays loaded however far it is thrown.
                    for (int i = 0; i < 400 && !magma.m_213877_(); i++) {
                        h.run("tp " + (int) Math.floor(magma.m_20185_()) + " 0 " + (int) Math.floor(magma.m_20189_()));
                        tick(h, 1);
                    }
                    assertTrue(magma.m_213877_());
                    // A nonzero |x|+|z| means the entity ended away from the origin column. More
                    // than 1000 fire blocks must lie within radius 18 of that spot.
                    BlockPos at = magma.m_20097_();
                    assertTrue(Math.abs(at.m_123341_()) + Math.abs(at.m_123343_()) > 0, "thrown off on the first tick");
                    assertTrue(Play.blocks(h, "minecraft:fire", at.m_123341_(), at.m_123342_(), at.m_123343_(), 18) > 1000, "fire where it landed");
                }),
                job("dark_matter", h -> {
                    goneAfter(h, "dark_matter", 80);
                    cratered(h);
                }),
                job("sculk_tnt", h -> {
                    // The cube centred at 0,-4,0 with radius 6 spans y -10 to 2. It must hold more
                    // than 20 sculk, and exactly one warden must exist.
                    tick(h, 81);
                    assertTrue(Play.blocks(h, "minecraft:sculk", 0, -4, 0, 6) > 20);
                    assertEquals(1, mc(h, "warden"));
                }),
                job("big_meteor_tnt", h -> {
                    // The block the primed entity's effect returns must be the same instance as
                    // the registered BIG_METEOR_TNT.
                    assertSame(BlockRegistry.BIG_METEOR_TNT.get(), ((IExplosiveEntity) Play.entity(h, "pririlia:big_meteor_tnt")).getEffect().getBlock(), "drawn as its own block");
                    // No falling blocks after 86 ticks, more than 500 after 87, and more than 500
                    // primed TNT after 137.
                    tick(h, 86);
                    assertEquals(0, mc(h, "falling_block"));
                    tick(h, 1);
                    assertTrue(mc(h, "falling_block") > 500, "the sphere lifts off as falling blocks");
                    tick(h, 50);
                    assertTrue(mc(h, "tnt") > 500, "the falling blocks turn into TNT");
                }),
                job("clay_sphere", h -> {
                    // The cube centred at 0,9,0 with radius 9 spans y 0 to 18, and the origin
                    // itself must be terracotta.
                    tick(h, 101);
                    assertTrue(Play.blocks(h, "minecraft:terracotta", 0, 9, 0, 9) > 3000, "a terracotta ball on the ground");
                    assertEquals("minecraft:terracotta", block(h, 0, 0, 0));
                }),
                job("unlucky_tnt", h -> {
                    // Checked with no ticks at all: right after lighting, the only PrimedLTNT must
                    // have an id on the mod's pririlia TNT list other than unlucky_tnt itself.
                    List<String> list = PririLiaMod.RH.TNTLists.get("pririlia").stream().map(b -> BuiltInRegistries.f_256975_.m_7981_(b.get()).toString()).toList();
                    List<Entity> primed = all(h).filter(e -> e instanceof PrimedLTNT).toList();
                    assertEquals(1, primed.size());
                    String id = EntityType.m_20613_(primed.get(0).m_6095_()).toString();
                    assertTrue(list.contains(id) && !id.equals("pririlia:unlucky_tnt"), id);
                }),
                job("boiling_tnt", h -> {
                    // Before any tick, 75 of the 125 positions in the 5x5x5 cube around 10,-2,10
                    // are water. After 81 ticks none are.
                    assertEquals(75, Play.blocks(h, "minecraft:water", 10, -2, 10, 2));
                    tick(h, 81);
                    assertEquals(0, Play.blocks(h, "minecraft:water", 10, -2, 10, 2), "the pool is boiled away");
                    groundWhole(h);
                }),
                job("flash_tnt", h -> {
                    // None after 61 ticks and exactly one after 62.
                    tick(h, 61);
                    assertEquals(0, mc(h, "lightning_bolt"));
                    tick(h, 1);
                    assertEquals(1, mc(h, "lightning_bolt"), "lightning from 60 ticks after lighting");
                    cratered(h);
                }),
                job("burning_tnt", h -> {
                    // The planks at 2,0,0 must be replaced within 81 ticks. The cube centred at
                    // 0,-2,0 with radius 3 must hold more than 10 of the listed blocks.
                    h.run("setblock 2 0 0 minecraft:birch_planks");
                    tick(h, 81);
                    assertNotEquals("minecraft:birch_planks", block(h, 2, 0, 0), "flammable blocks burn away");
                    assertTrue(count(h, List.of("netherrack", "soul_sand", "soul_soil", "nether_bricks", "crimson_hyphae"), 0, -2, 0, 3) > 10);
                }),
                job("sonic_tnt", h -> {
                    // More than 50 custom_projectile entities, and the block two below the origin
                    // is air.
                    tick(h, 81);
                    assertTrue(own(h, "custom_projectile") > 50, "blocks fly up as projectiles");
                    assertEquals("minecraft:air", block(h, 0, -2, 0));
                }),
                job("weak_tnt", h -> {
                    goneAfter(h, "weak_tnt", 80);
                    cratered(h);
                }),
                job("rabbit_tnt", h -> {
                    // After 91 ticks there are exactly ten entities of the compared type. Each
                    // answers true to the check against the level's damage source, and the first
                    // entry in the list each returns has type pririlia:rabbit_explosion.
                    tick(h, 91);
                    List<Entity> rabbits = all(h).filter(e -> e.m_6095_() == EntityType.f_20517_).toList();
                    assertEquals(10, rabbits.size());
                    for (Entity r : rabbits) {
                        assertTrue(r.m_6673_(h.level().m_269111_().m_269387_()), "invulnerable");
                        assertEquals("pririlia:rabbit_explosion", EntityType.m_20613_(r.m_20197_().get(0).m_6095_()).toString());
                    }
                }),
                job("nightmare_tnt", h -> {
                    // After 81 ticks the player has the checked effect. There are 8 bees, and 8
                    // entities of the compared type whose returned value is the player.
                    tick(h, 81);
                    assertTrue(h.player().m_21023_(MobEffects.f_216964_));
                    assertEquals(8, mc(h, "bee"));
                    assertEquals(8, all(h).filter(e -> e.m_6095_() == EntityType.f_20566_ && ((Mob) e).m_5448_() == h.player()).count(), "angry endermen");
                    assertTrue(count(h, List.of("magma_block", "blackstone", "soul_sand", "basalt"), 0, -3, 0, 8) > 100);
                }),
                job("corrupted_beacon", h -> {
                    goneAfter(h, "corrupted_beacon", 80);
                    cratered(h);
                }),
                job("smoothing_tnt", h -> {
                    // A seven-block stone column at x 4, z 4 from y 0 to 6. After 101 ticks the
                    // cube around 4,5,4 with radius 1, which spans y 4 to 6, must hold no stone.
                    for (int y = 0; y <= 6; y++) h.run("setblock 4 " + y + " 4 minecraft:stone");
                    tick(h, 101);
                    assertEquals(0, Play.blocks(h, "minecraft:stone", 4, 5, 4, 1), "the spike is smoothed away");
                }),
                job("ragnarok_tnt", h -> {
                    // At 41 ticks the cube centred at 0,-5,0 with radius 5 spans y -10 to 0. At 81
                    // ticks exactly 300 listed mobs must exist.
                    tick(h, 41);
                    assertTrue(count(h, NETHER_SHELL, 0, -5, 0, 5) > 20, "a growing shell of nether blocks");
                    tick(h, 40);
                    assertEquals(300, all(h).filter(e -> RAGNAROK_MOBS.contains(EntityType.m_20613_(e.m_6095_()).path())).count());
                }),
                job("falling_tower", h -> {
                    // The stone placed at 0,3,0 must be air after 161 ticks, with more than 1000
                    // projectiles in the world.
                    h.run("setblock 0 3 0 minecraft:stone");
                    tick(h, 161);
                    assertTrue(own(h, "custom_projectile") > 1000, "every block around turns into a projectile");
                    assertEquals("minecraft:air", block(h, 0, 3, 0));
                }));
    }

    /**
     * The id comes first so that the "{0}" display name shows it.
     */
    private static Arguments job(String id, Consumer<Host> world) {
        return Arguments.of(id, world);
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("jobs")
    void lightingTheBlockRunsItsEffect(String id, Consumer<Host> world) {
        world.accept(Play.lit("pririlia:" + id));
    }

    /**
     * The redstone block is placed at tick 0, yet the entity is still there at tick 95 and gone by
     * tick 105. If counting starts at tick 20, the 80-tick count ends at tick 100, between the two
     * checks.
     */
    @Test
    void aTimeAbleTntCountsASignalOnlyAfterTwentyTicksOfLife() {
        Host h = Play.lit("pririlia:time_able_tnt");
        h.run("setblock 1 0 0 minecraft:redstone_block");
        tick(h, 95);
        assertEquals(1, own(h, "time_able_tnt"));
        tick(h, 10);
        assertEquals(0, own(h, "time_able_tnt"));
    }

    /**
     * The cube centred at 0,11,0 with radius 10 spans y 1 to 21, air above the ground, so none of
     * it may turn into shell blocks.
     */
    @Test
    void ragnaroksShellConvertsBlocksButNotAir() {
        Host h = Play.lit("pririlia:ragnarok_tnt");
        tick(h, 41);
        assertEquals(0, count(h, NETHER_SHELL, 0, 11, 0, 10));
    }

    /**
     * The obsidian is placed after lighting, right under the block. It stays, while its neighbour
     * at x 1 becomes air.
     */
    @Test
    void sonicTntLeavesBlastProofBlocksInPlace() {
        Host h = Play.lit("pririlia:sonic_tnt");
        h.run("setblock 0 -1 0 minecraft:obsidian");
        tick(h, 81);
        assertEquals("minecraft:obsidian", block(h, 0, -1, 0));
        assertEquals("minecraft:air", block(h, 1, -1, 0));
    }

    /**
     * Lit above the water that the boiling_tnt job finds around 10,-2,10. The terracotta must
     * reach y -3 beneath that water.
     */
    @Test
    void claySphereColumnsSinkThroughWaterToTheFloor() {
        Host h = Host.start();
        h.run("setblock 10 0 10 pririlia:clay_sphere");
        h.run("ignite 10 0 10");
        tick(h, 101);
        assertEquals("minecraft:terracotta", block(h, 10, -3, 10));
    }

    /**
     * The corner at 9,9 lies about 12.7 from the centre in x and z. That is inside a square of
     * half-width 9 but outside a circle of radius 9, so the water there must remain.
     */
    @Test
    void claySphereLeavesWaterBesideItsRoundFootprintAlone() {
        Host h = Host.start();
        h.run("setblock 9 0 9 minecraft:water");
        h.run("setblock 0 0 0 pririlia:clay_sphere");
        h.run("ignite 0 0 0");
        tick(h, 101);
        assertEquals("minecraft:water", block(h, 9, 0, 9));
    }
}
