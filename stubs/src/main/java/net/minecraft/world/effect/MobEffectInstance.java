// Stand-in for Minecraft's MobEffectInstance: an effect, its amplifier and the ticks it has left.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/**
 * Unlike the game, a negative duration ends at once here; there -1 never runs out.
 */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect e, int duration, int amplifier) {
        this.effect = e;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean tick(LivingEntity entity) {
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }
}
