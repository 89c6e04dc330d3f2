// Stand-in for Forge's ForgeHooks: only the hooks this mod calls.
package net.minecraftforge.common;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

public class ForgeHooks {
    public static boolean onLivingAttack(LivingEntity e, DamageSource src, float amount) {
        return true; // no attack-event listeners exist here, so nothing can cancel the attack
    }

    public static ShieldBlockEvent onShieldBlock(LivingEntity e, DamageSource src, float amount) {
        ShieldBlockEvent event = new ShieldBlockEvent(amount);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }
}
