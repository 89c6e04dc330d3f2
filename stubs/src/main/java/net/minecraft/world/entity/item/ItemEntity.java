// Stand-in for Minecraft's ItemEntity: a dropped item stack that falls, slides and can be blown up.
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private float health = 5;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        item = stack;
        m_6021_(x, y, z);
        m_20334_(Math.random() * 0.2 - 0.1, 0.2, Math.random() * 0.2 - 0.1);
    }

    @Override
    public void m_8119_() {
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        super.m_8119_();
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        // Ground friction is always 0.6 × 0.98 here; Minecraft uses the friction of the block
        // below.
        double f = m_20096_() ? 0.588 : 0.98;
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * f, v.f_82480_ * (m_20096_() ? -0.5 : 0.98), v.f_82481_ * f);
    }

    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        if (m_6673_(src)) return false;
        m_5834_();
        health -= amount;
        if (health <= 0) m_146870_();
        return true;
    }
}
