/*
 * Carries the settings of one cloud ring particle (start angle, scale, angular speed, radius,
 * lifetime and radius growth) and moves them between command text, the network buffer and the
 * particle type registered in PririLiaParticles. The buffer form written by m_7711_ and read by
 * m_6507_ holds only the first five values, in that order, so both methods must change together.
 */
package com.pririlia.particle;

import com.mojang.brigadier.StringReader;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

import org.jetbrains.annotations.NotNull;

public class CloudRingParticleOptions implements ParticleOptions {

    public static final Deserializer<CloudRingParticleOptions> DESERIALIZER = new Deserializer<>() {
        // The values are angle 0, scale 1, speed π/16 (32 ticks per turn), radius 100 and lifetime
        // 1000, with sizeIncrease 0.
        @SuppressWarnings("AddedMixinMembersNamePattern")
        @Override
        @NotNull
        public CloudRingParticleOptions m_5739_(@NotNull ParticleType<CloudRingParticleOptions> type, @NotNull StringReader reader) {
            // Command arguments are not parsed; fixed defaults are used.
            return new CloudRingParticleOptions(0, 1, (float) (Math.PI / 16), 100, 1000);
        }

        @SuppressWarnings("AddedMixinMembersNamePattern")
        @Override
        @NotNull
        public CloudRingParticleOptions m_6507_(@NotNull ParticleType<CloudRingParticleOptions> particleType, FriendlyByteBuf byteBuf) {
            // Reads in the order m_7711_ writes; sizeIncrease is not in the buffer, so it arrives
            // as 0 through the five-argument constructor.
            return new CloudRingParticleOptions(byteBuf.readFloat(), byteBuf.readFloat(), byteBuf.readFloat(), byteBuf.readFloat(), byteBuf.readInt());
        }
    };
    public final float angle;
    public final float scale;
    public final float speed;
    public final float distance;
    public final int lifetime;
    public final float sizeIncrease;

    /**
     * Sets sizeIncrease to 0, which keeps the radius fixed and leaves the lifetime unshortened in
     * CloudRingParticle.
     */
    public CloudRingParticleOptions(float angle, float scale, float speed, float distance, int lifetime) {
        this.angle = angle;
        this.scale = scale;
        this.speed = speed;
        this.distance = distance;
        this.lifetime = lifetime;
        this.sizeIncrease = 0f;
    }

    public CloudRingParticleOptions(float angle, float scale, float speed, float distance, int lifetime, float sizeIncrease) {
        this.angle = angle;
        this.scale = scale;
        this.speed = speed;
        this.distance = distance;
        this.lifetime = lifetime;
        this.sizeIncrease = sizeIncrease;
    }

    @SuppressWarnings("AddedMixinMembersNamePattern")
    @NotNull
    @Override
    public ParticleType<CloudRingParticleOptions> m_6012_() {
        return PririLiaParticles.CLOUD_RING_PARTICLE.get();
    }

    @Override
    @SuppressWarnings("AddedMixinMembersNamePattern")
    public void m_7711_(FriendlyByteBuf byteBuf) {
        byteBuf.writeFloat(this.angle);
        byteBuf.writeFloat(this.scale);
        byteBuf.writeFloat(this.speed);
        byteBuf.writeFloat(this.distance);
        byteBuf.writeInt(this.lifetime);
    }

    @Override
    @SuppressWarnings("AddedMixinMembersNamePattern")
    public String m_5942_() {
        // Locale.ROOT keeps the decimal point a period; lifetime and sizeIncrease are left out of
        // the text.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f",
                BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()),
                this.angle,
                this.scale,
                this.speed,
                this.distance
        );
    }

}
