/*
 * Gives the command source's player random items from a named list in creativeTabItemLists, with
 * the same duplicate and distinct-pick rules as the all-TNT command. Each list entry is resolved
 * with get() into an Item before an ItemStack of it is offered to the player. The reply counts
 * only offers the player call accepted.
 */
package com.pririlia.commands;

import com.pririlia.unluckytntmod.PririLiaMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Gives random items from the creative tab lists kept by PririLiaMod.RH, keyed by str.
 */
public class RandomPririLiaCommand {

    public static int executeGiveItems(CommandSourceStack command, int i, boolean duplicate, String str)
    {
        // A source that is not a player gets no items and no reply, yet the method still returns
        // 1.
        if (command.m_81373_() instanceof Player) {
            Player player = (Player) command.m_81373_();
            if (duplicate) {
                int j = 0;
                for (int k = 0; k < i; ++k) {
                    // An unknown str makes the map lookup return null, and an empty list makes
                    // nextInt throw before any item is given.
                    if (player.m_36356_(new ItemStack(PririLiaMod.RH.creativeTabItemLists.get(str).get(new Random().nextInt(PririLiaMod.RH.creativeTabItemLists.get(str).size())).get()))) {
                        ++j;
                    }
                }
                int l = j;
                command.m_288197_(() -> Component.m_237115_("command.randomunluckytnt.success1").m_7220_(Component.m_237113_(Integer.toString(l))).m_7220_(Component.m_237115_("command.randomunluckytnt.success2")), false);
            } else {
                int j = 0;
                List<Item> list = new ArrayList<>();
                // Distinct mode gives up after 1000 draws, so asking for more items than the list
                // holds leaves j at most at the list's size.
                for (int k = 0; j < i && k < 1000; ++k) {
                    Item item = PririLiaMod.RH.creativeTabItemLists.get(str).get(new Random().nextInt(PririLiaMod.RH.creativeTabItemLists.get(str).size())).get();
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
