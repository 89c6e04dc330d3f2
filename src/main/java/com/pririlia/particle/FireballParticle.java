/*
 * A rising particle whose colour and alpha follow its age. The constructor and every m_5989_ tick
 * call fade, which scales f_107227_ to f_107230_ by f_107224_ / f_107225_.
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

/**
 * A fire puff that turns from yellow through orange to dark red while it fades out.
 */
public class FireballParticle extends RisingParticle {

    protected FireballParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
        this.m_6569_(4.0f);
        // fade divides by this value, so a zero here would turn the age into NaN or infinity.
        this.f_107225_ = 40;
        // Sets the start colour before the first tick.
        fade();
    }

    @NotNull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        fade();
    }

    // Full bright, like fire.
    @Override
    public int m_6355_(float number) {
        return 240;
    }

    public void fade() {
        // age runs from 0 to 1 over the lifetime; green and blue drop first, then red.
        float age = (float) this.f_107224_ / this.f_107225_;
        // At f_107224_ 10 of 40 (age 0.25) the four values are 0.875, 0.6, 0.0 and 0.75. f_107229_
        // reaches 0 at age 0.25, and f_107228_ stops at 0.1 from about age 0.67.
        this.f_107227_ = 1.0f - age * 0.5f;
        this.f_107228_ = Math.max(0.9f - age * 1.2f, 0.1f);
        this.f_107229_ = Math.max(0.4f - age * 1.6f, 0.0f);
        this.f_107230_ = 1.0f - age;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprite) {
            this.sprite = sprite;
        }

        @Override
        public Particle m_6966_(@NotNull SimpleParticleType particleType, @NotNull ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            FireballParticle particle = new FireballParticle(level, x, y, z, dx, dy, dz);
            // Every particle gets the provider's one sprite set.
            particle.m_108335_(sprite);
            return particle;
        }
    }
}
