// Stand-in for Minecraft's MobEffect: a status effect with its per-tick hooks and display name.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    /**
     * Drops category and color; Minecraft keeps them.
     */
    public MobEffect(MobEffectCategory cat, int color) {
    }

    public Component m_19482_() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.m_7981_(this);
        return Component.m_237115_("effect." + id.namespace() + "." + id.path());
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    public void m_6742_(LivingEntity e, int amplifier) {
    }
}
