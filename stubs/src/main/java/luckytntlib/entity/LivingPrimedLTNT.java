// Replacement for luckytntlib's LivingPrimedLTNT: a mob that is an explosive driven by its effect.
package luckytntlib.entity;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class LivingPrimedLTNT extends PathfinderMob implements IExplosiveEntity {

    private final PrimedTNTEffect effect;
    private LivingEntity owner;
    private int fuse;

    public LivingPrimedLTNT(EntityType<LivingPrimedLTNT> type, Level level, PrimedTNTEffect effect) {
        super(type, level);
        this.effect = effect;
        fuse = effect.getDefaultFuse(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        effect.baseTick(this);
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    @Override
    public LivingEntity owner() {
        return owner;
    }

    @Override
    public int getTNTFuse() {
        return fuse;
    }

    @Override
    public void setTNTFuse(int fuse) {
        this.fuse = fuse;
    }

    @Override
    public PrimedTNTEffect getEffect() {
        return effect;
    }
}
