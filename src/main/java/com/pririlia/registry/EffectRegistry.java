/*
 * Holds the DeferredRegister that adds the mod's mob effects, here only AIM_EFFECT, to Forge's
 * effect registry once register has been given the mod event bus.
 */
package com.pririlia.registry;

import com.pririlia.effect.AimEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EffectRegistry {
    /**
     * This namespace must match the "pririlia" mod id used by the other registries.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "pririlia");

    public static final RegistryObject<MobEffect> AIM_EFFECT = MOB_EFFECTS.register("aim_effect", () -> new AimEffect(MobEffectCategory.BENEFICIAL, 5342287));

    /**
     * Must be called once with the mod event bus during mod construction; until then AIM_EFFECT
     * holds no value.
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
