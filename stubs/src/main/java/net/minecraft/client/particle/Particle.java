// Stand-in for Minecraft's Particle: position, box, motion, age and lifetime, ticked by the client.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.AABB;

public abstract class Particle {
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected int f_107224_;
    protected int f_107225_;
    protected float f_172258_ = 0.98F;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    private AABB bb;
    private float bbWidth;
    private float bbHeight;
    private boolean removed;

    /**
     * Ignores the level, which Minecraft's Particle stores in a protected field.
     */
    protected Particle(ClientLevel level, double x, double y, double z) {
        setSize(0.2F, 0.2F);
        setPos(x, y, z);
        f_107225_ = (int) (4.0 / (Math.random() * 0.9 + 0.1));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        this(level, x, y, z);
        f_107215_ = dx + (Math.random() * 2.0 - 1.0) * 0.4;
        f_107216_ = dy + (Math.random() * 2.0 - 1.0) * 0.4;
        f_107217_ = dz + (Math.random() * 2.0 - 1.0) * 0.4;
        double speed = (Math.random() + Math.random() + 1.0) * 0.15;
        double len = Math.sqrt(f_107215_ * f_107215_ + f_107216_ * f_107216_ + f_107217_ * f_107217_);
        f_107215_ = f_107215_ / len * speed * 0.4;
        f_107216_ = f_107216_ / len * speed * 0.4 + 0.1;
        f_107217_ = f_107217_ / len * speed * 0.4;
    }

    /**
     * Lacks Minecraft's gravity step, which lowers y motion by 0.04 times gravity, and its ground
     * friction.
     */
    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            remove();
            return;
        }
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    /**
     * No block collision here; Minecraft's move clips motion against the level when physics is on.
     */
    public void m_6257_(double dx, double dy, double dz) {
        m_107259_(m_107277_().m_82386_(dx, dy, dz));
        m_107275_();
    }

    public Particle m_6569_(float scale) {
        setSize(0.2F * scale, 0.2F * scale);
        return this;
    }

    public abstract ParticleRenderType m_7556_();

    // No light engine here: every particle is fully lit.
    protected int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    public AABB m_107277_() {
        return bb;
    }

    public void m_107259_(AABB box) {
        bb = box;
    }

    protected void m_107275_() {
        f_107212_ = (bb.f_82288_ + bb.f_82291_) / 2.0;
        f_107213_ = bb.f_82289_;
        f_107214_ = (bb.f_82290_ + bb.f_82293_) / 2.0;
    }

    private void setPos(double x, double y, double z) {
        f_107212_ = x;
        f_107213_ = y;
        f_107214_ = z;
        double w = bbWidth / 2.0;
        m_107259_(new AABB(x - w, y, z - w, x + w, y + bbHeight, z + w));
    }

    private void setSize(float width, float height) {
        bbWidth = width;
        bbHeight = height;
        if (bb != null) setPos(f_107212_, f_107213_, f_107214_);
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }
}
