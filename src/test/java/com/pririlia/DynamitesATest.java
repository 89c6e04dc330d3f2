/*
 * Tests thrown dynamites on a started Host by reading the per-tick summary and the live entities.
 * thrown prepares the player, gives the item and uses it. listed pulls one count out of a named
 * section of the summary. A table test checks that each dynamite produces at least a set number of
 * blocks or entities. The other tests follow one dynamite's fuse, flight, impact, owner or
 * lifetime tick by tick.
 */
package com.pririlia;

import luckytntlib.util.IExplosiveEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.GameType;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DynamitesATest {

    // The player stands at 0 0 0 looking south (or as the setup turns them), holds the dynamite and right-clicks.
    private static Host thrown(String id, String setup) {
        Host host = Host.start();
        // Setup is a ';'-separated list of commands run before the give, for example a tp to aim
        // the throw or a summon to place a target.
        if (setup != null) for (String line : setup.split(";")) host.run(line);
        host.run("give pririlia:" + id);
        host.run("use");
        return host;
    }

    // How many of `what` the tick summary lists in its section ("Blocks set" or "entities").
    private static int listed(String summary, String section, String what) {
        // Cuts the summary from the section name to its first '}' and takes the number after
        // what=. For example, "Blocks set: {minecraft:air=312, ...}" gives 312 for minecraft:air.
        // A missing entry gives 0.
        String part = summary.substring(summary.indexOf(section));
        Matcher m = Pattern.compile("[{ ]" + Pattern.quote(what) + "=(\\d+)").matcher(part.substring(0, part.indexOf('}')));
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static IExplosiveEntity dynamite(Host host, String id) {
        return (IExplosiveEntity) Play.entity(host, "pririlia:" + id);
    }

    /**
     * Columns are id, setup, ticks, section, what and least. An empty setup cell reaches the
     * method as null, so thrown skips setup and the player throws south from 0 0 0.
     */
    @ParameterizedTest(name = "{0}")
    @CsvSource({
            "dynamite_10x,, 15, Blocks set, minecraft:air, 300",
            "dynamite_80x,, 15, Blocks set, minecraft:air, 1200",
            "dynamite_400x,, 15, Blocks set, minecraft:air, 4000",
            "babies_dynamite,, 15, entities, minecraft:zombie, 6",
            "cheese_dynamite,, 15, Blocks set, minecraft:sponge, 1000",
            "collapsing_dynamite,, 10, entities, minecraft:falling_block, 300",
            "covering_dynamite,, 15, entities, minecraft:tnt, 25",
            "fountain_dynamite, tp 0 0 0 0 -90, 45, entities, minecraft:tnt, 20",
            "sphere_dynamite,, 60, entities, pririlia:ground_tnt, 100",
            "spire_dynamite,, 20, Blocks set, minecraft:air, 500",
            "toilet_dynamite, summon minecraft:zombie 0 0 17, 15, Blocks set, minecraft:water, 2",
            "gravity_dynamite,, 40, entities, minecraft:falling_block, 10",
            "repulsing_dynamite,, 20, entities, pririlia:repulsing_tnt_projectile, 3",
            "dark_dynamite,, 5, Blocks set, pririlia:dark_matter, 10",
    })
    void eachThrownDynamiteDoesWhatItPromises(String id, String setup, int ticks, String section, String what, int least) {
        Host host = thrown(id, setup);
        String summary = host.run("tick " + ticks);
        assertTrue(listed(summary, section, what) >= least, summary);
    }

    @Test
    void throwingDynamiteLaunchesThePlayerWithinItsReach() {
        Host host = thrown("throwing_dynamite", null);
        host.run("tick 12");
        // 12 ticks after the throw, the player must be above y 10.
        assertTrue(host.player().m_20186_() > 10, "player at y " + host.player().m_20186_());
    }

    @Test
    void aThrowUsesOneDynamiteExceptInCreative() {
        Host host = Host.start();
        host.run("give pririlia:cheese_dynamite 3");
        host.run("use");
        // In survival the throw takes one of the 3, leaving 2. After the switch to creative, a
        // second throw leaves 2, and both dynamites are then in flight.
        assertEquals(2, host.player().m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        host.player().m_143403_(GameType.CREATIVE);
        host.run("use");
        assertEquals(2, host.player().m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        host.run("tick");
        assertEquals(2, Play.entities(host, "pririlia:cheese_dynamite"));
    }

    @Test
    void whatADynamiteSpawnsBelongsToItsThrower() {
        Host host = thrown("covering_dynamite", null);
        host.run("tick 10");
        Entity tnt = Play.entity(host, "minecraft:tnt");
        // The primed TNT spawned by the covering dynamite reports the player as its owner.
        assertSame(host.player(), ((PrimedTnt) tnt).m_19749_());
    }

    @Test
    void aDynamiteGoesOffOnTheMobItHits() {
        // With a zombie 3 blocks ahead, more than 1000 sponges are set within 2 ticks, so the hit
        // set it off before its fuse.
        Host host = thrown("cheese_dynamite", "summon minecraft:zombie 0 0 3");
        String summary = host.run("tick 2");
        assertTrue(listed(summary, "Blocks set", "minecraft:sponge") > 1000, summary);
    }

    @Test
    void withoutAirFuseTheFuseWaitsInFlightAndTheImpactSetsItOff() {
        // Thrown straight up: after 30 ticks the fuse still reads 80 and the dynamite is above y
        // 20. Within the next 60 ticks it lands, is gone, and its sponge is set.
        Host host = thrown("cheese_dynamite", "tp 0 0 0 0 -90");
        host.run("tick 30");
        IExplosiveEntity cheese = dynamite(host, "cheese_dynamite");
        assertEquals(80, cheese.getTNTFuse());
        assertTrue(cheese.y() > 20);
        String summary = host.run("tick 60");
        assertNull(dynamite(host, "cheese_dynamite"));
        assertTrue(listed(summary, "Blocks set", "minecraft:sponge") > 1000, summary);
    }

    @Test
    void airFuseCountsInFlightAndFountainSpraysOnlyInItsLast70Ticks() {
        Host host = thrown("fountain_dynamite", "tp 0 0 0 0 -90");
        host.run("tick 30");
        // Thrown straight up, the fuse has already dropped to 70 after 30 ticks. No TNT exists
        // then or 2 ticks later, and the next tick adds 4.
        assertEquals(70, dynamite(host, "fountain_dynamite").getTNTFuse());
        assertEquals(0, Play.entities(host, "minecraft:tnt"));
        host.run("tick 2");
        assertEquals(0, Play.entities(host, "minecraft:tnt"));
        host.run("tick");
        assertEquals(4, Play.entities(host, "minecraft:tnt"));
    }

    @Test
    void sphereDynamiteRisesThenBurstsFromFuse45() {
        // After 55 ticks the fuse is 45, the dynamite is above y 5 and still moving up, and no
        // ground TNT exists yet. The next tick adds a burst, the next 8 add none, and the ninth
        // doubles the count.
        Host host = thrown("sphere_dynamite", null);
        host.run("tick 55");
        IExplosiveEntity sphere = dynamite(host, "sphere_dynamite");
        assertEquals(45, sphere.getTNTFuse());
        assertTrue(sphere.y() > 5, "y " + sphere.y());
        assertTrue(((Entity) sphere).m_20184_().f_82480_ > 0);
        assertEquals(0, Play.entities(host, "pririlia:ground_tnt"));
        host.run("tick");
        long burst = Play.entities(host, "pririlia:ground_tnt");
        assertTrue(burst > 0);
        host.run("tick 8");
        assertEquals(burst, Play.entities(host, "pririlia:ground_tnt"));
        host.run("tick");
        assertEquals(2 * burst, Play.entities(host, "pririlia:ground_tnt"));
    }

    @Test
    void repulsingDynamiteBouncesOffTheGroundInsteadOfExploding() {
        // Pitch 90 aims straight down. After one tick the dynamite sits at y 1.62 moving up at
        // 0.62 and no block has become air, so it bounced instead of exploding.
        Host host = thrown("repulsing_dynamite", "tp 0 0 0 0 90");
        String summary = host.run("tick");
        Entity bounced = (Entity) dynamite(host, "repulsing_dynamite");
        assertEquals(1.62, bounced.m_20186_(), 0.01);
        assertEquals(0.62, bounced.m_20184_().f_82480_, 0.001);
        assertEquals(0, listed(summary, "Blocks set", "minecraft:air"), summary);
    }

    @Test
    void gravityDynamitePullsOnlyOnceStuckAndDiesAt400Ticks() {
        // No falling blocks exist at 5 ticks. By 15 ticks the dynamite is still present with its
        // "fused" flag set and pulling blocks, and 390 ticks later it is gone.
        Host host = thrown("gravity_dynamite", null);
        host.run("tick 5");
        assertEquals(0, Play.entities(host, "minecraft:falling_block"));
        host.run("tick 10");
        IExplosiveEntity gravity = dynamite(host, "gravity_dynamite");
        assertNotNull(gravity);
        assertTrue(((Entity) gravity).getPersistentData().m_128471_("fused"));
        assertTrue(Play.entities(host, "minecraft:falling_block") > 0);
        host.run("tick 390");
        assertNull(dynamite(host, "gravity_dynamite"));
    }
}
