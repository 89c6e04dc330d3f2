/*
 * Shows a large dust particle that moves out horizontally from its spawn point at a fixed speed
 * and gains upward velocity on every move, fading linearly over most of its 85-tick life. The dx
 * and dz given at spawn only set the direction: calculateSpeed rescales them to length 2.5 and
 * discards dy.
 */
package com.pririlia.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.RisingParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class DustRingParticle extends RisingParticle {

    protected DustRingParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet) {
        super(level, x, y, z, dx, dy, dz);
        // Runs after the base constructor, so its velocity replaces the one set there.
        calculateSpeed(dx, dz);
        this.m_6569_(25.0f);
        this.m_108339_(spriteSet);
        this.f_107225_ = 85;
    }

    @NotNull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_6257_(double dx, double dy, double dz) {
        m_107259_(m_107277_().m_82386_(dx, dy, dz));
        // Each call adds 0.03 to the vertical velocity, so the particle rises faster and faster.
        this.f_107216_ += 0.03;
        m_107275_();
    }

    // Normalizes the horizontal direction and gives it a fixed outward speed.
    public void calculateSpeed(double dx, double dz) {
        // Callers must give a nonzero horizontal direction, since with dx and dz both 0 the
        // divisions are 0/0 and both components become NaN. For example, dx 3 and dz 4 give length
        // 5 and a velocity of (1.5, 0, 2.0).
        double distance = Math.sqrt(dx * dx + dz * dz);
        double speed = 2.5;
        dx /= distance;
        dz /= distance;
        dx *= speed;
        dz *= speed;
        this.f_107215_ = dx;
        this.f_107216_ = 0.0;
        this.f_107217_ = dz;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        fadeOut();
    }


    @Override
    public int m_6355_(float number) {
        return 255;
    }

    public void fadeOut() {
        // l is 85 − 16 = 69, so the value falls from 1 at age 0 to about 0.5 near age 34 and
        // reaches 0 at age 69, staying 0 for the last 16 ticks.
        float l = (float) (f_107225_ - 16);
        float a = f_107224_;
        this.f_107230_ = Math.max((l - a) / l, 0f);
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprite) {
            this.sprite = sprite;
        }

        @Override
        public Particle m_6966_(@NotNull SimpleParticleType particleType, @NotNull ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            // The sprite set goes to the constructor, which applies it with m_108339_; the
            // particle type argument is not used.
            return new DustRingParticle(level, x, y, z, dx, dy, dz, this.sprite);
        }
    }
}
