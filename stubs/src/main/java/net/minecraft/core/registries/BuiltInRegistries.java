// Stand-in for Minecraft's BuiltInRegistries: one MappedRegistry per registry the game and the mod fill.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final MappedRegistry<Block> f_256975_ = new MappedRegistry<>(Registries.BLOCK);
    public static final MappedRegistry<ParticleType<?>> f_257034_ = new MappedRegistry<>(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = new MappedRegistry<>(Registries.SOUND_EVENT);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.f_279569_);

    /**
     * Only initializes the listed holder classes so that their static fields register entries;
     * unlike Minecraft's bootstrap, nothing here freezes or validates the registries.
     */
    public static void bootstrap() {
        for (String holder : new String[] {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.entity.EntityType", "net.minecraft.world.effect.MobEffects",
                "net.minecraft.core.particles.ParticleTypes", "net.minecraft.sounds.SoundEvents"}) {
            try {
                Class.forName(holder, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
