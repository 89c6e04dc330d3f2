/*
 * Client-only mod-bus hook that pairs each custom particle type with the provider that builds its
 * particles from a sprite set. DUST_PARTICLE, used by the yellow explosion's tick-4 burst, maps to
 * DustRingParticle rather than a class named after dust.
 */
package com.pririlia.unluckytntmod;

import com.pririlia.particle.CloudRingParticle;
import com.pririlia.particle.ColorDustParticle;
import com.pririlia.particle.DeathDustParticle;
import com.pririlia.particle.DustRingParticle;
import com.pririlia.particle.FireballParticle;
import com.pririlia.particle.MushroomCloudParticle;
import com.pririlia.particle.PririLiaParticles;
import com.pririlia.particle.WhiteFlashingParticle;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PririLiaMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class UnluckyClientEvents {

    @SubscribeEvent
    public static void registerParticleFactories(RegisterParticleProvidersEvent event){
        // registerSpriteSet passes each provider constructor the sprite set loaded for its type.
        // Each type listed here therefore also needs a sprite definition in the mod's assets.
        event.registerSpriteSet(PririLiaParticles.FIREBALL_PARTICLE.get(), FireballParticle.Provider::new);
        event.registerSpriteSet(PririLiaParticles.MUSHROOM_CLOUD_PARTICLE.get(), MushroomCloudParticle.Provider::new);
        event.registerSpriteSet(PririLiaParticles.DUST_PARTICLE.get(), DustRingParticle.Provider::new);
        event.registerSpriteSet(PririLiaParticles.COLOR_DUST.get(), ColorDustParticle.Provider::new);
        event.registerSpriteSet(PririLiaParticles.WHITE_FLASHING_PARTICLE.get(), WhiteFlashingParticle.Provider::new);
        event.registerSpriteSet(PririLiaParticles.CLOUD_RING_PARTICLE.get(), CloudRingParticle.Provider::new);
        event.registerSpriteSet(PririLiaParticles.DEATH_DUST_PARTICLE.get(), DeathDustParticle.Provider::new);
    }
}
