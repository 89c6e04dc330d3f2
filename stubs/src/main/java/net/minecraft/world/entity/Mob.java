// Stand-in for Minecraft's Mob: a living entity with a target and the default mob attributes.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /**
     * This is empty, while the game adds the living and mob attributes.
     */
    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder();
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void m_21561_(boolean b) {
    }

    public void m_6863_(boolean baby) {
    }
}
