// Replacement for luckytntlib's RegistryHelper: queues TNT blocks, dynamites and their entity types on the mod's registers and keeps the live lists by tab.
package luckytntlib.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import luckytntlib.block.LTNTBlock;
import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.entity.LivingPrimedLTNT;
import luckytntlib.entity.PrimedLTNT;
import luckytntlib.item.LDynamiteItem;
import luckytntlib.util.tnteffects.PrimedTNTEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class RegistryHelper {

    public final Map<String, List<RegistryObject<LTNTBlock>>> TNTLists = new HashMap<>();
    public final Map<String, List<RegistryObject<LDynamiteItem>>> dynamiteLists = new HashMap<>();
    public final Map<String, List<RegistryObject<? extends Item>>> creativeTabItemLists = new HashMap<>();

    private final DeferredRegister<Block> blockRegistry;
    private final DeferredRegister<Item> itemRegistry;
    private final DeferredRegister<EntityType<?>> entityRegistry;

    public RegistryHelper(DeferredRegister<Block> blockRegistry, DeferredRegister<Item> itemRegistry, DeferredRegister<EntityType<?>> entityRegistry) {
        this.blockRegistry = blockRegistry;
        this.itemRegistry = itemRegistry;
        this.entityRegistry = entityRegistry;
    }

    public RegistryObject<LTNTBlock> registerTNTBlock(String name, RegistryObject<? extends EntityType<? extends PrimedLTNT>> tnt, String tab, boolean randomizedFuse) {
        return registerTNTBlock(name, tnt, tab, MapColor.f_283913_, randomizedFuse);
    }

    public RegistryObject<LTNTBlock> registerTNTBlock(String name, RegistryObject<? extends EntityType<? extends PrimedLTNT>> tnt, String tab, MapColor color, boolean randomizedFuse) {
        return registerTNTBlock(blockRegistry, itemRegistry, () -> new LTNTBlock(tntProperties(color), tnt, randomizedFuse), new TNTBlockRegistryData.Builder(name).tab(tab).build());
    }

    public RegistryObject<LTNTBlock> registerTNTBlock(RegistryObject<? extends EntityType<? extends PrimedLTNT>> tnt, TNTBlockRegistryData data) {
        return registerTNTBlock(blockRegistry, itemRegistry, () -> new LTNTBlock(tntProperties(MapColor.f_283913_), tnt, true), data);
    }

    @SuppressWarnings("unchecked")
    public <T extends LTNTBlock> RegistryObject<T> registerTNTBlock(DeferredRegister<Block> blocks, DeferredRegister<Item> items, Supplier<T> block, TNTBlockRegistryData data) {
        RegistryObject<T> registered = blocks.register(data.registryName, block);
        if (data.makeItem) add(creativeTabItemLists, data.tab, items.register(data.registryName, () -> new BlockItem(registered.get(), new Item.Properties())));
        add(TNTLists, data.tab, (RegistryObject<LTNTBlock>) (RegistryObject<?>) registered);
        return registered;
    }

    public RegistryObject<LTNTBlock> registerLivingTNTBlock(String name, RegistryObject<? extends EntityType<? extends LivingPrimedLTNT>> tnt, String tab, boolean randomizedFuse) {
        return registerTNTBlock(blockRegistry, itemRegistry, () -> new LTNTBlock(tntProperties(MapColor.f_283913_), null, randomizedFuse) {
            @Override
            public PrimedLTNT explode(Level level, boolean exploded, double x, double y, double z, LivingEntity igniter) {
                if (!level.m_5776_()) {
                    LivingPrimedLTNT entity = tnt.get().m_20615_(level);
                    entity.setOwner(igniter);
                    prime(entity, level, exploded, x, y, z);
                }
                return null;
            }
        }, new TNTBlockRegistryData.Builder(name).tab(tab).build());
    }

    public RegistryObject<LDynamiteItem> registerDynamiteItem(String name, RegistryObject<? extends EntityType<? extends LExplosiveProjectile>> dynamite, String tab) {
        return registerDynamiteItem(itemRegistry, name, () -> new LDynamiteItem(new Item.Properties(), dynamite), tab, true, true);
    }

    // addToLists puts the item in dynamiteLists (the pool lucky dynamite draws from); dispensers are not part of this world.
    public RegistryObject<LDynamiteItem> registerDynamiteItem(DeferredRegister<Item> items, String name, Supplier<LDynamiteItem> item, String tab, boolean addToLists, boolean addDispenseBehavior) {
        RegistryObject<LDynamiteItem> registered = items.register(name, item);
        if (addToLists) add(dynamiteLists, tab, registered);
        add(creativeTabItemLists, tab, registered);
        return registered;
    }

    public RegistryObject<EntityType<PrimedLTNT>> registerTNTEntity(String name, PrimedTNTEffect effect) {
        return registerTNTEntity(entityRegistry, name, (type, level) -> new PrimedLTNT(type, level, effect), 1, true);
    }

    public <T extends Entity> RegistryObject<EntityType<T>> registerTNTEntity(DeferredRegister<EntityType<?>> entities, String name, EntityType.EntityFactory<T> factory, float size, boolean fireImmune) {
        return registerEntity(entities, name, factory, 0.98f * size, fireImmune);
    }

    public RegistryObject<EntityType<LExplosiveProjectile>> registerExplosiveProjectile(String name, PrimedTNTEffect effect) {
        return registerExplosiveProjectile(entityRegistry, name, (type, level) -> new LExplosiveProjectile(type, level, effect), 1);
    }

    public <T extends LExplosiveProjectile> RegistryObject<EntityType<T>> registerExplosiveProjectile(DeferredRegister<EntityType<?>> entities, String name, EntityType.EntityFactory<T> factory, float size) {
        return registerEntity(entities, name, factory, 0.5f * size, false);
    }

    public <T extends LivingPrimedLTNT> RegistryObject<EntityType<T>> registerLivingTNTEntity(DeferredRegister<EntityType<?>> entities, String name, EntityType.EntityFactory<T> factory, float size, boolean fireImmune) {
        return registerEntity(entities, name, factory, size, fireImmune);
    }

    private static <T extends Entity> RegistryObject<EntityType<T>> registerEntity(DeferredRegister<EntityType<?>> entities, String name, EntityType.EntityFactory<T> factory, float size, boolean fireImmune) {
        return entities.register(name, () -> {
            EntityType.Builder<T> builder = EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(size, size);
            return (fireImmune ? builder.m_20719_() : builder).m_20712_(name);
        });
    }

    private static BlockBehaviour.Properties tntProperties(MapColor color) {
        return BlockBehaviour.Properties.m_284310_().m_284180_(color).m_60918_(SoundType.f_56740_);
    }

    private static <V> void add(Map<String, List<V>> lists, String tab, V value) {
        if (tab != null) lists.computeIfAbsent(tab, key -> new ArrayList<>()).add(value);
    }
}
