// Stand-in for Minecraft's PrimedTnt: lit TNT that falls, counts its fuse down and explodes at 0.
package net.minecraft.world.entity.item;

import luckytntlib.util.explosions.ImprovedExplosion;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.TNT, level);
        m_6021_(x, y, z);
        double a = Math.random() * Math.PI * 2;
        m_20334_(-Math.sin(a) * 0.02, 0.2, -Math.cos(a) * 0.02);
        this.owner = owner;
    }

    public LivingEntity m_19749_() {
        return owner;
    }

    public void m_32085_(int fuse) {
        this.fuse = fuse;
    }

    public int m_32100_() {
        return fuse;
    }

    @Override
    public void m_8119_() {
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82490_(0.98));
        if (m_20096_()) m_20256_(m_20184_().m_82542_(0.7, -0.5, 0.7));
        Level level = m_9236_();
        if (--fuse <= 0) {
            m_146870_();
            if (!level.f_46443_) explode(level);
        } else if (level.f_46443_) level.m_7106_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 0.5, m_20189_(), 0, 0, 0);
    }

    // Vanilla's strength-4 TNT blast, through the same ray explosion the luckytntlib replacement uses.
    private void explode(Level level) {
        ImprovedExplosion explosion = new ImprovedExplosion(level, this, m_20185_(), m_20186_() + 0.06125, m_20189_(), 4);
        explosion.doBlockExplosion();
        explosion.doEntityExplosion(4, true);
        // The sound plays under MASTER at a fixed pitch of 1, unlike Minecraft's explosion, which
        // plays it under BLOCKS at a random pitch.
        level.m_5594_(null, m_20097_(), SoundEvents.f_11913_, SoundSource.MASTER, 4, 1);
    }
}
