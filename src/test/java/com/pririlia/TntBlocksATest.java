/*
 * Lights each of the mod's TNT blocks at the origin and checks its effect on the world after a
 * fixed number of ticks. A zombie is always summoned at 4,0,4 first, and a few blocks also run one
 * setup command. The remaining tests each pin down one rule of a single block: chain-primed fuses
 * and owners, where aimable TNT stops, which blocks cheese converts, how far toilet reaches,
 * meteor's conversion to primed TNT, and biological spread.
 */
package com.pririlia;

import luckytntlib.util.IExplosiveEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TntBlocksATest {
    /**
     * The id is the block path without its namespace, and setup is a command that is skipped when
     * empty. After ignition the test advances ticks, then evaluates shows once; it may advance
     * time further itself. toString returns id, so the "{0}" display name shows the block id.
     */
    record Job(String id, String setup, int ticks, Predicate<Host> shows) {
        @Override
        public String toString() {
            return id;
        }
    }

    /**
     * Returns the host so that a predicate can advance time partway through its conditions.
     */
    private static Host tick(Host host, int n) {
        host.run("tick " + n);
        return host;
    }

    /**
     * The filter is lazy, so the entities are read only when the caller runs a terminal operation.
     */
    private static Stream<Entity> all(Host host, String id) {
        return StreamSupport.stream(host.level().m_8583_().spliterator(), false)
                .filter(e -> id.equals(EntityType.m_20613_(e.m_6095_()).toString()));
    }

    /**
     * Radius 0 makes Play.blocks check the single position.
     */
    private static boolean at(Host host, String id, int x, int y, int z) {
        return Play.blocks(host, id, x, y, z, 0) == 1;
    }

    /**
     * When no entity matches, Play.entity returns null and this throws, so the job fails with an
     * exception rather than returning false.
     */
    private static double y(Host host, String id) {
        return Play.entity(host, id).m_20186_();
    }

    /**
     * The conditions are joined with &&, so the tick calls inside ultimate_tnt run only if every
     * earlier condition held. At 57 ticks there is no vanilla TNT yet, at 60 there is at least
     * one, and at 81 some IExplosiveEntity exists. The last check on the captured entity is made
     * after all 24 extra ticks.
     */
    static Stream<Job> jobs() {
        return Stream.of(
                new Job("ultimate_tnt", "", 57, h -> Play.entities(h, "minecraft:tnt") == 0 && Play.entity(h, "pririlia:ultimate_tnt") instanceof PrimedTnt lit && Play.entities(tick(h, 3), "minecraft:tnt") >= 1
                        && StreamSupport.stream(tick(h, 21).level().m_8583_().spliterator(), false).filter(e -> e instanceof IExplosiveEntity).count() >= 1 && lit.m_213877_()),
                new Job("throwing_tnt", "", 84, h -> y(h, "minecraft:zombie") > 5 && at(h, "minecraft:grass_block", 0, -1, 0)),
                new Job("toilet_tnt", "", 81, h -> at(h, "minecraft:water", 4, 0, 4) && at(h, "minecraft:water", 4, 1, 4) && at(h, "minecraft:soul_sand", 4, -1, 4)
                        && Play.blocks(h, "minecraft:stone", 4, 1, 4, 1) == 9),
                new Job("tnt_10x", "", 81, h -> at(h, "minecraft:air", 3, -2, 0)),
                new Job("tnt_80x", "", 81, h -> at(h, "minecraft:air", 5, -2, 0)),
                new Job("tnt_400x", "", 81, h -> at(h, "minecraft:air", 9, -2, 0)),
                new Job("tnt_1000x", "", 81, h -> at(h, "minecraft:air", 15, -2, 0)),
                new Job("tnt_3000x", "", 81, h -> at(h, "minecraft:air", 21, -2, 0)),
                new Job("spire_tnt", "", 81, h -> Play.entities(h, "minecraft:tnt") >= 150 && all(h, "minecraft:tnt").allMatch(e -> e.m_20184_().f_82480_ > 1)),
                new Job("collapsing_tnt", "", 81, h -> Play.entities(h, "minecraft:falling_block") > 500 && Play.entity(h, "minecraft:zombie").m_20184_().f_82480_ > 1),
                new Job("aimable_tnt", "setblock 1 0 0 minecraft:obsidian", 34, h -> Play.entity(h, "pririlia:aimable_tnt").m_20185_() < -2 && Play.entities(h, "minecraft:tnt") >= 1),
                new Job("sphere_tnt", "", 56, h -> Play.entities(h, "pririlia:ground_tnt") >= 1000 && y(h, "pririlia:sphere_tnt") > 20),
                new Job("ground_tnt", "setblock 0 40 0 minecraft:stone", 37, h -> at(h, "minecraft:air", 0, -3, 0) && at(h, "minecraft:air", 0, 40, 0)),
                new Job("fountain_tnt", "", 40, h -> Play.entities(h, "minecraft:tnt") >= 8 && all(h, "minecraft:tnt").anyMatch(e -> e.m_20186_() > 3)),
                new Job("biological_tnt", "", 81, h -> at(h, "minecraft:air", 0, -1, 0)),
                new Job("babies_tnt", "", 81, h -> h.level().dayTime - 13000 < 3 && all(h, "minecraft:zombie").filter(z -> z.m_20191_().f_82291_ - z.m_20191_().f_82288_ < 0.4).count() == 20),
                new Job("covering_tnt", "", 81, h -> Play.entities(h, "minecraft:tnt") == 441 && all(h, "minecraft:tnt").allMatch(e -> e.m_20186_() > 90)),
                new Job("cheese_tnt", "", 81, h -> Play.blocks(h, "minecraft:sponge", 0, 0, 0, 20) > 10000),
                new Job("circle_tnt", "", 81, h -> Play.entities(h, "pririlia:aimable_tnt") == 124 && at(h, "minecraft:obsidian", 0, 0, 0)),
                new Job("laser_tnt", "", 53, h -> y(h, "pririlia:laser_tnt") > 240 && Play.entities(h, "minecraft:tnt") >= 27),
                new Job("meteor_tnt", "", 87, h -> Play.entities(h, "minecraft:falling_block") >= 1000 && at(h, "minecraft:air", 0, -1, 0)));
    }

    /**
     * The zombie comes first because several predicates look it up. Setup runs before the block is
     * placed, so that, for example, the obsidian for aimable_tnt already exists when it is lit.
     */
    @ParameterizedTest(name = "{0}")
    @MethodSource("jobs")
    void lightingTheBlockRunsItsEffect(Job job) {
        Host host = Host.start();
        host.run("summon minecraft:zombie 4 0 4");
        if (!job.setup.isEmpty()) host.run(job.setup);
        host.run("setblock 0 0 0 pririlia:" + job.id);
        host.run("ignite 0 0 0");
        assertTrue(job.shows.test(tick(host, job.ticks)), job.id);
    }

    /**
     * Casts the first matching entity and throws ClassCastException if it does not implement
     * IExplosiveEntity.
     */
    private static IExplosiveEntity primed(Host host, String id) {
        return (IExplosiveEntity) Play.entity(host, id);
    }

    /**
     * Only the tnt_10x at the origin is lit. By tick 81 it is expected to be gone, so the first
     * tnt_10x found is the one at x 3, primed by the blast with a short random fuse. The tnt_1000x
     * at x -3 keeps a fuse of exactly 80, and both record the host's player as owner.
     */
    @Test
    void aBlockReachedByAnExplosionPrimesItselfWithAShortFuseOnlyWhereTheModAsksForOne() {
        Host host = Host.start();
        host.run("setblock 3 0 0 pririlia:tnt_10x");
        host.run("setblock -3 0 0 pririlia:tnt_1000x");
        host.run("setblock 0 0 0 pririlia:tnt_10x");
        host.run("ignite 0 0 0");
        tick(host, 81);
        IExplosiveEntity chained = primed(host, "pririlia:tnt_10x"), plain = primed(host, "pririlia:tnt_1000x");
        assertTrue(chained.getTNTFuse() < 30, "randomized: " + chained.getTNTFuse());
        assertEquals(80, plain.getTNTFuse());
        assertEquals(host.player(), chained.owner());
        assertEquals(host.player(), plain.owner());
    }

    /**
     * The obsidian is the marker, and the bedrock layer at y 3 covers x and z from -8 to 2, which
     * is 121 blocks. The aimable entity must be gone within 30 ticks.
     */
    @Test
    void aimableTntGoesOffOnceACeilingStopsItsFlight() {
        Host host = Host.start();
        host.run("setblock 1 -1 1 minecraft:obsidian");
        for (int x = -8; x <= 2; x++)
            for (int z = -8; z <= 2; z++) host.run("setblock " + x + " 3 " + z + " minecraft:bedrock");
        host.run("setblock 0 0 0 pririlia:aimable_tnt");
        host.run("ignite 0 0 0");
        tick(host, 30);
        assertEquals(0, Play.entities(host, "pririlia:aimable_tnt"), "aimed up and away, it meets the ceiling");
    }

    /**
     * Without an obsidian marker nearby, no vanilla TNT may appear in 40 ticks.
     */
    @Test
    void aimableTntWithNoMarkerNearDropsNoTrail() {
        Host host = Play.lit("pririlia:aimable_tnt");
        tick(host, 40);
        assertEquals(0, Play.entities(host, "minecraft:tnt"), "nothing to aim away from");
    }

    /**
     * The obsidian at 3,-1,0 survives while the grass beside it at 2,-1,0 becomes sponge. The cube
     * centred at 0,10,0 with radius 9 spans y 1 to 19, which holds only air, so it must contain no
     * sponge.
     */
    @Test
    void cheeseTurnsOnlySolidBlocksBelowResistance100IntoSponge() {
        Host host = Host.start();
        host.run("setblock 3 -1 0 minecraft:obsidian");
        host.run("setblock 0 0 0 pririlia:cheese_tnt");
        host.run("ignite 0 0 0");
        tick(host, 81);
        assertTrue(at(host, "minecraft:obsidian", 3, -1, 0));
        assertTrue(at(host, "minecraft:sponge", 2, -1, 0));
        assertEquals(0, Play.blocks(host, "minecraft:sponge", 0, 10, 0, 9));
    }

    /**
     * The player is moved out to x 40. Only the zombie at x 10 gets water at its position, while
     * the cubes around the zombie at x 25 and around the origin must hold none.
     */
    @Test
    void toiletBoxesOnlyLivingThingsWithinItsDistance() {
        Host host = Host.start();
        host.run("tp 40 0 0");
        host.run("summon minecraft:zombie 10 0 0");
        host.run("summon minecraft:zombie 25 0 0");
        host.run("setblock 0 0 0 pririlia:toilet_tnt");
        host.run("ignite 0 0 0");
        tick(host, 81);
        assertTrue(at(host, "minecraft:water", 10, 0, 0));
        assertEquals(0, Play.blocks(host, "minecraft:water", 25, 1, 0, 1) + Play.blocks(host, "minecraft:water", 0, 1, 0, 1));
    }

    /**
     * After 138 ticks the falling blocks are all gone, at least 1000 primed TNT exist, and each
     * reports at most 80 through the cast call.
     */
    @Test
    void meteorTurnsItsLiftedBlocksIntoPrimedTntJustBeforeItBursts() {
        Host host = Play.lit("pririlia:meteor_tnt");
        tick(host, 138);
        assertEquals(0, Play.entities(host, "minecraft:falling_block"));
        assertTrue(Play.entities(host, "minecraft:tnt") >= 1000);
        assertTrue(all(host, "minecraft:tnt").allMatch(e -> ((PrimedTnt) e).m_32100_() <= 80));
    }

    /**
     * 256 blocks are placed and never ignited. The cube centred at 8,-1,8 with radius 7 spans x
     * and z 1 to 15 and y -8 to 6, and it must hold more than 225 of them. The cube centred at
     * 8,8,8 spans y 1 to 15, above the layer, and must hold none.
     */
    @Test
    void biologicalTntSpreadsIntoEverySolidNeighbourButNotIntoAir() {
        Host host = Host.start();
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++) host.run("setblock " + x + " 0 " + z + " pririlia:biological_tnt");
        tick(host, 200);
        assertTrue(Play.blocks(host, "pririlia:biological_tnt", 8, -1, 8, 7) > 15 * 15);
        assertEquals(0, Play.blocks(host, "pririlia:biological_tnt", 8, 8, 8, 7));
    }
}
