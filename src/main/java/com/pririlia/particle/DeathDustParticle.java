/*
 * Shows a gray dust particle that, during its last fadeTime ticks, drives f_107230_ down to zero
 * while gaining upward and sideways velocity. The lifetime comes from DeathDustParticleOptions.
 * fadeOut and the drift in m_5989_ both key off the same threshold, f_107225_ minus fadeTime.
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

import org.jetbrains.annotations.NotNull;

public class DeathDustParticle extends RisingParticle {
    /**
     * Length of the closing phase in ticks, shared by fadeOut and the drift in m_5989_.
     */
    static final int fadeTime = 100;

    protected DeathDustParticle(DeathDustParticleOptions options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet spriteSet) {
        super(level, x, y, z, dx, dy, dz);
        this.m_108339_(spriteSet);
        this.m_6569_(0.5f);
        this.f_107225_ = options.lifetime;
        // Starts at 1; fadeOut takes over from the first tick.
        this.f_107230_ = 1.0f;
        setColor();
    }

    public void setColor() {
        // Gray level in [0.4, 0.7), the same for all three channels.
        float color = (float) (Math.random() * 0.3 + 0.4);
        this.f_107227_ = color;
        this.f_107228_ = color;
        this.f_107229_ = color;
    }

    // Fully opaque until the last fadeTime ticks, then fades linearly to transparent.
    private void fadeOut() {
        float l = fadeTime;
        // This works out to (f_107225_ − f_107224_) / 100, floored at 0: with lifetime 300, age
        // 250 gives 0.5 and age 300 gives 0.
        float a = f_107224_ - f_107225_ + fadeTime;
        this.f_107230_ = Math.max((l - a) / l, 0f);
        // Before the closing phase the value is 1. With a lifetime of 100 or less no age reaches
        // this branch, so the command default of 10 starts at 0.1 and falls from there.
        if (f_107224_ <= f_107225_ - fadeTime) {
            this.f_107230_ = 1.0f;
        }
    }

    @NotNull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_6257_(double dx, double dy, double dz) {
        m_107259_(m_107277_().m_82386_(dx, dy, dz));
        m_107275_();
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        fadeOut();
        // The nudges are added every tick, so velocity builds up over the closing phase rather
        // than jumping once; the vertical one grows by 0.007 each time and the sideways ones by
        // random amounts up to 0.006.
        if (this.f_107224_ > this.f_107225_ - fadeTime) {
            this.f_107215_ += Math.random() * 0.006;
            this.f_107216_ += 0.007;
            this.f_107217_ += Math.random() * 0.006;
        }
    }

    @Override
    public int m_6355_(float number) {
        // Fixed at 255, whatever the argument.
        return 255;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<DeathDustParticleOptions> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprite) {
            this.sprite = sprite;

        }

        @Override
        public Particle m_6966_(DeathDustParticleOptions options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            DeathDustParticle particle = new DeathDustParticle(options, level, x, y, z, dx, dy, dz, sprite);
            particle.m_108335_(sprite);
            return particle;
        }

    }


}
