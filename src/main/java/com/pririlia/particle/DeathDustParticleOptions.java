/*
 * Carries one integer, the particle lifetime, for DeathDustParticle and converts it to and from a
 * network buffer and command text; the type it reports is DEATH_DUST_PARTICLE from
 * PririLiaParticles.
 */
package com.pririlia.particle;

import com.mojang.brigadier.StringReader;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

import org.jetbrains.annotations.NotNull;

public class DeathDustParticleOptions implements ParticleOptions {

    public static final Deserializer<DeathDustParticleOptions> DESERIALIZER = new Deserializer<>() {
        @SuppressWarnings("AddedMixinMembersNamePattern")
        @Override
        @NotNull
        public DeathDustParticleOptions m_5739_(@NotNull ParticleType<DeathDustParticleOptions> type, @NotNull StringReader reader) {
            // Command arguments are not parsed; a fixed default lifetime is used.
            return new DeathDustParticleOptions(10);
        }

        @SuppressWarnings("AddedMixinMembersNamePattern")
        @Override
        @NotNull
        public DeathDustParticleOptions m_6507_(@NotNull ParticleType<DeathDustParticleOptions> particleType, FriendlyByteBuf byteBuf) {
            // Reads the single int that m_7711_ writes.
            return new DeathDustParticleOptions(byteBuf.readInt());
        }
    };
    /**
     * Package-private and mutable; DeathDustParticle reads it directly from the same package.
     */
    int lifetime;

    public DeathDustParticleOptions(int lifetime) {
        this.lifetime = lifetime;
    }

    @SuppressWarnings("AddedMixinMembersNamePattern")
    @NotNull
    @Override
    public ParticleType<DeathDustParticleOptions> m_6012_() {
        return PririLiaParticles.DEATH_DUST_PARTICLE.get();
    }

    @Override
    @SuppressWarnings("AddedMixinMembersNamePattern")
    public void m_7711_(FriendlyByteBuf byteBuf) {
        byteBuf.writeInt(this.lifetime);
    }

    @Override
    @SuppressWarnings("AddedMixinMembersNamePattern")
    public String m_5942_() {
        // Unlike the other option types, this text includes the lifetime, printed as an integer.
        return String.format(Locale.ROOT, "%s %d",
                BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()),
                this.lifetime
        );
    }

}
