// Stand-in for Minecraft's DamageSources: builds the vanilla damage sources this mod asks a level for.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;

public class DamageSources {
    private final Holder<DamageType> inFire = Holder.m_205709_(new DamageType("inFire", 0.1F));
    private final Holder<DamageType> explosion = Holder.m_205709_(new DamageType("explosion", 0.1F));
    private final Holder<DamageType> playerExplosion = Holder.m_205709_(new DamageType("explosion.player", 0.1F));
    private final Holder<DamageType> genericKill = Holder.m_205709_(new DamageType("genericKill", 0.0F));
    private final Holder<DamageType> outOfWorld = Holder.m_205709_(new DamageType("outOfWorld", 0.0F));

    public DamageSource m_269387_() {
        return new DamageSource(inFire, null, null);
    }

    public DamageSource genericKill() {
        return new DamageSource(genericKill, null, null);
    }

    public DamageSource fellOutOfWorld() {
        return new DamageSource(outOfWorld, null, null);
    }

    public DamageSource m_269093_(Explosion e) {
        Entity direct = e.getDirectSourceEntity();
        Entity causing = e.m_252906_();
        return new DamageSource(causing != null && direct != null ? playerExplosion : explosion, direct, causing);
    }
}
