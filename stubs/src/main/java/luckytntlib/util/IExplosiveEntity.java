// Replacement for luckytntlib's IExplosiveEntity: what every explosive entity offers its effect.
package luckytntlib.util;

import luckytntlib.util.tnteffects.PrimedTNTEffect;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface IExplosiveEntity {

    default Level getLevel() {
        return ((Entity) this).m_9236_();
    }

    default Vec3 getPos() {
        return ((Entity) this).m_20182_();
    }

    default double x() {
        return ((Entity) this).m_20185_();
    }

    default double y() {
        return ((Entity) this).m_20186_();
    }

    default double z() {
        return ((Entity) this).m_20189_();
    }

    LivingEntity owner();

    int getTNTFuse();

    void setTNTFuse(int fuse);

    default void destroy() {
        ((Entity) this).m_146870_();
    }

    CompoundTag getPersistentData();

    PrimedTNTEffect getEffect();
}
