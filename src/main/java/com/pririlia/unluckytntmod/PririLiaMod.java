/*
 * Entry point that the loader constructs: the constructor wires every registry and listener into
 * the mod event bus. The three deferred registers are bundled into RH, so helper code can add
 * blocks, items and entities under one namespace. All three are attached to the bus before
 * registry events fire. The instance also joins the game event bus, so its non-static handlers get
 * game events.
 */
package com.pririlia.unluckytntmod;

import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.particle.PririLiaParticles;
import com.pririlia.registry.EffectRegistry;
import com.pririlia.registry.SoundRegistry;
import com.pririlia.registry.UnluckyTabs;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.registry.RegistryHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod(PririLiaMod.MODID)
public class PririLiaMod {

    public static final String MODID = "pririlia";
    public static final DeferredRegister<Block> blockRegistry = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> itemRegistry = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<EntityType<?>> entityRegistry = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final RegistryHelper RH = new RegistryHelper(blockRegistry, itemRegistry, entityRegistry);

    public PririLiaMod() {
        // Bus from the mod loading context. Lifecycle and registry events arrive here, not on
        // MinecraftForge.EVENT_BUS.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(UnluckyTabs::registerTabs);

        bus.addListener(this::commonSetup);

        // Each register call has to run here during construction. Binding later would miss the
        // registry events these entries depend on.
        entityRegistry.register(bus);
        blockRegistry.register(bus);
        itemRegistry.register(bus);
        SoundRegistry.register(bus);
        EffectRegistry.register(bus);
        PririLiaNetworking.register();
        PririLiaParticles.register(bus);
        // Registers the instance, so only non-static @SubscribeEvent methods such as
        // onServerStarting are picked up on the game bus.
        MinecraftForge.EVENT_BUS.register(this);
        Builds.register();
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    /**
     * Found by the annotation scan and loaded only on the client, so its handlers never run on a
     * dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
        }
    }
}
