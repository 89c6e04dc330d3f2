/*
 * A living primed Lucky TNT entity with a red progress boss bar that tracks the ratio m_21223_ /
 * m_21233_. Each tick runs the inherited tick and then moves the entity by its own m_20184_ vector
 * through the m_6478_ override, which adds a downward pull and a 0.98 damping. The m_7023_
 * override has an empty body. The damage override handles Forge attack and shield hooks,
 * repeat-hit windows, credit to players and tamed animals, and knockback, and calls
 * DemonTNTEffect.death when the hit leaves the entity dead. Players join or leave the bar only
 * when f_19797_ is above 200.
 */
package com.pririlia.entity;

import com.pririlia.tnteffects.DemonTNTEffect;

import luckytntlib.entity.LivingPrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

import org.jetbrains.annotations.NotNull;

public class DemonTNT extends LivingPrimedLTNT implements IExplosiveEntity {

    /**
     * Built with this entity's m_5446_ component as title, a red colour and the progress overlay,
     * then passed through m_7003_(true); being final, the same bar serves the entity for its whole
     * life.
     */
    public final ServerBossEvent bossEvent = (ServerBossEvent)(new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS)).m_7003_(true);

    /**
     * Kept here too so the damage path can test it for DemonTNTEffect and call death on it.
     */
    final PrimedTNTEffect effect;

    public boolean showBlock;

    public DemonTNT(EntityType<? extends PathfinderMob> entityType, Level pLevel, PrimedTNTEffect effect) {
        // The raw cast lets a PathfinderMob entity type be handed to the LivingPrimedLTNT
        // constructor.
        super((EntityType) entityType, pLevel, effect);
        this.effect = effect;

        this.showBlock = true;
    }

    @Override
    public void m_8119_() {
        // The bar value is set after the inherited tick and the self-move, so health changes from
        // this tick show at once; for example 30 of 60 gives 0.5.
        super.m_8119_();
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_6457_(@NotNull ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        // A player is added only if this runs while f_19797_ exceeds 200; one handled here earlier
        // is not added by this class when the counter later passes 200.
        if(this.f_19797_ > 200)
            this.bossEvent.m_6543_(pPlayer);
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        // Uses the same 200 threshold as the add path.
        if(this.f_19797_ > 200)
            this.bossEvent.m_6539_(pPlayer);
    }

    @Override
    public void m_6478_(@NotNull MoverType pType, @NotNull Vec3 pPos) {
        // The move uses pPos as passed in, while the pull and damping change the stored m_20184_
        // vector for the next call; starting from rest, with m_20068_ false, the stored y value
        // goes from 0 to -0.0392 and then to -0.0776.
        if(!this.m_20068_()) this.m_20256_(this.m_20184_().m_82520_(0D, -0.04D, 0D));

        super.m_6478_(pType, pPos);

        this.m_20256_(this.m_20184_().m_82490_(0.98D));
    }

    @Override
    public void m_7023_(@NotNull Vec3 pTravelVector) {
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // The Forge living-attack hook runs first, and a false result drops the hit before any
        // state changes.
        if(!ForgeHooks.onLivingAttack(this, pSource, pAmount))
            return false;

        boolean flag;
        // Early exits return false with no side effects: m_6673_ for the source, f_46443_ set on
        // the level, m_21224_ already true, or a f_268745_ source while f_19607_ is active.
        if (this.m_6673_(pSource)) {
            return false;
        } else if (this.m_9236_().f_46443_) {
            return false;
        } else if (this.m_21224_()) {
            return false;
        } else if (pSource.m_269533_(DamageTypeTags.f_268745_) && this.m_21023_(MobEffects.f_19607_)) {
            return false;
        } else {
            Entity attacker = pSource.m_7639_();
            if (attacker instanceof LivingEntity) {
                LivingEntity lEntity = (LivingEntity)attacker;
                this.m_6710_(lEntity);
            }

            // f keeps the incoming amount for the criteria trigger at the end, while pAmount is
            // lowered below by shields and helmets.
            this.f_20891_ = 0;
            float f = pAmount;
            boolean flag1 = false;
            // When a shield block is not cancelled, getBlockedDamage is subtracted, and flag1
            // becomes true only if nothing is left; 6 with 6 blocked gives true, and 6 with 4
            // blocked leaves 2 and false.
            if (pAmount > 0.0F && this.m_21275_(pSource)) {
                ShieldBlockEvent ev = ForgeHooks.onShieldBlock(this, pSource, pAmount);
                if (!ev.isCanceled()) {
                    if (ev.shieldTakesDamage()) this.m_7909_(pAmount);
                    pAmount -= ev.getBlockedDamage();
                    if (!pSource.m_269533_(DamageTypeTags.f_268524_)) {
                        Entity entity = pSource.m_7640_();
                        if (entity instanceof LivingEntity) {
                            LivingEntity livingentity = (LivingEntity) entity;
                            this.m_6728_(livingentity);
                        }
                    }
                    flag1 = pAmount <= 0.0F;
                }
            }

            // Both tags must match for the fivefold multiplier, so 4 becomes 20.
            if (pSource.m_269533_(DamageTypeTags.f_268419_) && this.m_6095_().m_204039_(EntityTypeTags.f_144295_)) {
                pAmount *= 5.0F;
            }

            this.f_267362_.m_267771_(1.5F);
            flag = true;
            // m_142642_ receives the amount before the cut, and then pAmount drops to 75%, so 8
            // becomes 6.
            if (pSource.m_269533_(DamageTypeTags.f_268627_) && !this.m_6844_(EquipmentSlot.HEAD).m_41619_()) {
                this.m_142642_(pSource, pAmount);
                pAmount *= 0.75F;
            }

            // While f_19802_ is above 10, only the excess over the last applied amount f_20898_
            // lands, so 5 after 3 applies 2 and 3 after 5 is refused. flag then stays false, which
            // skips the feedback block below. Otherwise the full amount lands and f_19802_
            // restarts at 20.
            if ((float)this.f_19802_ > 10.0F && !pSource.m_269533_(DamageTypeTags.f_273918_)) {
                if (pAmount <= this.f_20898_) {
                    return false;
                }

                this.m_6475_(pSource, pAmount - this.f_20898_);
                this.f_20898_ = pAmount;
                flag = false;
            } else {
                this.f_20898_ = pAmount;
                this.f_19802_ = 20;
                this.m_6475_(pSource, pAmount);
                this.f_20917_ = 10;
                this.f_20916_ = this.f_20917_;
            }

            // Credit goes by the m_7639_ entity: a player is stored in f_20888_ with f_20889_ =
            // 100; a tamed animal sets 100 and credits its m_269323_ owner only when that owner is
            // a Player, otherwise it clears f_20888_.
            Entity entity1 = pSource.m_7639_();
            if (entity1 != null) {
                Player player;
                if (entity1 instanceof LivingEntity) {
                    LivingEntity livingentity = (LivingEntity) entity1;
                    if (!pSource.m_269533_(DamageTypeTags.f_268718_)) {
                        this.m_6703_(livingentity);
                    }
                }

                if (entity1 instanceof Player) {
                    player = (Player) entity1;
                    this.f_20889_ = 100;
                    this.f_20888_ = player;
                } else if (entity1 instanceof TamableAnimal) {
                    TamableAnimal tamableEntity = (TamableAnimal) entity1;
                    if (tamableEntity.m_21824_()) {
                        this.f_20889_ = 100;
                        LivingEntity livingentity = tamableEntity.m_269323_();
                        if (livingentity instanceof Player) {
                            player = (Player) livingentity;
                            this.f_20888_ = player;
                        } else {
                            this.f_20888_ = null;
                        }
                    }
                }
            }

            if (flag) {
                if (flag1) {
                    this.m_9236_().m_7605_(this, (byte) 29);
                } else {
                    this.m_9236_().m_269196_(this, pSource);
                }

                if (!pSource.m_269533_(DamageTypeTags.f_268467_) && (!flag1 || pAmount > 0.0F)) {
                    this.m_5834_();
                }

                if (entity1 != null && !pSource.m_269533_(DamageTypeTags.f_268415_)) {
                    double d0 = entity1.m_20185_() - this.m_20185_();

                    double d1;
                    // Re-rolls both horizontal offsets within ±0.01 until their squared length
                    // reaches 1.0E-4, so an attacker at the same x and z still gives m_269405_ a
                    // nonzero direction.
                    for(d1 = entity1.m_20189_() - this.m_20189_(); d0 * d0 + d1 * d1 < 1.0E-4D; d1 = (Math.random() - Math.random()) * 0.01D) {
                        d0 = (Math.random() - Math.random()) * 0.01D;
                    }

                    // Knockback is skipped when a shield took the whole hit.
                    if (!flag1) {
                        this.m_269405_(d0, d1);
                    }
                }
            }

            if (this.m_21224_()) {
                this.m_6667_(pSource);
                // After m_6667_ runs, a DemonTNTEffect also gets its death hook with this entity.
                if (effect instanceof DemonTNTEffect dEffect) {
                    dEffect.death(this);
                }
            } else if (flag) {
                this.m_6677_(pSource);
            }

            // Returns true unless a shield absorbed the whole hit; a ServerPlayer source also
            // fires the trigger with both the original f and the reduced pAmount.
            boolean flag2 = !flag1 || pAmount > 0.0F;
            if (entity1 instanceof ServerPlayer)
                CriteriaTriggers.f_10573_.m_60112_((ServerPlayer) entity1, this, pSource, f, pAmount, flag1);
            return flag2;
        }
    }
}
