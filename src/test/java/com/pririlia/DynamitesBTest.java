/*
 * Throws each dynamite item of the mod in a freshly started Host and checks what the world shows
 * afterwards. Most cases go through thrown, which runs semicolon-separated setup commands, gives
 * the item, uses it once and advances a fixed number of ticks. The parameterized test then applies
 * the per-item predicate that jobs pairs with it. The helpers block, count and all read that
 * Host's server level, so every check sees only the state its own Host produced. Some tests step
 * further after the throw with fixed tick commands or with until, and one reloads two effect
 * classes through a loader that refuses client classes.
 */
package com.pririlia;

import com.pririlia.tnteffects.FissionBombEffect;
import com.pririlia.tnteffects.FizzleExplosionEffect;
import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DynamitesBTest {
    /**
     * Teleports to the origin with yaw 0 and pitch 90, as in the game's tp command, so throws made
     * after this setup are aimed straight down.
     */
    private static final String DOWN = "tp 0 0 0 0 90";

    // Stands as the setup says, throws the dynamite as a player does and lets the world run.
    private static Host thrown(String id, String setup, int ticks) {
        // Each call starts a new Host, so nothing carries over between cases. An empty setup still
        // runs one empty command, because splitting "" on ';' yields a single empty element.
        Host host = Host.start();
        for (String command : setup.split(";")) host.run(command.strip());
        host.run("give pririlia:" + id);
        // The item from give is used once, and the tick command then lets the thrown entity fly
        // and act for the given number of ticks before the caller inspects the level.
        host.run("use");
        host.run("tick " + ticks);
        return host;
    }

    private static String block(Host host, int x, int y, int z) {
        // Returns the registry id of the block at the position as text, which callers compare with
        // ids such as minecraft:air or minecraft:stone.
        return BuiltInRegistries.f_256975_.m_7981_(host.level().m_8055_(new BlockPos(x, y, z)).m_60734_()).toString();
    }

    private static long count(Host host, String id) {
        // Counts only ids in the pririlia namespace; vanilla entities are counted by calling
        // Play.entities directly with their full id.
        return Play.entities(host, "pririlia:" + id);
    }

    private static List<Entity> all(Host host) {
        // Copies the level's entity iterable into a list in one sequential pass, so predicates can
        // stream and filter over every entity rather than one type.
        return StreamSupport.stream(host.level().m_8583_().spliterator(), false).toList();
    }

    private static Arguments row(String id, String setup, int ticks, Predicate<Host> shows) {
        // The four values match the parameters of eachThrownDynamiteShowsItsEffect in order: item
        // id, setup commands, ticks to run and the predicate.
        return Arguments.of(id, setup, ticks, shows);
    }

    static Stream<Arguments> jobs() {
        // Each row pairs an item with its setup, its tick count and the predicate that must then
        // hold. Block checks use Play.blocks with a half-width. In the pulverizing row the five
        // block kinds must sum to exactly 125, which is 5 × 5 × 5, the full cube of half-width 2
        // around (0, -3, 0). Rows that summon a zombie then test whether it was pulled, removed or
        // left alone.
        return Stream.of(
                row("corrupted_dynamite", "tp 0 0 0 0 -80", 40, h -> count(h, "corrupted_dynamite") == 1 && count(h, "portal_projectile") >= 5),
                row("tactical_nuke_dynamite", DOWN, 5, h -> count(h, "fission_bomb_small") == 1
                        && block(h, 20, -1, 0).equals("minecraft:air") && block(h, 0, -30, 0).equals("minecraft:air")
                        && !List.of("minecraft:air", "minecraft:grass_block").contains(block(h, 60, -1, 0))),
                row("friendly_dynamite", DOWN, 30, h -> count(h, "friendly_dynamite") == 1 && block(h, -6, -6, -6).equals("minecraft:air")
                        && block(h, 6, -1, 6).equals("minecraft:air") && block(h, 0, -7, 0).equals("minecraft:stone") && block(h, 7, -3, 0).equals("minecraft:dirt")),
                row("pulverizing_dynamite", DOWN, 3, h -> Stream.of("gravel", "white_concrete_powder", "light_gray_concrete_powder", "gray_concrete_powder", "black_concrete_powder")
                        .mapToInt(b -> Play.blocks(h, "minecraft:" + b, 0, -3, 0, 2)).sum() == 125),
                row("black_hole_dynamite", "tp 0 0 0 0 90; summon minecraft:zombie 10 0 0", 4, h -> count(h, "black_hole_dynamite") == 1
                        && Play.entities(h, "minecraft:falling_block") > 0 && Play.entity(h, "minecraft:zombie").m_20185_() < 10),
                row("rabbit_dynamite", DOWN, 3, h -> Play.entities(h, "minecraft:rabbit") == 4 && all(h).stream()
                        .filter(e -> EntityType.m_20613_(e.m_6095_()).toString().equals("pririlia:rabbit_explosion"))
                        .filter(e -> e.m_20202_() instanceof Rabbit).count() == 4),
                row("gas_dynamite", DOWN, 5, h -> count(h, "gas_explosion_small") == 1 && block(h, 0, -1, 0).equals("minecraft:air")),
                row("idiot_dynamite", "tp 0 0 0 0 0; summon minecraft:zombie 6 0 6", 40, h -> count(h, "idiot_dynamite") == 0
                        && Play.entities(h, "minecraft:zombie") == 0 && h.player().m_21223_() == 20
                        && block(h, 0, -1, 0).equals("minecraft:grass_block") && block(h, 0, -1, 4).equals("minecraft:air")),
                row("yellow_dynamite", DOWN, 3, h -> count(h, "yellow_meteor") == 1 && Play.entity(h, "pririlia:yellow_meteor").m_20186_() > 85),
                row("fizzle_dynamite", DOWN, 12, h -> count(h, "fizzle_explosion") == 1 && Play.blocks(h, "minecraft:blackstone", 0, -1, 0, 10) > 0),
                row("tauon_dynamite", "tp 0 0 0 0 0; summon minecraft:zombie 0 0 4", 4, h -> count(h, "tauon_effect_entity") == 1
                        && Play.entities(h, "minecraft:zombie") == 0 && h.player().m_21223_() == 20),
                row("nightmare_dynamite", DOWN, 3, h -> Play.entities(h, "minecraft:enderman") == 3 && Play.entities(h, "minecraft:bee") == 3
                        && h.player().m_21023_(MobEffects.f_19597_) && Play.blocks(h, "minecraft:soul_sand", 0, -1, 0, 12) > 0),
                row("controllable_dynamite", "tp 0 0 0 0 0", 3, h -> Play.entity(h, "pririlia:guider").m_20202_() == Play.entity(h, "pririlia:controllable_dynamite")),
                row("unlucky_dynamite", "", 1, h -> h.player().m_21120_(InteractionHand.MAIN_HAND).m_41619_()
                        && all(h).stream().anyMatch(e -> e instanceof LExplosiveProjectile)));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("jobs")
    void eachThrownDynamiteShowsItsEffect(String id, String setup, int ticks, Predicate<Host> shows) {
        // The returned host already reflects the setup, the throw and the ticks, so the predicate
        // only reads state.
        Host host = thrown(id, setup, ticks);
        // The message supplier runs only when the predicate fails. It advances one more tick and
        // uses the text that command returns as the failure message.
        assertTrue(shows.test(host), () -> host.run("tick 1"));
    }

    // Ticks one at a time until the condition holds, at most max ticks.
    private static void until(Host host, int max, Predicate<Host> done) {
        // The condition is tested before every tick, so a condition that already holds costs no
        // ticks. The loop stops after max ticks even if the condition never holds, leaving the
        // caller's later assertions to decide the outcome.
        for (int i = 0; i < max && !done.test(host); i++) host.run("tick 1");
    }

    // A dedicated server has no client classes: effects loaded through here find none.
    private static final ClassLoader SERVER = new ClassLoader(DynamitesBTest.class.getClassLoader()) {
        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Any client class requested by a class this loader defines fails to load, so an
            // effect that touches client code during its tick throws instead of running.
            if (name.startsWith("net.minecraft.client.")) throw new ClassNotFoundException(name);
            // Classes outside the effects package, such as PrimedTNTEffect and IExplosiveEntity,
            // come from the parent, which keeps the casts in the test valid. A class this loader
            // has already defined also takes the parent path, since super.loadClass returns it
            // from findLoadedClass rather than defining the same name a second time.
            if (!name.startsWith("com.pririlia.tnteffects.") || findLoadedClass(name) != null) return super.loadClass(name, resolve);
            // Effect classes, inner classes included because their names share the prefix, are
            // defined again from the parent's class bytes. Their own references therefore resolve
            // through this loader rather than the one that loaded the test.
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                byte[] code = in.readAllBytes();
                return defineClass(name, code, 0, code.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    };

    @Test
    void fizzleAndFissionBlastsTickOnADedicatedServer() throws Exception {
        // Three ticks give the throw time to produce the fizzle_explosion entity, which the
        // reloaded effect then ticks directly.
        Host host = thrown("fizzle_dynamite", DOWN, 3);
        ((PrimedTNTEffect) SERVER.loadClass(FizzleExplosionEffect.class.getName()).getConstructor().newInstance())
                .explosionTick((IExplosiveEntity) Play.entity(host, "pririlia:fizzle_explosion"));
        // The nuke case needs five ticks before fission_bomb_small exists. The constructor
        // receives (48, 300, 0.5f) to match the int, int, float parameter types passed to
        // getConstructor. Both calls pass when explosionTick returns without an exception.
        host = thrown("tactical_nuke_dynamite", DOWN, 5);
        ((PrimedTNTEffect) SERVER.loadClass(FissionBombEffect.class.getName()).getConstructor(int.class, int.class, float.class).newInstance(48, 300, 0.5f))
                .explosionTick((IExplosiveEntity) Play.entity(host, "pririlia:fission_bomb_small"));
    }

    @Test
    void corruptedDynamiteBurstsIntoTwentyFivePortalProjectilesThatLeaveCorruptedBlocks() {
        // One tick is enough for the burst: exactly 25 portal projectiles must exist right after
        // the throw, before any of them lands.
        Host host = thrown("corrupted_dynamite", DOWN, 1);
        assertEquals(25, count(host, "portal_projectile"));
        // Forty more ticks let the projectiles land. Any of the four block kinds within half-width
        // 10 of (0, -3, 0) counts as their mark.
        host.run("tick 40");
        assertTrue(Stream.of("black_concrete", "magenta_concrete", "purple_concrete", "pearlescent_froglight")
                .mapToInt(b -> Play.blocks(host, "minecraft:" + b, 0, -3, 0, 10)).sum() > 0);
    }

    @Test
    void gasDynamiteFeedsTheGasExplosionItLandsIn() {
        // After three ticks the first throw has become a gas_explosion_small, and the second throw
        // is made into it.
        Host host = thrown("gas_dynamite", DOWN, 3);
        host.run("give pririlia:gas_dynamite");
        host.run("use");
        host.run("tick 3");
        // No dynamite entity remains and the explosion count stays at one, so the second throw
        // joined the existing explosion rather than starting another.
        assertEquals(0, count(host, "gas_dynamite"));
        assertEquals(1, count(host, "gas_explosion_small"));
    }

    @Test
    void friendlyDynamiteTurnsFallingBlocksIntoWeakTntThatGoesOff() {
        // The gravel placed high above becomes a falling block during the 70 ticks. By the end no
        // falling block may be left, and exactly one weak_tnt must exist.
        Host host = thrown("friendly_dynamite", "tp 0 0 0 0 90; setblock 3 60 0 minecraft:gravel", 70);
        assertEquals(0, Play.entities(host, "minecraft:falling_block"));
        assertEquals(1, count(host, "weak_tnt"));
        // The weak TNT is given 50 further ticks to go off, after which none may remain.
        host.run("tick 50");
        assertEquals(0, count(host, "weak_tnt"));
    }

    @Test
    void rabbitExplosionsScatterRabbitFeetAndSkins() {
        Host host = thrown("rabbit_dynamite", DOWN, 3);
        // Waits until fewer than four rabbit_explosion entities remain, four being what the throw
        // makes according to the rabbit row in jobs, and gives up after 400 ticks.
        until(host, 400, h -> count(h, "rabbit_explosion") < 4);
        assertTrue(count(host, "rabbit_foot_projectile") >= 3);
        assertTrue(count(host, "rabbit_skin_projectile") >= 3);
    }

    @Test
    void yellowMeteorLandsAsAYellowGasExplosion() {
        Host host = thrown("yellow_dynamite", DOWN, 3);
        // Steps until the meteor is gone, for at most 200 ticks, then expects exactly one
        // yellow_explosion.
        until(host, 200, h -> count(h, "yellow_meteor") == 0);
        assertEquals(1, count(host, "yellow_explosion"));
    }

    @Test
    void controllableDynamiteEndsInAGasExplosionAndItsGuiderGoes() {
        // After 161 ticks the dynamite and its guider must both be gone, with a single
        // controllable_dynamite_explosion left.
        Host host = thrown("controllable_dynamite", "tp 0 0 0 0 0", 161);
        assertEquals(0, count(host, "controllable_dynamite"));
        assertEquals(0, count(host, "guider"));
        assertEquals(1, count(host, "controllable_dynamite_explosion"));
    }
}
