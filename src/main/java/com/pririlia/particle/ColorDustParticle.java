/*
 * Shows a rising dust particle whose colour and size are taken straight from
 * ColorDustParticleOptions, with no per-tick behaviour of its own beyond the base class. The
 * Provider builds each one and then hands it the shared sprite set through m_108335_.
 */
package com.pririlia.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.RisingParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ColorDustParticle extends RisingParticle {

    protected ColorDustParticle(ColorDustParticleOptions options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet) {
        super(level, x, y, z, dx, dy, dz);
        // The x, y and z of options.color become the three channel values as given, with no
        // clamping here.
        this.f_107227_ = options.color.x;
        this.f_107228_ = options.color.y;
        this.f_107229_ = options.color.z;
        this.m_6569_(options.size);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<ColorDustParticleOptions> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprite) {
            this.sprite = sprite;

        }

        @Override
        public Particle m_6966_(ColorDustParticleOptions options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            ColorDustParticle particle = new ColorDustParticle(options, level, x, y, z, dx, dy, dz, sprite);
            // The constructor does not use spriteSet, so this call is the only place the sprite
            // set reaches the particle.
            particle.m_108335_(sprite);
            return particle;
        }
    }
}
