/*
 * Holds a mushroom cloud's height and scale for one spawn and writes them to a byte buffer as an
 * int followed by a float, while DESERIALIZER reads them back in that same order.
 * MushroomCloudParticle copies both values into its own fields when it is built.
 */
package com.pririlia.particle;

import com.mojang.brigadier.StringReader;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

import org.jetbrains.annotations.NotNull;

public class MushroomCloudParticleOptions implements ParticleOptions {
    public static final ParticleOptions.Deserializer<MushroomCloudParticleOptions> DESERIALIZER = new Deserializer<MushroomCloudParticleOptions>() {
        @Override
        @NotNull
        public MushroomCloudParticleOptions m_5739_(@NotNull ParticleType<MushroomCloudParticleOptions> type, @NotNull StringReader reader) {
            // The reader is ignored, so a parsed command always gets height 60 and scale 1.0.
            return new MushroomCloudParticleOptions(60, 1.0f);
        }

        @Override
        @NotNull
        public MushroomCloudParticleOptions m_6507_(@NotNull ParticleType<MushroomCloudParticleOptions> particleType, FriendlyByteBuf byteBuf) {
            // Reads in the order m_7711_ writes: the int height first, then the float scale.
            return new MushroomCloudParticleOptions(byteBuf.readInt(),byteBuf.readFloat());
        }
    };
    public final int height;
    public final float scale;

    public MushroomCloudParticleOptions(int height, float scale) {
        this.height = height;
        this.scale = scale;
    }

    @NotNull
    @Override
    public ParticleType<MushroomCloudParticleOptions> m_6012_() {
        return PririLiaParticles.MUSHROOM_CLOUD_PARTICLE.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf byteBuf) {
        byteBuf.writeInt(height);
        byteBuf.writeFloat(scale);
    }

    @Override
    public @NotNull String m_5942_() {
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is; height
        // 60 and scale 1.5 end as "60 1.50".
        return String.format(Locale.ROOT, "%s %d %.2f", BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()), this.height, this.scale);
    }
}
