/*
 * Carries a flash particle's speed, scale and colour for one spawn and moves them through a byte
 * buffer. m_7711_ writes three doubles of speed, a double scale and three floats of colour, and
 * DESERIALIZER reads them back in that same order. The shorter constructors fill in scale 1 and
 * the colour 1, 1, 1.
 */
package com.pririlia.particle;

import com.mojang.brigadier.StringReader;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class WhiteFlashingParticleOptions implements ParticleOptions {
    public static final ParticleOptions.Deserializer<WhiteFlashingParticleOptions> DESERIALIZER = new Deserializer<>() {
        @Override
        @NotNull
        public WhiteFlashingParticleOptions m_5739_(@NotNull ParticleType<WhiteFlashingParticleOptions> type, @NotNull StringReader reader) {
            // Ignores the reader, so a parsed command always gets zero speed, scale 1 and, through
            // the two-argument constructor, colour 1, 1, 1.
            return new WhiteFlashingParticleOptions(new Vec3(0, 0, 0), 1d);
        }

        @Override
        @NotNull
        public WhiteFlashingParticleOptions m_6507_(@NotNull ParticleType<WhiteFlashingParticleOptions> particleType, FriendlyByteBuf byteBuf) {
            // Java evaluates arguments left to right, so the seven reads happen in the written
            // order, matching m_7711_.
            return new WhiteFlashingParticleOptions(new Vec3(byteBuf.readDouble(), byteBuf.readDouble(), byteBuf.readDouble()), byteBuf.readDouble(), new Vector3f(byteBuf.readFloat(), byteBuf.readFloat(), byteBuf.readFloat()));
        }
    };
    /**
     * Package-private; WhiteFlashingParticle reads these fields directly.
     */
    Vec3 speed;
    Vector3f color;
    double scale;

    public WhiteFlashingParticleOptions(Vec3 direction) {
        this.speed = direction;
        this.scale = 1;
        this.color = new Vector3f(1, 1, 1);
    }

    public WhiteFlashingParticleOptions(Vec3 direction, double scale) {
        this.speed = direction;
        this.scale = scale;
        this.color = new Vector3f(1, 1, 1);
    }

    public WhiteFlashingParticleOptions(Vec3 direction, double scale, Vector3f color) {
        this.speed = direction;
        this.scale = scale;
        this.color = color;
    }

    @NotNull
    @Override
    public ParticleType<WhiteFlashingParticleOptions> m_6012_() {
        return PririLiaParticles.WHITE_FLASHING_PARTICLE.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf byteBuf) {
        byteBuf.writeDouble(speed.f_82479_);
        byteBuf.writeDouble(speed.f_82480_);
        byteBuf.writeDouble(speed.f_82481_);
        byteBuf.writeDouble(scale);
        byteBuf.writeFloat(color.x);
        byteBuf.writeFloat(color.y);
        byteBuf.writeFloat(color.z);
    }

    @Override
    public @NotNull String m_5942_() {
        // Colour is left out; speed (0, 0.5, 0) with scale 2 ends as "0.00 0.50 0.00 2.00" after
        // the key.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()), speed.f_82479_, speed.f_82480_, speed.f_82481_, scale);
    }
}
