/*
 * Holds a colour vector and a size for ColorDustParticle and converts them to and from three
 * forms: a Codec with fields color and size, a network buffer of four floats, and command text.
 * The buffer order is color x, y, z, then size, shared by m_7711_ and the DESERIALIZER's m_6507_,
 * so the two must change together.
 */
package com.pririlia.particle;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.ExtraCodecs;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class ColorDustParticleOptions implements ParticleOptions {

    public static final Deserializer<ColorDustParticleOptions> DESERIALIZER = new Deserializer<>() {
        // The values are black with size 0.
        @SuppressWarnings("AddedMixinMembersNamePattern")
        @Override
        @NotNull
        public ColorDustParticleOptions m_5739_(@NotNull ParticleType<ColorDustParticleOptions> type, @NotNull StringReader reader) {
            // Command arguments are not parsed; fixed defaults are used.
            return new ColorDustParticleOptions(new Vector3f(0, 0, 0), 0);
        }

        @SuppressWarnings("AddedMixinMembersNamePattern")
        @Override
        @NotNull
        public ColorDustParticleOptions m_6507_(@NotNull ParticleType<ColorDustParticleOptions> particleType, FriendlyByteBuf byteBuf) {
            // Java evaluates the arguments left to right, so the three reads fill x, y and z in
            // the order they were written, and the fourth gives the size.
            return new ColorDustParticleOptions(new Vector3f(byteBuf.readFloat(), byteBuf.readFloat(), byteBuf.readFloat()), byteBuf.readFloat());
        }
    };

    /**
     * Decodes and encodes by field name, color through ExtraCodecs.f_252432_ and size as a plain
     * float, and builds instances through the two-argument constructor.
     */
    public static final Codec<ColorDustParticleOptions> CODEC = RecordCodecBuilder.create((particle) ->
            particle.group(
                            ExtraCodecs.f_252432_
                                    .fieldOf("color")
                                    .forGetter((p) -> p.color),
                            Codec.FLOAT.fieldOf("size").forGetter((p) -> p.size)
                    )
                    .apply(particle, ColorDustParticleOptions::new)
    );

    public final float size;
    public final Vector3f color;

    public ColorDustParticleOptions(Vector3f color, float size) {
        this.size = size;
        // The vector passed in is kept as is; the constructor makes no copy.
        this.color = color;
    }

    @SuppressWarnings("AddedMixinMembersNamePattern")
    @NotNull
    @Override
    public ParticleType<ColorDustParticleOptions> m_6012_() {
        return PririLiaParticles.COLOR_DUST.get();
    }

    @Override
    @SuppressWarnings("AddedMixinMembersNamePattern")
    public void m_7711_(FriendlyByteBuf byteBuf) {
        byteBuf.writeFloat(this.color.x());
        byteBuf.writeFloat(this.color.y());
        byteBuf.writeFloat(this.color.z());
        byteBuf.writeFloat(this.size);
    }

    @Override
    @SuppressWarnings("AddedMixinMembersNamePattern")
    public String m_5942_() {
        // Prints the registry key followed by the four floats with two decimals; Locale.ROOT keeps
        // a period as the separator.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f",
                BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()),
                this.color.x(),
                this.color.y(),
                this.color.z(),
                this.size
        );
    }
}
