/*
 * A short flash particle whose motion, size and colour all come from a
 * WhiteFlashingParticleOptions rather than from the spawn arguments.
 */
package com.pririlia.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.RisingParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class WhiteFlashingParticle extends RisingParticle {
    Vec3 speed;

    protected WhiteFlashingParticle(WhiteFlashingParticleOptions options, ClientLevel world, double x, double y, double z, double mx, double my, double mz) {
        super(world, x, y, z, mx, my, mz);
        // m_6569_ is called again below with options.scale.
        this.m_6569_(48f);
        // A fixed 16 in the field that MushroomCloudParticle's fadeOut reads as the lifetime.
        this.f_107225_ = 16;
        speed = options.speed;
        // The speed from the options replaces the mx, my and mz values passed to super.
        f_107215_ = speed.f_82479_;
        f_107216_ = speed.f_82480_;
        f_107217_ = speed.f_82481_;
        this.f_172258_ = 0.66667f;
        this.m_6569_((float) options.scale);
        this.f_107230_ = 1f;
        // The x, y and z of the options colour go into the fields that
        // MushroomCloudParticle.changeColor treats as red, green and blue.
        this.f_107227_ = options.color.x;
        this.f_107228_ = options.color.y;
        this.f_107229_ = options.color.z;
    }

    @Override
    public int m_6355_(float number) {
        // A constant 255, unlike the 202 to 222 that MushroomCloudParticle returns here.
        return 255;
    }

    @Override
    public void m_6257_(double x, double y, double z) {
        this.m_107259_(this.m_107277_().m_82386_(x, y, z));
        this.m_107275_();
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<WhiteFlashingParticleOptions> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprites) {
            this.sprite = sprites;
        }

        public Particle m_6966_(WhiteFlashingParticleOptions typeIn, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            WhiteFlashingParticle particle = new WhiteFlashingParticle(typeIn, level, x, y, z, dx, dy, dz);
            particle.m_108335_(this.sprite);
            return particle;
        }
    }
}
