/*
 * Builds three creative-mode tabs when a RegisterEvent arrives and registers them in the creative
 * tab registry as "pririlia:dynamite", "pririlia:miscellaneous" and "pririlia:tnt". Two tabs take
 * their contents from named lists in PririLiaMod.RH.creativeTabItemLists. The third lists three
 * fixed ItemRegistry items. The before/after links between them put the tabs in the order spawn
 * eggs, dynamite, miscellaneous, tnt.
 */
package com.pririlia.registry;

import com.pririlia.unluckytntmod.PririLiaMod;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class UnluckyTabs {

    /**
     * Null until registerTabs has run, and reassigned each time it runs.
     */
    public static CreativeModeTab TNT;
    public static CreativeModeTab DYNAMITE;
    public static CreativeModeTab MISCELLANEOUS;

    @SubscribeEvent
    public static void registerTabs(RegisterEvent event){

        // The icon is the 10x dynamite item.
        DYNAMITE = CreativeModeTab.builder().
                m_257941_(Component.m_237115_("item_group.pririlia.dynamites")).
                m_257737_(() -> new ItemStack(ItemRegistry.DYNAMITE_10x.get())).
                m_257501_((enabledFlags, populator) ->
                {
                    // The list is read when the tab is populated, not when it is built, and items
                    // appear in list order.
                    for (RegistryObject<? extends Item> item : PririLiaMod.RH.creativeTabItemLists.get("dynamites")) {
                        populator.m_246326_(item.get());
                    }
                }).
                        withTabsBefore(new ResourceLocation("spawn_eggs")).withTabsAfter(new ResourceLocation("pririlia", "miscellaneous")).
                        m_257652_();
        // The bazooka is both the icon and the first entry, followed by the super bazooka and the
        // ender staff.
        MISCELLANEOUS = CreativeModeTab.builder().
                m_257941_(Component.m_237115_("item_group.pririlia.miscellaneous")).
                m_257737_(() -> new ItemStack(ItemRegistry.BAZOOKA.get())).
                m_257501_((enabledFlags, populator) ->
                {
                    populator.m_246326_(ItemRegistry.BAZOOKA.get());
                    populator.m_246326_(ItemRegistry.SUPER_BAZOOKA.get());
                    populator.m_246326_(ItemRegistry.ENDER_STAFF.get());
                }).
                        withTabsBefore(new ResourceLocation("pririlia", "dynamite")).withTabsAfter(new ResourceLocation("pririlia", "tnt")).
                        m_257652_();
        // No withTabsAfter here, so this tab is the end of the chain and is ordered only by
        // following miscellaneous.
        TNT = CreativeModeTab.builder().
                m_257941_(Component.m_237115_("item_group.pririlia.blocks")).
                m_257737_(() -> new ItemStack(BlockRegistry.ULTIMATE_TNT.get())).
                m_257501_((enabledFlags, populator) ->
                {
                    // Same as above for the "pririlia" list; its first item need not be the icon
                    // block.
                    for (RegistryObject<? extends Item> item : PririLiaMod.RH.creativeTabItemLists.get("pririlia")) {
                        populator.m_246326_(item.get());
                    }
                }).
                        withTabsBefore(new ResourceLocation("pririlia", "miscellaneous")).
                        m_257652_();

        // These ids are the ones named in withTabsBefore/withTabsAfter above. Renaming one without
        // the others breaks the ordering links. Each supplier hands back the tab just built in
        // this call.
        event.register(Registries.f_279569_, new ResourceLocation("pririlia", "dynamite"), () -> DYNAMITE);
        event.register(Registries.f_279569_, new ResourceLocation("pririlia", "miscellaneous"), () -> MISCELLANEOUS);
        event.register(Registries.f_279569_, new ResourceLocation("pririlia", "tnt"), () -> TNT);

    }
}
