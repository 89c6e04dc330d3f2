/*
 * Keeps a deferred register of sound events in the "pririlia" namespace. Static fields queue their
 * entries when the class loads, and register(IEventBus) must be called with the mod event bus so
 * the queued suppliers run during registration.
 */
package com.pririlia.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SoundRegistry {

    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "pririlia");

    /**
     * Queued under the id "ear_ringing", not under the field's name, so code that looks the sound
     * up by id must use "pririlia:ear_ringing".
     */
    public static RegistryObject<SoundEvent> NUCLEAR_BOMB_RINGING = register("ear_ringing");

    /**
     * Queues a sound whose id is "pririlia:" plus name; the event is built only when the
     * deferred register fires.
     */
    public static RegistryObject<SoundEvent> register(String name){
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("pririlia", name)));
    }

    public static void register(IEventBus eventBus) {
        SOUNDS.register(eventBus);
    }



}
