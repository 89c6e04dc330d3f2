// Stand-in for Minecraft's SoundEvents: the vanilla sounds this mod plays, registered under their vanilla ids.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11850_ = register("entity.enderman.scream");
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11859_ = register("block.end_portal_frame.fill");
    public static final SoundEvent f_11860_ = register("block.end_portal.spawn");
    public static final SoundEvent f_11874_ = register("item.firecharge.use");
    public static final SoundEvent f_11892_ = register("entity.dragon_fireball.explode");
    public static final SoundEvent f_11893_ = register("entity.ender_dragon.flap");
    public static final SoundEvent f_11894_ = register("entity.ender_dragon.growl");
    public static final SoundEvent f_11895_ = register("entity.ender_dragon.hurt");
    public static final SoundEvent f_11900_ = register("entity.enderman.death");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11928_ = register("entity.firework_rocket.blast");
    public static final SoundEvent f_11930_ = register("entity.firework_rocket.large_blast");
    public static final SoundEvent f_11936_ = register("block.fire.ambient");
    public static final SoundEvent f_11937_ = register("block.fire.extinguish");
    public static final SoundEvent f_12200_ = register("entity.generic.burn");
    public static final SoundEvent f_12554_ = register("entity.wither.ambient");
    public static final SoundEvent f_12555_ = register("entity.wither.break_block");
    public static final SoundEvent f_12556_ = register("entity.wither.death");
    public static final SoundEvent f_12557_ = register("entity.wither.hurt");
    public static final SoundEvent f_12558_ = register("entity.wither.shoot");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        BuiltInRegistries.SOUND_EVENT.register(id, sound);
        return sound;
    }
}
