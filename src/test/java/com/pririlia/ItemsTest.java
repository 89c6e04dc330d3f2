/*
 * Checks the mod's held items through a Host: the bazookas' use of off-hand TNT, the ender staff's
 * use and left-click actions, the aim effect's particle arc and the contents of the creative tabs.
 * Most tests start with holding, which gives the item and optionally fills the off hand. They then
 * drive the player with commands such as use, attack and tick, and read back entities, stack
 * counts, persistent tags and the text the commands return. all filters the server level's
 * entities by registry id, and one test also reads an entity through the level reached from the
 * Minecraft class.
 */
package com.pririlia;

import luckytntlib.entity.LExplosiveProjectile;
import com.pririlia.networking.PlayerAttackPacket;
import com.pririlia.networking.PririLiaNetworking;
import luckytntlib.entity.PrimedLTNT;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.util.List;
import java.util.stream.StreamSupport;

import static org.junit.jupiter.api.Assertions.*;

class ItemsTest {
    /**
     * A null ammo leaves the off hand empty. Otherwise the string goes to the offhand command as
     * an item id with an optional count, as in "pririlia:cheese_tnt 5".
     */
    private static Host holding(String item, String ammo) {
        Host host = Host.start();
        host.run("give " + item);
        if (ammo != null) host.run("offhand " + ammo);
        return host;
    }

    private static ItemStack offhand(Host host) {
        return host.player().m_21120_(InteractionHand.OFF_HAND);
    }

    /**
     * String.valueOf keeps a null registry key from throwing: it becomes the text "null" and
     * matches no id.
     */
    private static List<Entity> all(Host host, String id) {
        return StreamSupport.stream(host.level().m_8583_().spliterator(), false)
                .filter(e -> id.equals(String.valueOf(BuiltInRegistries.ENTITY_TYPE.m_7981_(e.m_6095_())))).toList();
    }

    @Test
    void theBazookaFiresOneOffHandTntAlongTheLook() {
        Host host = holding("pririlia:bazooka", "pririlia:cheese_tnt 5");
        // Yaw 90 with pitch 0 gives a level look, and the expected velocity of about -1.7 and the
        // later position below -5 follow from that direction.
        host.run("tp 0 0 0 90 0");
        assertTrue(host.run("use").contains("Used pririlia:bazooka"));
        // One shot takes one item from the off-hand stack of five, leaving four.
        assertEquals(4, offhand(host).m_41613_());
        List<Entity> shots = all(host, "pririlia:cheese_tnt");
        assertEquals(1, shots.size());
        PrimedLTNT tnt = (PrimedLTNT) shots.get(0);
        assertEquals(-1.7, tnt.m_20184_().f_82479_, 0.13);
        assertEquals(1.6, tnt.m_20186_(), 1e-9);
        assertEquals(57, tnt.getTNTFuse());
        // Five ticks later the shot must have moved past -5 in the same direction as its starting
        // velocity.
        host.run("tick 5");
        assertTrue(tnt.m_20185_() < -5);
    }

    /**
     * An empty second column reaches the test as null, so those rows hold no ammunition at all.
     * The other rows offer dynamite_10x or vanilla minecraft:tnt, neither of which is fired.
     */
    @ParameterizedTest
    @CsvSource({"pririlia:bazooka, ", "pririlia:bazooka, pririlia:dynamite_10x 3", "pririlia:bazooka, minecraft:tnt 3",
            "pririlia:super_bazooka, ", "pririlia:super_bazooka, pririlia:dynamite_10x 3"})
    void anOffHandWithoutTntBlockFiresNothingAndUsesNothing(String gun, String ammo) {
        Host host = holding(gun, ammo);
        // With an empty off hand, the count read here is that of an empty stack, and it must be
        // the same after the use.
        int before = offhand(host).m_41613_();
        host.run("use");
        // Exactly one entity may remain in the level after the use, so the use spawned no shot.
        assertEquals(1, StreamSupport.stream(host.level().m_8583_().spliterator(), false).count());
        assertEquals(before, offhand(host).m_41613_());
    }

    /**
     * Each row gives the off-hand count, the game mode, the expected shots and the expected
     * leftover. Five in survival fires 5 and leaves 0. Twenty in survival fires the cap of 9 and
     * leaves 11. Twenty in creative fires 9 and still leaves all 20.
     */
    @ParameterizedTest
    @CsvSource({"5, survival, 5, 0", "20, survival, 9, 11", "20, creative, 9, 20"})
    void theSuperBazookaFiresUpToNineUntilTheOffHandRunsOut(int ammo, String mode, int shots, int left) {
        Host host = holding("pririlia:super_bazooka", "pririlia:cheese_tnt " + ammo);
        host.run("gamemode " + mode);
        host.run("use");
        assertEquals(shots, all(host, "pririlia:cheese_tnt").size());
        assertEquals(left, offhand(host).m_41613_());
        // Every shot from the single use must carry a checked velocity component above 2.
        for (Entity tnt : all(host, "pririlia:cheese_tnt")) assertTrue(tnt.m_20184_().f_82481_ > 2);
    }

