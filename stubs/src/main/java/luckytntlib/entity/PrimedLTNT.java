// Replacement for luckytntlib's PrimedLTNT: primed TNT driven by its effect, fuse and owner kept in vanilla's fields.
package luckytntlib.entity;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;

public class PrimedLTNT extends PrimedTnt implements IExplosiveEntity {

    private final PrimedTNTEffect effect;
    private LivingEntity owner;

    public PrimedLTNT(EntityType<PrimedLTNT> type, Level level, PrimedTNTEffect effect) {
        super(type, level);
        this.effect = effect;
        m_32085_(effect.getDefaultFuse(this));
    }

    @Override
    public void m_8119_() {
        Entity vehicle = m_20202_();
        if (vehicle != null) {
            m_146884_(vehicle.m_20182_());
        } else {
            if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
            m_6478_(MoverType.SELF, m_20184_());
            m_20256_(m_20184_().m_82490_(0.98));
            if (m_20096_()) m_20256_(m_20184_().m_82542_(0.7, -0.5, 0.7));
        }
        effect.baseTick(this);
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    @Override
    public LivingEntity m_19749_() {
        return owner;
    }

    @Override
    public LivingEntity owner() {
        return owner;
    }

    @Override
    public int getTNTFuse() {
        return m_32100_();
    }

    @Override
    public void setTNTFuse(int fuse) {
        m_32085_(fuse);
    }

    @Override
    public PrimedTNTEffect getEffect() {
        return effect;
    }
}
