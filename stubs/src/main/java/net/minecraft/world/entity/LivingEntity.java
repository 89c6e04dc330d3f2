// Stand-in for Minecraft's LivingEntity: health from attributes, hurt and death, mob effects, hands, item use and walking physics.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public Player f_20888_;
    public int f_20889_;
    public int f_20891_;
    public float f_20898_;
    public int f_20916_;
    public int f_20917_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    private final AttributeSupplier attributes;
    private float health;
    private int deathTime;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private final Brain<LivingEntity> brain = new Brain<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.SUPPLIERS.getOrDefault(type, new AttributeSupplier.Builder().m_22265_());
        health = m_21233_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        if (f_20916_ > 0) f_20916_--;
        if (f_20889_ > 0 && --f_20889_ == 0) f_20888_ = null;
        if (!m_9236_().f_46443_) {
            effects.values().removeIf(e -> !e.tick(this));
            if (m_21224_() && ++deathTime >= 20 && !(this instanceof Player)) m_146870_();
        }
        // When the use time runs out, this stub releases the item. The game finishes the use at
        // that point instead, unless the item acts on release.
        if (isUsingItem() && --useItemRemaining <= 0) m_5810_();
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0 : v.f_82480_, Math.abs(v.f_82481_) < 0.003 ? 0 : v.f_82481_);
        m_7023_(Vec3.f_82478_);
    }

    // Vanilla's plain walk: move, then gravity 0.08 with 0.98 air drag and 0.91 (0.546 on ground) horizontal friction.
    public void m_7023_(Vec3 travel) {
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double f = m_20096_() ? 0.546 : 0.91;
        m_20334_(v.f_82479_ * f, (m_20068_() ? v.f_82480_ : v.f_82480_ - 0.08) * 0.98, v.f_82481_ * f);
    }

    // As vanilla: killing a living entity is a deadly hit, so it dies (a player stays in the level) instead of vanishing.
    @Override
    public void m_6074_() {
        m_6469_(m_9236_().m_269111_().genericKill(), Float.MAX_VALUE);
    }

    @Override
    protected void onBelowWorld() {
        m_6469_(m_9236_().m_269111_().fellOutOfWorld(), 4);
    }

    public float m_21223_() {
        return health;
    }

    private void setHealth(float h) {
        health = Math.max(0, Math.min(h, m_21233_()));
    }

    public float m_21233_() {
        return (float) attributes.getValue(Attributes.f_22276_);
    }

    public boolean m_21224_() {
        return health <= 0;
    }

    public void m_5634_(float f) {
        if (health > 0) setHealth(health + f);
    }

    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        if (m_6673_(src) || m_9236_().f_46443_ || m_21224_()) return false;
        if (src.m_269533_(DamageTypeTags.f_268745_) && m_21023_(MobEffects.f_19607_)) return false;
        f_20891_ = 0;
        boolean full = true;
        if (f_19802_ > 10 && !src.m_269533_(DamageTypeTags.f_273918_)) {
            if (amount <= f_20898_) return false;
            m_6475_(src, amount - f_20898_);
            full = false;
        } else {
            f_19802_ = 20;
            m_6475_(src, amount);
            f_20917_ = 10;
            f_20916_ = f_20917_;
        }
        f_20898_ = amount;
        if (src.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        if (src.m_7639_() instanceof Player p) {
            f_20889_ = 100;
            f_20888_ = p;
        }
        if (full) m_5834_();
        if (m_21224_()) m_6667_(src);
        return true;
    }

    protected void m_6475_(DamageSource src, float amount) {
        if (m_6673_(src)) return;
        MobEffectInstance resistance = effects.get(MobEffects.f_19606_);
        if (resistance != null) amount *= Math.max(0, 1 - (resistance.getAmplifier() + 1) * 0.2F);
        if (amount > 0) setHealth(health - amount);
    }

    public void m_6667_(DamageSource src) {
        m_9236_().m_7605_(this, (byte) 3);
    }

    public void m_6703_(LivingEntity e) {
    }

    public boolean m_21275_(DamageSource src) {
        return false;
    }

    protected void m_7909_(float f) {
    }

    protected void m_6728_(LivingEntity e) {
    }

    protected void m_142642_(DamageSource src, float f) {
    }

    public void m_269405_(double dx, double dz) {
    }

    protected void m_6677_(DamageSource src) {
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return ItemStack.f_41583_;
    }

    /**
     * The result is always true here. The game returns false when the effect cannot apply, and it
     * keeps a weaker but longer effect to resume once the stronger one ends.
     */
    public boolean m_7292_(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.getEffect());
        if (old == null || e.getAmplifier() > old.getAmplifier() || e.getAmplifier() == old.getAmplifier() && e.getDuration() > old.getDuration()) effects.put(e.getEffect(), e);
        return true;
    }

    public boolean m_21023_(MobEffect e) {
        return effects.containsKey(e);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    public boolean isUsingItem() {
        return !useItem.m_41619_();
    }

    public void m_5810_() {
        if (isUsingItem()) useItem.m_41720_().onStopUsing(useItem, this, useItemRemaining);
        useItem = ItemStack.f_41583_;
    }

    public Brain<?> m_6274_() {
        return brain;
    }
}
