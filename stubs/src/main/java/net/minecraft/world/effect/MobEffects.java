// Stand-in for Minecraft's MobEffects: the vanilla effects this mod uses, registered under their vanilla ids.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, 5926017);
    public static final MobEffect f_19604_ = register("nausea", MobEffectCategory.HARMFUL, 5578058);
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL, 10044730);
    public static final MobEffect f_19607_ = register("fire_resistance", MobEffectCategory.BENEFICIAL, 14981690);
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL, 4738376);
    public static final MobEffect f_216964_ = register("darkness", MobEffectCategory.HARMFUL, 2696993);

    private static MobEffect register(String name, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation(name), effect);
        return effect;
    }
}
