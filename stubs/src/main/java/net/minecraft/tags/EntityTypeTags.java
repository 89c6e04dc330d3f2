// Stand-in for Minecraft's EntityTypeTags: the entity type tag this mod asks about.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public interface EntityTypeTags {
    TagKey<EntityType<?>> f_144295_ = new TagKey<>(Registries.ENTITY_TYPE, new ResourceLocation("freeze_hurts_extra_types"));
}
