// Stand-in for Minecraft's ParticleTypes: the vanilla particle types this mod names, registered as minecraft:<name>.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = simple("flame");
    public static final SimpleParticleType f_123745_ = simple("soul_fire_flame");
    public static final SimpleParticleType f_123746_ = simple("soul");
    public static final SimpleParticleType f_123747_ = simple("flash");
    public static final SimpleParticleType f_123748_ = simple("happy_villager");
    public static final ParticleType<ItemParticleOption> f_123752_ = register("item", ItemParticleOption.DESERIALIZER);
    public static final SimpleParticleType f_123755_ = simple("large_smoke");
    public static final SimpleParticleType f_123760_ = simple("portal");
    public static final SimpleParticleType f_123762_ = simple("smoke");
    public static final SimpleParticleType f_123771_ = simple("witch");
    public static final SimpleParticleType f_123777_ = simple("campfire_cosy_smoke");
    public static final SimpleParticleType f_123778_ = simple("campfire_signal_smoke");
    public static final SimpleParticleType f_123799_ = simple("dragon_breath");
    /**
     * Passes false for overrideLimiter here, though Minecraft's explosion type sets it to true.
     */
    public static final SimpleParticleType f_123813_ = simple("explosion");
    public static final SimpleParticleType f_235898_ = simple("sculk_soul");
    public static final ParticleType<DustParticleOptions> DUST = register("dust", DustParticleOptions.DESERIALIZER);

    private static SimpleParticleType simple(String name) {
        return add(name, new SimpleParticleType(false));
    }

    private static <T extends ParticleOptions> ParticleType<T> register(String name, ParticleOptions.Deserializer<T> deserializer) {
        return add(name, new ParticleType<>(false, deserializer) {
            @Override
            public Codec<T> m_7652_() {
                // Returns null instead of a codec; Minecraft's types each give a working codec.
                return null;
            }
        });
    }

    private static <P extends ParticleType<?>> P add(String name, P type) {
        BuiltInRegistries.f_257034_.register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
