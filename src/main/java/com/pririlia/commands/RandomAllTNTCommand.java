/*
 * Gives the command source's player a requested number of random items from a pool of Lucky TNT
 * library explosives chosen by str. The pools are built on the first call by scanning every
 * registered item, and they are kept in static fields shared by all later calls. In duplicate mode
 * each draw is independent; otherwise each item is given at most once per call. The reply reports
 * how many items the player call accepted, and the method returns 1 in every case.
 */
package com.pririlia.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import luckytntlib.block.LTNTBlock;
import luckytntlib.item.LDynamiteItem;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class RandomAllTNTCommand {

    /**
     * Guards the one-time scan and is never reset, so items registered after the first call never
     * reach the pools.
     */
    public static boolean ranFirstTime = false;
    /**
     * Filled only with the keys "dynamite" and "tnt", so any other str makes get return null.
     */
    public static HashMap<String, List<? extends Item>> registeredLibItems = new HashMap<>();

    public static int executeGiveItems(CommandSourceStack command, int i, boolean duplicate, String str)
    {
        // Only Performed Once.
        if (!ranFirstTime) {
            ArrayList<Item> lDynamiteItems = new ArrayList<Item>();
            ArrayList<Item> lTNTBlockItems = new ArrayList<Item>();
            Collection<Item> allItems = ForgeRegistries.ITEMS.getValues();

            // Cycle Through All Registered Items.
            for (Item pItem : allItems) {
                // LDynamite Detection.
                if(pItem instanceof LDynamiteItem) {
                    lDynamiteItems.add(pItem);
                }
                Block block = Block.m_49814_(pItem);
                // LTNTBlock Detection.
                if(block instanceof LTNTBlock) {
                    lTNTBlockItems.add(pItem);
                }
            }
            registeredLibItems.put("dynamite", lDynamiteItems);
            registeredLibItems.put("tnt", lTNTBlockItems);
            ranFirstTime = true;
        }

        System.out.println(str);

        if (command.m_81373_() instanceof Player) {
            Player player = (Player) command.m_81373_();
            if (duplicate) {
                int j = 0;
                for (int k = 0; k < i; ++k) {
                    // Each draw picks an index uniformly in [0, size) and is counted only when the
                    // player call returns true, so j can end below i; an empty pool makes nextInt
                    // throw.
                    if (player.m_36356_(new ItemStack(registeredLibItems.get(str).get(new Random().nextInt(registeredLibItems.get(str).size()))))) {
                        ++j;
                    }
                }
                int l = j;
                command.m_288197_(() -> Component.m_237115_("command.randomunluckytnt.success1").m_7220_(Component.m_237113_(Integer.toString(l))).m_7220_(Component.m_237115_("command.randomunluckytnt.success2")), false);
            } else {
                int j = 0;
                List<Item> list = new ArrayList<>();
                // Stops at i distinct items or after 1000 draws; with a pool of 3 and i = 5, j
                // tops out at 3 and all 1000 draws run.
                for (int k = 0; j < i && k < 1000; ++k) {
                    Item item = registeredLibItems.get(str).get(new Random().nextInt(registeredLibItems.get(str).size()));
                    if (!list.contains(item) && player.m_36356_(new ItemStack(item))) {
                        ++j;
                        list.add(item);
                    }
                }
                int l = j;
                command.m_288197_(() -> Component.m_237115_("command.randomunluckytnt.success1").m_7220_(Component.m_237113_(Integer.toString(l))).m_7220_(Component.m_237115_("command.randomunluckytnt.success2")), false);
            }
        }
        return 1;
    }
}
