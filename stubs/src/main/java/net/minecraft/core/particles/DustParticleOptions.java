// Stand-in for Minecraft's DustParticleOptions: coloured dust, sent as three colour floats and a scale.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import java.util.Locale;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public static final Deserializer<DustParticleOptions> DESERIALIZER = new Deserializer<>() {
        @Override
        public DustParticleOptions m_5739_(ParticleType<DustParticleOptions> type, StringReader reader) {
            // Reads nothing from the command text and always gives white dust of scale 1;
            // Minecraft parses the colour and scale.
            return new DustParticleOptions(new Vector3f(1, 1, 1), 1);
        }

        @Override
        public DustParticleOptions m_6507_(ParticleType<DustParticleOptions> type, FriendlyByteBuf buf) {
            return new DustParticleOptions(new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat()), buf.readFloat());
        }
    };
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = Math.max(0.01F, Math.min(scale, 4.0F));
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() {
        return ParticleTypes.DUST;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buf) {
        buf.writeFloat(color.x);
        buf.writeFloat(color.y);
        buf.writeFloat(color.z);
        buf.writeFloat(scale);
    }

    @Override
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", BuiltInRegistries.f_257034_.m_7981_(m_6012_()), color.x, color.y, color.z, scale);
    }
}
