// Stand-in for Minecraft's ParticleType: a registered particle kind that reads its options back from the network.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import net.minecraft.network.FriendlyByteBuf;

public abstract class ParticleType<T extends ParticleOptions> {
    private final ParticleOptions.Deserializer<T> deserializer;

    /**
     * overrideLimiter is dropped here, unlike Minecraft, which keeps it.
     */
    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.deserializer = deserializer;
    }

    public T readFromNetwork(FriendlyByteBuf buf) {
        return deserializer.m_6507_(this, buf);
    }

    public abstract Codec<T> m_7652_();
}
