// Stand-in for Minecraft's RisingParticle: slow drift that keeps the given motion, short life.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class RisingParticle extends TextureSheetParticle {
    protected RisingParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
        f_172258_ = 0.96F;
        f_107215_ = f_107215_ * 0.01 + dx;
        f_107216_ = f_107216_ * 0.01 + dy;
        f_107217_ = f_107217_ * 0.01 + dz;
        m_107259_(m_107277_().m_82386_((Math.random() - Math.random()) * 0.05, (Math.random() - Math.random()) * 0.05, (Math.random() - Math.random()) * 0.05));
        m_107275_();
        f_107225_ = (int) (8.0 / (Math.random() * 0.8 + 0.2)) + 4;
    }
}
