// Stand-in for Minecraft's ParticleRenderType: only the sheet identities this mod names.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107431_ = new ParticleRenderType() {};
    ParticleRenderType f_107432_ = new ParticleRenderType() {};
}
