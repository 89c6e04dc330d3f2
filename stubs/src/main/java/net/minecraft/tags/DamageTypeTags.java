// Stand-in for Minecraft's DamageTypeTags: the damage type tags this mod asks about.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> f_268415_ = new TagKey<>(Registries.DAMAGE_TYPE, new ResourceLocation("is_explosion"));
    TagKey<DamageType> f_268419_ = new TagKey<>(Registries.DAMAGE_TYPE, new ResourceLocation("is_freezing"));
    TagKey<DamageType> f_268467_ = new TagKey<>(Registries.DAMAGE_TYPE, new ResourceLocation("no_impact"));
    TagKey<DamageType> f_268524_ = new TagKey<>(Registries.DAMAGE_TYPE, new ResourceLocation("is_projectile"));
    TagKey<DamageType> f_268627_ = new TagKey<>(Registries.DAMAGE_TYPE, new ResourceLocation("damages_helmet"));
    TagKey<DamageType> f_268718_ = new TagKey<>(Registries.DAMAGE_TYPE, new ResourceLocation("no_anger"));
    TagKey<DamageType> f_268745_ = new TagKey<>(Registries.DAMAGE_TYPE, new ResourceLocation("is_fire"));
    TagKey<DamageType> f_273918_ = new TagKey<>(Registries.DAMAGE_TYPE, new ResourceLocation("bypasses_cooldown"));
}
