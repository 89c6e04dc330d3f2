/*
 * Smoke tests for a freshly started host. One test counts the entries that the mod's namespace
 * adds to each built-in registry and checks how the command parser rejects bad input. The other
 * checks the console replies for setblock, inventory and tick.
 */
package com.pririlia;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {
    /**
     * Counts only keys in the pririlia namespace, so vanilla entries sharing a registry never
     * affect the expected totals.
     */
    private static long ours(MappedRegistry<?> registry) {
        return registry.keySet().stream().filter(id -> id.namespace().equals("pririlia")).count();
    }

    @Test
    void theStartRegistersEverythingTheModOffers() {
        Host host = Host.start();
        assertEquals(63, ours(BuiltInRegistries.f_256975_));
        assertEquals(93, ours(BuiltInRegistries.ITEM));
        assertEquals(109, ours(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(1, ours(BuiltInRegistries.MOB_EFFECT));
        assertEquals(1, ours(BuiltInRegistries.SOUND_EVENT));
        assertEquals(7, ours(BuiltInRegistries.f_257034_));
        assertEquals(3, ours(BuiltInRegistries.CREATIVE_MODE_TAB));
        // A count of 0 is refused by the argument parser before the command runs, which shows that
        // its lower bound is 1.
        assertTrue(host.run("randomunluckytnt tnt 0").startsWith("Integer must not be less than 1"));
        assertTrue(host.run("randomalltnt tnt 0").startsWith("Integer must not be less than 1"));
        assertTrue(host.run("nosuchcommand").startsWith("Unknown or incomplete command"));
    }

    @Test
    void theConsolePlacesBlocksListsTheInventoryAndSummarisesTicks() {
        Host host = Host.start();
        assertEquals("Changed the block at 0, 0, 0 to pririlia:cheese_tnt", host.run("setblock 0 0 0 pririlia:cheese_tnt").strip());
        assertTrue(host.run("inventory").contains("Main hand: empty"));
        // The summary lists blocks set as id=count, and it includes the single block placed by the
        // setblock above.
        assertTrue(host.run("tick 5").contains("Blocks set: {pririlia:cheese_tnt=1}"));
    }
}
