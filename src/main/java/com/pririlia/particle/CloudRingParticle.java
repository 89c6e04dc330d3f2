/*
 * Each particle is one puff of a ring that circles a fixed centre. Every tick it advances an angle
 * by a fixed speed and places itself at that angle on a horizontal circle around the spawn x and
 * z, keeping its current height. The radius grows by sizeIncrease after each tick, so a positive
 * value turns the circle into an outward spiral. changeColor recomputes the colour from age and
 * scale, and fadeOut ramps f_107230_ up from zero. All settings come from
 * CloudRingParticleOptions, and the nested Provider builds particles from them.
 */
package com.pririlia.particle;

import java.awt.Color;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.RisingParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class CloudRingParticle extends RisingParticle {
    /**
     * Centre of the orbit; only the x and z values feed the position set each tick.
     */
    public final double initialX;
    public final double initialY;
    public final double initialZ;
    /**
     * Random factor in [1.5, 1.65), fixed per particle; m_6355_ multiplies 135 by it, giving 202
     * to 222 after truncation.
     */
    public final double lightMultiplier;
    /**
     * Random offset in [0, 0.1), added to every colour channel in changeColor so that neighbouring
     * particles differ slightly.
     */
    public final float randomColor;
    public final float scalar;
    /**
     * Current angle in radians, advanced by speed each tick; with speed π/16 one revolution takes
     * 32 ticks.
     */
    public float angle;
    public final float speed;
    /**
     * Orbit radius, increased by sizeIncrease at the end of each tick.
     */
    public float distance;
    public final float sizeIncrease;

    protected CloudRingParticle(CloudRingParticleOptions options, ClientLevel level, double x, double y, double z,
                                double dx, double dy, double dz, SpriteSet spriteSet) {
        super(level, x, y, z, dx, dy, dz);
        initialX = x;
        initialY = y;
        initialZ = z;
        this.m_108339_(spriteSet);
        scalar = options.scale;
        this.m_6569_(40.0f * scalar);
        sizeIncrease = options.sizeIncrease;
        lightMultiplier = Math.random() * 0.15 + 1.5;
        f_107225_ = options.lifetime;
        // A positive sizeIncrease shortens the lifetime by a random 0 to 400 ticks, truncated, so
        // 1000 becomes a value from 600 to 1000.
        if (sizeIncrease > 0.0f) {
            f_107225_ = (int) (f_107225_ - Math.random() * 400.0);
        }
        // Starts at zero so the ramp in fadeOut rises from nothing.
        f_107230_ = 0.0f;
        distance = options.distance;
        speed = options.speed;
        // Gray of 0.375 to 0.875, used only until the first tick, when changeColor replaces it.
        float brightness = (float) (Math.random() * 0.5 + 0.375);
        f_107227_ = brightness;
        f_107228_ = brightness;
        f_107229_ = brightness;
        randomColor = (float) (Math.random() * 0.1);
        angle = options.angle;
    }

    // Fades from an orange tint towards dark gray as the particle ages.
    public void changeColor() {
        // Grows with age, from 60 at age 0 to 110 at age 400, so the first red estimate falls over
        // time.
        double colorVar = (this.f_107224_ / 8.0) + 60;
        float minimumColorValue = 0.3f + this.randomColor;
        // With scalar 1 at age 0 this is 90/60 = 1.5 plus the offset, clamped to 1; green then
        // becomes 0.5 and blue 0.15. Each channel's floor is a quarter of 0.3 plus the offset.
        this.f_107227_ = Mth.m_14036_((float) (90.0f * scalar / colorVar + this.randomColor), minimumColorValue / 4.0f, 1.0f);
        this.f_107228_ = Mth.m_14036_(this.f_107227_ * 0.5f, minimumColorValue / 4.0f, 1.0f);
        this.f_107229_ = Mth.m_14036_(this.f_107227_ * 0.15f, minimumColorValue / 4.0f, 1.0f);
        // Fraction of life used, from 0 at birth toward 1 at f_107225_; it is the blend weight
        // handed to interpolate.
        double beta = (double) this.f_107224_ / this.f_107225_;
        Color color1 = Color.DARK_GRAY;
        Color color2 = new Color((int) (this.f_107227_ * 255.0f), (int) (this.f_107228_ * 255.0f), (int) (this.f_107229_ * 255.0f));
        Color newColor = MushroomCloudParticle.interpolate(color1, color2, beta);
        // The blended colour is shifted by randomColor again and clamped to [0, 1].
        this.f_107227_ = Mth.m_14036_((newColor.getRed() / 255.0f) + this.randomColor, 0.0f, 1.0f);
        this.f_107228_ = Mth.m_14036_((newColor.getGreen() / 255.0f) + this.randomColor, 0.0f, 1.0f);
        this.f_107229_ = Mth.m_14036_((newColor.getBlue() / 255.0f) + this.randomColor, 0.0f, 1.0f);
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_6257_(double dx, double dy, double dz) {
        // Moves by offsetting the box by exactly the given delta, with no other adjustment in this
        // method.
        m_107259_(m_107277_().m_82386_(dx, dy, dz));
        m_107275_();
    }

    // Shifts the bounding box so the particle ends up at the given position.
    public void moveTo(double x, double y, double z) {
        // Works with deltas from the current f_107212_, f_107213_ and f_107214_; passing f_107213_
        // as y leaves the height unchanged.
        this.m_107259_(this.m_107277_().m_82386_(x - this.f_107212_, y - this.f_107213_, z - this.f_107214_));
        this.m_107275_();
    }

    @Override
    public void m_5989_() {
        // The base tick runs first, so the circular placement below overrides any horizontal
        // position it produced.
        super.m_5989_();
        angle += speed;
        moveTo(initialX + Math.cos(angle) * distance, this.f_107213_, initialZ + Math.sin(angle) * distance);
        // Reset every tick to a fixed 1/8, replacing whatever value the base tick left.
        this.f_107216_ = 1 / 8F;
        changeColor();
        fadeOut();
        // Grown after placement, so the larger radius is first used on the next tick.
        distance += sizeIncrease;
    }

    @Override
    public int m_6355_(float number) {
        return (int) (135 * lightMultiplier);
    }

    private void fadeOut() {
        double age = this.f_107224_;
        double lifetime = this.f_107225_;
        // Gives 12·age·(lifetime − age)/lifetime², capped at 1: with lifetime 1000, age 50 gives
        // 0.57 and age 100 already reaches 1.
        this.f_107230_ = (float) Math.min(-(12 * (age - lifetime) * age / lifetime / lifetime), 1f);
        // Past half of life the value is held at 1, so the falling side of the curve near the end
        // never applies.
        if (age > lifetime / 2) {
            this.f_107230_ = 1f;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<CloudRingParticleOptions> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprite) {
            this.sprite = sprite;

        }

        @Override
        public Particle m_6966_(CloudRingParticleOptions options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            CloudRingParticle particle = new CloudRingParticle(options, level, x, y, z, dx, dy, dz, sprite);
            // The constructor already called m_108339_ with the same set; this adds m_108335_ on
            // top.
            particle.m_108335_(sprite);
            return particle;
        }

    }


}