    @Test
    void theCreativeBazookaKeepsItsAmmunition() {
        Host host = holding("pririlia:bazooka", "pririlia:cheese_tnt 2");
        host.run("gamemode creative");
        // Two uses in creative make two shots, yet the stack of two stays whole.
        host.run("use");
        host.run("use");
        assertEquals(2, all(host, "pririlia:cheese_tnt").size());
        assertEquals(2, offhand(host).m_41613_());
    }

    @Test
    void theEnderStaffLiftsTheBlocksAtAFarHitAndDragsWhatIsNearTheGrabPoint() {
        Host host = holding("pririlia:ender_staff", null);
        // Two zombies, one at (6, 0, 6) and one at (0, 0, 40). Later the first found in level
        // order must carry a positive enderStaffGravity tag and the second none.
        host.run("summon minecraft:zombie 6 0 6");
        host.run("summon minecraft:zombie 0 0 40");
        host.run("tp 0 0 0 0 15");
        // use 10 holds the use for ten ticks, and the reply must confirm the full hold.
        assertTrue(host.run("use 10").contains("held for 10 ticks"));
        // Half-width 4 spans 9 × 9 columns around (0, -1, 7). 81 is the full grass layer at that
        // height, so more than 20 of those blocks must have been lifted.
        assertTrue(Play.blocks(host, "minecraft:grass_block", 0, -1, 7, 4) < 81 - 20);
        List<Entity> blocks = all(host, "pririlia:custom_projectile");
        assertFalse(blocks.isEmpty());
        // The entity with the same id is fetched from the level reached through the Minecraft
        // class, so the tag and block checks below read that copy rather than the server entity.
        Entity copy = Minecraft.m_91087_().f_91073_.m_6815_(blocks.get(0).m_19879_());
        assertTrue(List.of("minecraft:grass_block", "minecraft:dirt", "minecraft:stone").contains(copy.getPersistentData().m_128461_("resource")));
        LExplosiveProjectile drawn = (LExplosiveProjectile) copy;
        // The block that the projectile's effect reports for it must be the same block its
        // resource tag names.
        assertEquals(copy.getPersistentData().m_128461_("resource"), String.valueOf(BuiltInRegistries.f_256975_.m_7981_(drawn.getEffect().getBlockState(drawn).m_60734_())));
        List<Entity> zombies = all(host, "minecraft:zombie");
        assertTrue(zombies.get(0).getPersistentData().m_128451_("enderStaffGravity") > 0);
        assertEquals(0, zombies.get(1).getPersistentData().m_128451_("enderStaffGravity"));
        // A use right after the hold is refused, while a two-tick hold succeeds after 20 more
        // ticks.
        assertTrue(host.run("use").contains("is cooling down"));
        host.run("tick 20");
        assertTrue(host.run("use 2").contains("held for 2 ticks"));
    }

    @Test
    void theEnderStaffLeavesItsUserOutOfWhatItDrags() {
        Host host = holding("pririlia:ender_staff", null);
        host.run("tp 0 0 0 0 15");
        host.run("use 10");
        // With the same pitch-15 hold, the player must stay within 0.1 of 0.5 in the value read
        // here and carry no enderStaffGravity, so the drag leaves its user out.
        assertEquals(0.5, host.player().m_20189_(), 0.1);
        assertEquals(0, host.player().getPersistentData().m_128451_("enderStaffGravity"));
    }

    @Test
    void theEnderStaffGivesAShockwaveAtACloseHit() {
        Host host = holding("pririlia:ender_staff", null);
        host.run("summon minecraft:zombie 0 0 10");
        host.run("tp 0 0 0 0 60");
        // Pitch 60 aims at close ground, and the ten-tick request ends after two ticks, as the
        // reply shows.
        assertTrue(host.run("use 10").contains("held for 2 ticks"));
        // A close hit spawns 64 portal projectiles and no block projectiles, unlike the far hit in
        // the test above.
        assertEquals(64, all(host, "pririlia:portal_projectile").size());
        assertEquals(0, all(host, "pririlia:custom_projectile").size());
        assertTrue(host.player().m_21023_(MobEffects.f_19606_));
        assertTrue(all(host, "minecraft:zombie").get(0).m_20189_() > 12);
        // After 25 ticks the staff is still cooling down, whereas 20 ticks were enough after a far
        // hit.
        host.run("tick 25");
        assertTrue(host.run("use").contains("is cooling down"));
    }

