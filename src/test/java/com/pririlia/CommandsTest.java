/*
 * Tests the randomunluckytnt and randomalltnt commands by reading the player's inventory after
 * each run. given gathers the non-empty stacks and count adds up their sizes. from turns a list
 * name into a test for which items that list may give. The tests check amounts, distinctness
 * without duplicates, refusal of amounts below one, and that sources other than a qualified player
 * receive nothing.
 */
package com.pririlia;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pririlia.unluckytntmod.PririLiaMod;
import luckytntlib.block.LTNTBlock;
import luckytntlib.item.LDynamiteItem;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.host.Host;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

class CommandsTest {
    private static List<ItemStack> given(Host host) {
        return host.player().inventoryItems().stream().filter(s -> !s.m_41619_()).toList();
    }

    private static int count(Host host) {
        return given(host).stream().mapToInt(ItemStack::m_41613_).sum();
    }

    /**
     * "pririlia" and "dynamites" are keys of the mod's creative tab lists, matched by identity
     * against each registry object's item. "tnt" accepts any block item whose block is an
     * LTNTBlock, other mods' included. Any other name, such as the CSV's "dynamite", accepts any
     * LDynamiteItem.
     */
    private static Predicate<Item> from(String list) {
        return switch (list) {
            case "pririlia", "dynamites" -> item -> PririLiaMod.RH.creativeTabItemLists.get(list).stream().map(RegistryObject::get).anyMatch(i -> i == item);
            case "tnt" -> item -> item instanceof BlockItem b && b.m_40614_() instanceof LTNTBlock;
            default -> item -> item instanceof LDynamiteItem;
        };
    }

    /**
     * Both commands, both kinds, with or without the trailing true, must report and give exactly 3
     * items, each from its list.
     */
    @ParameterizedTest
    @CsvSource({"randomunluckytnt tnt 3, pririlia", "randomunluckytnt tnt 3 true, pririlia", "randomunluckytnt dynamite 3, dynamites",
            "randomunluckytnt dynamite 3 true, dynamites", "randomalltnt tnt 3, tnt", "randomalltnt tnt 3 true, tnt",
            "randomalltnt dynamite 3, dynamite", "randomalltnt dynamite 3 true, dynamite"})
    void eachFormGivesRandomItemsFromItsList(String command, String list) {
        Host host = Host.start();
        assertEquals("Gave 3 random TNT", host.run(command).strip());
        assertEquals(3, count(host));
        for (ItemStack s : given(host)) assertTrue(from(list).test(s.m_41720_()), String.valueOf(BuiltInRegistries.ITEM.m_7981_(s.m_41720_())));
    }

    @Test
    void allTntReachesTheTntItemsOutsideTheModsTab() {
        Host host = Host.start();
        Set<Item> drawn = new HashSet<>();
        // Ten rounds of 30 draws, with the inventory emptied between rounds so each round starts
        // with free slots.
        for (int i = 0; i < 10; i++) {
            host.run("randomalltnt tnt 30");
            given(host).forEach(s -> drawn.add(s.m_41720_()));
            Collections.fill(host.player().inventoryItems(), ItemStack.f_41583_);
        }
        // At least one drawn item lies outside the mod's tab, yet every item is an LTNTBlock block
        // item.
        assertTrue(drawn.stream().anyMatch(from("pririlia").negate()));
        assertTrue(drawn.stream().allMatch(from("tnt")));
    }

    @Test
    void allowingDuplicatesGivesMoreThanTheListHolds() {
        Host host = Host.start();
        assertEquals("Gave 100 random TNT", host.run("randomunluckytnt dynamite 100 true").strip());
        assertEquals(100, count(host));
    }

    /**
     * Without duplicates, 40 dynamites stops at 29 and 50 TNTs stops at 36, which are the limits
     * of the list and of the inventory. 5 TNTs are given in full. Every stack holds one item and
     * no item repeats.
     */
    @ParameterizedTest
    @CsvSource({"randomunluckytnt dynamite 40 false, 29", "randomunluckytnt tnt 5 false, 5",
            "randomalltnt tnt 50 false, 36"})
    void withoutDuplicatesTheItemsAreDistinctAndStopAtTheListOrTheInventory(String command, int expected) {
        Host host = Host.start();
        assertEquals("Gave " + expected + " random TNT", host.run(command).strip());
        List<ItemStack> items = given(host);
        assertEquals(expected, items.size());
        assertEquals(expected, items.stream().map(ItemStack::m_41720_).distinct().count());
        assertTrue(items.stream().allMatch(s -> s.m_41613_() == 1));
    }

    @Test
    void anAmountBelowOneIsRefusedAndGivesNothing() {
        Host host = Host.start();
        // The amount argument has a minimum of 1, so brigadier rejects 0 and -2 before the command
        // runs, and nothing is given.
        assertTrue(host.run("randomunluckytnt dynamite 0 true").startsWith("Integer must not be less than 1, found 0"));
        assertTrue(host.run("randomalltnt dynamite -2").startsWith("Integer must not be less than 1, found -2"));
        assertEquals(0, count(host));
    }

    @Test
    void aSourceThatIsNotAPlayerGetsNothing() throws CommandSyntaxException {
        Host host = Host.start();
        Entity zombie = BuiltInRegistries.ENTITY_TYPE.get(new net.minecraft.resources.ResourceLocation("zombie")).m_20615_(host.level());
        for (String command : List.of("randomunluckytnt tnt 3", "randomalltnt dynamite 3 false")) {
            // A zombie source at permission level 4 still gets result 1, no feedback and no items.
            CommandSourceStack source = new CommandSourceStack(zombie, host.level(), zombie.m_20182_(), 4);
            assertEquals(1, host.dispatcher().execute(command, source));
            assertTrue(source.feedback.isEmpty());
        }
        CommandSourceStack low = new CommandSourceStack(host.player(), host.level(), host.player().m_20182_(), 1);
        // At permission level 1 the command is refused with a syntax exception rather than a zero
        // result.
        assertThrows(CommandSyntaxException.class, () -> host.dispatcher().execute("randomunluckytnt tnt 3", low));
        assertEquals(0, count(host));
    }
}
