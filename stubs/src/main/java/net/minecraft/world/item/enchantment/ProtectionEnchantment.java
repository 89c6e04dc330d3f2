// Stand-in for Minecraft's ProtectionEnchantment: only the blast-protection knockback helper.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.LivingEntity;

public class ProtectionEnchantment {
    // Blast protection lowers knockback by 15% per level; nobody wears enchanted armour here.
    public static double m_45135_(LivingEntity e, double knockback) {
        return knockback;
    }
}
