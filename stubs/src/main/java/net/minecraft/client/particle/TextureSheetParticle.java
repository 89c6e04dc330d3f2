// Stand-in for Minecraft's TextureSheetParticle: sprites are art, so choosing one has no effect here.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
    }

    public void m_108335_(SpriteSet s) {
    }

    public void m_108339_(SpriteSet s) {
    }
}
