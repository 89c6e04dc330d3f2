/*
 * Drives one puff of a mushroom cloud on the client. Each particle starts at its spawn point and
 * is pulled back toward that point's vertical axis while being pushed upward. Once it climbs more
 * than height above the spawn, it is flung outward in a random horizontal direction and then sinks
 * slowly. Each m_5989_ call runs the inherited step, recolours the particle through changeColor
 * and interpolate, sets f_107230_ through fadeOut, and then adjusts the f_107215_, f_107216_ and
 * f_107217_ fields. About nine in ten particles also jump once partway up, and the invisible
 * counter zeroes f_107230_ for a while after that jump.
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

public class MushroomCloudParticle extends RisingParticle {
    /**
     * The spawn position, kept so every tick can measure the offset back to it.
     */
    public final double initialX;
    public final double initialY;
    public final double initialZ;
    public final double lightMultiplier;
    /**
     * Once set, this stays true for the rest of the particle's life and switches it from the
     * rising phase to the spreading, sinking phase.
     */
    boolean heightReached = false;
    /**
     * Counts down every tick and goes negative when idle; while it is still above zero after the
     * decrement, f_107230_ is forced to 0.
     */
    int invisible;
    public boolean teleport;
    public final int height;
    /**
     * A per-particle offset in [0, 0.05) that changeColor adds to every colour channel.
     */
    public final float randomColor;
    public final float scalar;

    protected MushroomCloudParticle(MushroomCloudParticleOptions options, ClientLevel world, double x, double y, double z, double mx, double my, double mz, SpriteSet sprite) {
        super(world, x, y, z, mx, my, mz);
        this.initialX = x;
        this.initialY = y;
        this.initialZ = z;
        this.m_108339_(sprite);
        this.scalar = options.scale;
        this.m_6569_(40 * scalar);
        this.height = options.height;
        // With height 60 and scale 1 this is 330 minus up to 10, so a value from 320 to 330 after
        // the cast; changeColor divides age by it and fadeOut reads it as the lifetime.
        this.f_107225_ = (int) (height + 220 + (50 * this.scalar) - (Math.random() * 10));
        // A factor in [1.5, 1.65) that m_6355_ multiplies 135 by, giving 202 to 222.
        this.lightMultiplier = (Math.random() * 0.15) + 1.5;
        this.f_107230_ = 0;
        //this is to make every particle a slightly different shade of white
        this.f_107229_ = this.f_107228_ = this.f_107227_ = (float) ((Math.random() * 0.5) + 0.375);
        this.randomColor = (float) (Math.random() * 0.05);
        shouldTeleport();
        invisible = 0;
    }

    /**
     * Sets teleport with probability 0.9; m_5989_ clears it after the single jump it allows.
     */
    public void shouldTeleport() {
        this.teleport = Math.random() < 0.9;
    }

    public void changeColor(int age) {
        // The red target is 90 * scalar / colorVar, so it falls as age grows; with height 60,
        // scalar 1 and age 140, colorVar is 100 and red is 0.9 plus randomColor, and green and
        // blue then take half and 0.15 of that, about 0.45 and 0.135.
        double colorVar = (age + height - 100);
        float minimumColorValue = 0.3f + randomColor;
        this.f_107227_ = Mth.m_14036_((float) ((90.0f * scalar) / colorVar + randomColor), minimumColorValue / 4f, 1);
        this.f_107228_ = Mth.m_14036_((f_107227_ * 0.5f), minimumColorValue / 4f, 1);
        this.f_107229_ = Mth.m_14036_((f_107227_ * 0.15f), minimumColorValue / 4f, 1);
        // beta is the share of f_107225_ already used, so interpolate moves the colour from color2
        // toward Color.DARK_GRAY as age nears it.
        double beta = (double) age / this.f_107225_;
        Color color1 = Color.DARK_GRAY;
        Color color2 = new Color((int) (this.f_107227_ * 255), (int) (this.f_107228_ * 255), (int) (this.f_107229_ * 255));
        Color newColor = interpolate(color1, color2, beta);
        // randomColor is added again after the blend, lifting each channel by the same small
        // amount.
        this.f_107227_ = Mth.m_14036_(newColor.getRed() / 255f + randomColor, 0, 1);
        this.f_107228_ = Mth.m_14036_(newColor.getGreen() / 255f + randomColor, 0, 1);
        this.f_107229_ = Mth.m_14036_(newColor.getBlue() / 255f + randomColor, 0, 1);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_6257_(double x, double y, double z) {
        this.m_107259_(this.m_107277_().m_82386_(x, y, z));
        this.m_107275_();
    }

    @Override
    public void m_5989_() {
        // The inherited step runs first, and everything below reads the position it leaves.
        super.m_5989_();
        this.changeColor(this.f_107224_);
        this.fadeOut();
        // These point from the current position back to the spawn; while f_107213_ is above
        // initialY, dy is negative, so -dy is the height above the spawn.
        double dx = initialX - this.f_107212_;
        double dy = initialY - this.f_107213_;
        double dz = initialZ - this.f_107214_;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double distanceXZ = Math.sqrt(dx * dx + dz * dz);
        // Normalizing components
        double ndx = dx / distance;
        double ndy = dy / distance;
        double ndz = dz / distance;
        if (!heightReached) {
            // Only the random jitter is multiplied by scalar, giving ±0.03 * scalar; the ndx / 8
            // pull toward the axis is not scaled.
            this.f_107215_ += (ndx / 8.0) + ((Math.random() - 0.5) * 0.06) * scalar;
            // ndy is negative above the spawn, so this term pulls down; with the particle 10 above
            // and 2 off axis, ndy / 6 is about -0.163 and the lift below adds 0.2, a net +0.037.
            this.f_107216_ += ndy / 6.0;
            this.f_107217_ += (ndz / 8.0) + ((Math.random() - 0.5) * 0.06) * scalar;
            //upward push grows as the particle nears the center axis, capped at 0.2
            this.f_107216_ += Math.min(1.0 / distanceXZ, 0.2);
            // On the axis itself distanceXZ is 0, and the Infinity from 1.0 / 0 has already been
            // cut to 0.2 by Math.min.
            this.f_107216_ = Math.min(this.f_107216_, 1.2);
            // Fires only between 40 and 45 above the spawn and at most once, since teleport is
            // then cleared; with height 60 it passes m_6257_ a Y offset of 10 and adds (int) (19.8
            // / 1.2) = 16 to f_107224_.
            if (teleport && 40 < -dy && -dy < 45) {
                this.m_6257_(0.0, (double) height - 50, 0.0);
                this.f_107224_ += (int) ((height - 40.2) / 1.2);
                this.teleport = false;
                // With the decrement at the end of this tick, f_107230_ is zeroed on this tick and
                // on the next 14.
                this.invisible = 16;
            }
        }
        // Checked after the rising block in the same tick, so the first tick past height already
        // gets the outward push below.
        if (dy < -height && !heightReached) {
            heightReached = true;
            // A random horizontal direction: the pair is scaled to length 1 and then to 1.5 *
            // scalar, replacing the earlier x and z values.
            double randomX = Math.random() - 0.5;
            double randomZ = Math.random() - 0.5;
            double d = Math.sqrt(randomX * randomX + randomZ * randomZ);
            randomX /= d;
            randomZ /= d;
            this.f_107215_ = randomX * 1.5 * scalar;
            this.f_107217_ = randomZ * 1.5 * scalar;

        }
        // After the burst, each tick jitters x and z by up to ±0.01 * scalar and lowers f_107216_
        // by 0.006 * scalar, so the puff drifts and sinks.
        if (heightReached) {
            this.f_107215_ += (Math.random() - 0.5) * 0.02 * scalar;
            this.f_107216_ -= 0.006 * scalar;
            this.f_107217_ += (Math.random() - 0.5) * 0.02 * scalar;
        }
        // This runs after fadeOut, so the zero here overrides fadeOut's value for the tick.
        invisible--;
        if (invisible > 0) this.f_107230_ = 0;
    }

    @Override
    public int m_6355_(float number) {
        return (int) (135 * this.lightMultiplier);
    }

    /**
     * Computes 12 * age * (lifetime - age) / lifetime², capped at 1; with lifetime 320, age 16
     * gives about 0.57 and age 32 gives 1.08, which is capped to 1. The curve is at or above 1
     * from about 9% of the lifetime, and the second branch holds 1 from halfway on, so only the
     * opening ramp from 0 shows.
     */
    private void fadeOut() {
        double age = this.f_107224_;
        double lifetime = this.f_107225_;
        this.f_107230_ = (float) Math.min(-(12 * (age - lifetime) * age / lifetime / lifetime), 1);
        if (age > lifetime / 2) {
            this.f_107230_ = 1;
        }
    }

    /**
     * Weights color1 by beta and color2 by 1 - beta, truncating each channel; with
     * Color.DARK_GRAY's red of 64, a red of 200 and beta 0.25, the result is 16 + 150 = 166.
     */
    public static Color interpolate(Color color1, Color color2, double beta) {

        int red = (int) (color1.getRed() * beta + color2.getRed() * (1 - beta));
        int green = (int) (color1.getGreen() * beta + color2.getGreen() * (1 - beta));
        int blue = (int) (color1.getBlue() * beta + color2.getBlue() * (1 - beta));

        return new Color(red, green, blue);
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<MushroomCloudParticleOptions> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprites) {
            this.sprite = sprites;
        }

        /**
         * Passes the stored sprite set both into the constructor and to m_108335_ on the new
         * particle.
         */
        public Particle m_6966_(MushroomCloudParticleOptions typeIn, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            MushroomCloudParticle particle = new MushroomCloudParticle(typeIn, level, x, y, z, dx, dy, dz, this.sprite);
            particle.m_108335_(this.sprite);
            return particle;
        }
    }
}
