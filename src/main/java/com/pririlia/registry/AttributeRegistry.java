/*
 * Supplies the attribute set for the DEMON_TNT entity type when Forge posts
 * EntityAttributeCreationEvent on the mod event bus.
 */
package com.pririlia.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pririlia", bus= Mod.EventBusSubscriber.Bus.MOD)
public class AttributeRegistry {

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Starts from the builder Mob.m_21552_ returns, overrides three attributes with 0.4 (a
        // float widened to double), 1000 and 5, then builds it; the raw EntityType cast lets the
        // registry object's value be passed to put.
        event.put((EntityType) EntityRegistry.DEMON_TNT.get(), (Mob.m_21552_().m_22268_(Attributes.f_22279_, (double) 0.4f).m_22268_(Attributes.f_22276_, (double)1000).m_22268_(Attributes.f_22281_, (double)5).m_22265_()));
    }
}