    @Test
    void leftClickingTheAirWithTheStaffPushesAlongTheRayWithItsOwnCooldown() {
        Host host = holding("pririlia:ender_staff", null);
        host.run("tick 25");
        // The attack must remove the stone at (0, 1, 12), create block projectiles, and give the
        // zombie at (0, 0, 20) a checked velocity component of exactly 5.
        host.run("setblock 0 1 12 minecraft:stone");
        host.run("summon minecraft:zombie 0 0 20");
        assertTrue(host.run("attack").contains("Left-clicked the air"));
        assertEquals(0, Play.blocks(host, "minecraft:stone", 0, 1, 12, 0));
        assertFalse(all(host, "pririlia:custom_projectile").isEmpty());
        assertEquals(5, all(host, "minecraft:zombie").get(0).m_20184_().f_82481_, 1e-9);
        host.run("summon minecraft:zombie 0 0 -6");
        Entity second = all(host, "minecraft:zombie").get(1);
        // This attack starts the cooldown. Twenty ticks later a second attack leaves the new
        // zombie at rest, and one tick after that a third pushes it with 5. The left-click
        // cooldown therefore lasts more than 20 ticks and at most 21.
        host.run("attack");
        host.run("tick 20");
        host.run("attack");
        assertEquals(0, second.m_20184_().f_82481_, 0.5);
        host.run("tick 1");
        host.run("attack");
        assertEquals(5, second.m_20184_().f_82481_, 0.5);
    }

    @Test
    void aLeftClickMessageActsOnlyForItsSender() {
        Host host = Host.start();
        host.run("tick 25");
        // A second player holding the staff is added to the same level.
        ServerPlayer other = new ServerPlayer(host.level());
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation("pririlia:ender_staff")), 1));
        host.level().m_7967_(other);
        // The packet names the other player's id but is delivered as sent by host.player(). The
        // handler must ignore it, so the other player's enderStaffTime stays 0.
        PririLiaNetworking.INSTANCE.sendToServer(new PlayerAttackPacket(other.m_19879_()));
        PririLiaNetworking.INSTANCE.deliverToServer(host.player());
        assertEquals(0, other.getPersistentData().m_128454_("enderStaffTime"));
    }

    @Test
    void theAimEffectSendsThePredictedArcAndLandingOnlyWithADynamiteInHand() {
        Host host = holding("pririlia:dynamite_10x", null);
        host.run("effect pririlia:aim_effect 10");
        ServerLevel level = host.level();
        level.tick();
        // The particles sent during one level tick are copied, and the live list is then cleared
        // so later ticks start from empty.
        List<ServerLevel.SentParticle> sent = List.copyOf(level.sentParticles);
        level.sentParticles.clear();
        // The last particle is the landing marker, with count 10, just below y 0, and the particle
        // before it shares its z.
        ServerLevel.SentParticle landing = sent.get(sent.size() - 1);
        assertEquals(10, landing.count());
        assertTrue(landing.y() < 0 && landing.y() > -1.5);
        assertTrue(sent.size() > 2);
        assertEquals(sent.get(sent.size() - 2).z(), landing.z());
        // The loop stops two short of the end because each step compares particle i with i + 1.
        // Every earlier particle must have count 1 and be sent to this player, with z rising up to
        // the second-to-last particle.
        for (int i = 0; i < sent.size() - 2; i++) {
            assertEquals(1, sent.get(i).count());
            assertSame(host.player(), sent.get(i).player());
            assertTrue(sent.get(i).z() < sent.get(i + 1).z());
        }
        // After the bazooka is given, two ticks must report an empty particle map, so the arc is
        // no longer sent.
        host.run("give pririlia:bazooka");
        assertTrue(host.run("tick 2").contains("particles sent: {}"));
    }

    @Test
    void theAimEffectsArcStopsAtAThinWall() {
        Host host = holding("pririlia:dynamite_10x", null);
        // A single stone block at (0, 1, 8) must stop the arc, so the landing's z falls in that
        // block's cell, with 8 ≤ z < 9.
        host.run("setblock 0 1 8 minecraft:stone");
        host.run("effect pririlia:aim_effect 10");
        host.level().tick();
        ServerLevel.SentParticle landing = host.level().sentParticles.get(host.level().sentParticles.size() - 1);
        assertEquals(10, landing.count());
        assertEquals(8, Math.floor(landing.z()));
    }

    /**
     * Each row names a tab, its title, its icon item, its item count and one item it must hold. No
     * tab may contain pririlia:magma.
     */
    @ParameterizedTest
    @CsvSource({"pririlia:dynamite, PririLia Dynamites, pririlia:dynamite_10x, 29, pririlia:unlucky_dynamite",
            "pririlia:miscellaneous, PririLia Miscellaneous, pririlia:bazooka, 3, pririlia:super_bazooka",
            "pririlia:tnt, PririLia TNT, pririlia:ultimate_tnt, 57, pririlia:nightmare_tnt"})
    void theCreativeTabsShowWhatUnluckyTabsPutsInThem(String tab, String title, String icon, int count, String member) {
        Host host = Host.start();
        // The reply has the form "Title (icon id x1): a, b, c". The items are the text after the
        // first "): ", split on ", ".
        String out = host.run("creative " + tab).strip();
        assertTrue(out.startsWith(title + " (icon " + icon + " x1): "));
        List<String> items = List.of(out.substring(out.indexOf("): ") + 3).split(", "));
        assertEquals(count, items.size());
        // Equal counts before and after distinct mean that no item is listed twice.
        assertEquals(count, items.stream().distinct().count());
        assertTrue(items.contains(member));
        assertFalse(items.contains("pririlia:magma"));
    }
}
