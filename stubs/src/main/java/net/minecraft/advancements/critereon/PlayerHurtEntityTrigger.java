// Stand-in for Minecraft's PlayerHurtEntityTrigger: there are no advancements here, so a trigger does nothing.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class PlayerHurtEntityTrigger {
    public void m_60112_(ServerPlayer p, Entity e, DamageSource src, float dealt, float taken, boolean blocked) {
    }
}
