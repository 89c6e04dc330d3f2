/*
 * Registers seven particle types with Forge through one DeferredRegister and stores a handle to
 * each in a static field. Two are SimpleParticleType entries with no extra data. The other five
 * are anonymous ParticleType subclasses, each tied to the DESERIALIZER of its options class, which
 * rebuilds the per-spawn data. The handles stay null until register runs, and the options classes'
 * m_6012_ methods read them, so register must have run before any options object asks for its
 * type.
 */
package com.pririlia.particle;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the mod's particle types under the "pririlia" namespace.
 */
public class PririLiaParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "pririlia");
    /**
     * Assigned only inside register; reading any of these fields before then gives null.
     */
    public static RegistryObject<SimpleParticleType> FIREBALL_PARTICLE;
    public static RegistryObject<ParticleType<MushroomCloudParticleOptions>> MUSHROOM_CLOUD_PARTICLE;
    public static RegistryObject<SimpleParticleType> DUST_PARTICLE;
    public static RegistryObject<ParticleType<ColorDustParticleOptions>> COLOR_DUST;
    public static RegistryObject<ParticleType<WhiteFlashingParticleOptions>> WHITE_FLASHING_PARTICLE;
    public static RegistryObject<ParticleType<CloudRingParticleOptions>> CLOUD_RING_PARTICLE;
    public static RegistryObject<ParticleType<DeathDustParticleOptions>> DEATH_DUST_PARTICLE;

    /**
     * Attaches the deferred register to the given bus and then adds each entry; the suppliers
     * passed in run later, when Forge builds the particle type registry, not during this call.
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);

        // Each name becomes the id, for example pririlia:fireball_particle.
        FIREBALL_PARTICLE = PARTICLE_TYPES.register("fireball_particle",
                () -> new SimpleParticleType(true));
        MUSHROOM_CLOUD_PARTICLE = PARTICLE_TYPES.register("mushroom_cloud_particle",
                () -> new ParticleType<MushroomCloudParticleOptions>(true, MushroomCloudParticleOptions.DESERIALIZER) {
                    @Override
                    public Codec<MushroomCloudParticleOptions> m_7652_() {
                        return null;
                    }
                }
        );
        DUST_PARTICLE = PARTICLE_TYPES.register("dust_particle",
                () -> new SimpleParticleType(true));
        COLOR_DUST = PARTICLE_TYPES.register("color_dust_particle",
                () -> new ParticleType<>(true, ColorDustParticleOptions.DESERIALIZER) {
                    @Override
                    public Codec<ColorDustParticleOptions> m_7652_() {
                        return null;
                    }
                }
        );
        WHITE_FLASHING_PARTICLE = PARTICLE_TYPES.register("white_flashing_particle",
                () -> new ParticleType<>(true, WhiteFlashingParticleOptions.DESERIALIZER) {
                    @Override
                    public Codec<WhiteFlashingParticleOptions> m_7652_() {
                        return null;
                    }
                }
        );
        CLOUD_RING_PARTICLE = PARTICLE_TYPES.register("cloud_ring_particle",
                () -> new ParticleType<>(true, CloudRingParticleOptions.DESERIALIZER) {
                    @Override
                    public Codec<CloudRingParticleOptions> m_7652_() {
                        return null;
                    }
                }
        );
        DEATH_DUST_PARTICLE = PARTICLE_TYPES.register("death_dust_particle",
                () -> new ParticleType<>(true, DeathDustParticleOptions.DESERIALIZER) {
                    @Override
                    public Codec<DeathDustParticleOptions> m_7652_() {
                        return null;
                    }
                }
        );
    }
}
