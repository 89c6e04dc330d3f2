// Stand-in for Forge's RegisterParticleProvidersEvent: keeps the registered providers by particle type.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();
    private final SpriteSet sprites;

    public RegisterParticleProvidersEvent(SpriteSet sprites) {
        this.sprites = sprites;
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, SpriteParticleRegistration<T> reg) {
        // Every type gets the one sprite set passed in, while Minecraft gives each particle type
        // its own.
        providers.put(type, reg.create(sprites));
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
