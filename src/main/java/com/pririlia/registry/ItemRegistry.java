/*
 * Registers the mod's items as static final fields, each created once, top to bottom, when the
 * class is initialised. Twenty-eight dynamite items go through
 * PririLiaMod.RH.registerDynamiteItem, each paired with the EntityRegistry entity of the same name
 * and the shared tab key. The unlucky dynamite follows them and is built from a supplier that
 * reads the group back from dynamiteLists under that key. Three one-off tools are then registered
 * directly on PririLiaMod.itemRegistry. The public RegistryObject fields are the handles for
 * reaching each registered item.
 */
package com.pririlia.registry;

import com.pririlia.item.Bazooka;
import com.pririlia.item.EnderStaff;
import com.pririlia.item.SuperBazooka;
import com.pririlia.unluckytntmod.PririLiaMod;

import java.util.List;

import luckytntlib.item.LDynamiteItem;
import luckytntlib.item.LuckyDynamiteItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * All registration work sits in static field initialisers rather than methods, so it runs exactly
 * once, when the JVM initialises this class, in declaration order.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ItemRegistry {

    /**
     * This is the group key passed with every dynamite below. It is also the key read back from
     * dynamiteLists for the unlucky dynamite, so renaming it changes both the grouping and what
     * that lookup finds.
     */
    public static final String tab = "dynamites";

    /**
     * The first argument names the item and the second is the entity type of the same name.
     * RendererRegistry gives these 28 entity types, in this same order, an LDynamiteRenderer, so a
     * new dynamite line here needs a matching entity and a renderer line there.
     */
    public static final RegistryObject<LDynamiteItem> DYNAMITE_10x = PririLiaMod.RH.registerDynamiteItem("dynamite_10x", EntityRegistry.DYNAMITE_10x, tab);
    public static final RegistryObject<LDynamiteItem> DYNAMITE_80x = PririLiaMod.RH.registerDynamiteItem("dynamite_80x", EntityRegistry.DYNAMITE_80x, tab);
    public static final RegistryObject<LDynamiteItem> DYNAMITE_400x = PririLiaMod.RH.registerDynamiteItem("dynamite_400x", EntityRegistry.DYNAMITE_400x, tab);
    public static final RegistryObject<LDynamiteItem> BABIES_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("babies_dynamite", EntityRegistry.BABIES_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> CHEESE_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("cheese_dynamite", EntityRegistry.CHEESE_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> COLLAPSING_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("collapsing_dynamite", EntityRegistry.COLLAPSING_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> COVERING_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("covering_dynamite", EntityRegistry.COVERING_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> FOUNTAIN_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("fountain_dynamite", EntityRegistry.FOUNTAIN_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> SPHERE_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("sphere_dynamite", EntityRegistry.SPHERE_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> SPIRE_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("spire_dynamite", EntityRegistry.SPIRE_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> THROWING_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("throwing_dynamite", EntityRegistry.THROWING_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> TOILET_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("toilet_dynamite", EntityRegistry.TOILET_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> GRAVITY_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("gravity_dynamite", EntityRegistry.GRAVITY_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> REPULSING_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("repulsing_dynamite", EntityRegistry.REPULSING_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> DARK_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("dark_dynamite", EntityRegistry.DARK_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> CORRUPTED_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("corrupted_dynamite", EntityRegistry.CORRUPTED_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> TACTICAL_NUKE_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("tactical_nuke_dynamite", EntityRegistry.TACTICAL_NUKE_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> FRIENDLY_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("friendly_dynamite", EntityRegistry.FRIENDLY_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> PULVERIZING_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("pulverizing_dynamite", EntityRegistry.PULVERIZING_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> BLACK_HOLE_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("black_hole_dynamite", EntityRegistry.BLACK_HOLE_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> RABBIT_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("rabbit_dynamite", EntityRegistry.RABBIT_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> GAS_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("gas_dynamite", EntityRegistry.GAS_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> IDIOT_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("idiot_dynamite", EntityRegistry.IDIOT_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> YELLOW_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("yellow_dynamite", EntityRegistry.YELLOW_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> FIZZLE_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("fizzle_dynamite", EntityRegistry.FIZZLE_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> TAUON_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("tauon_dynamite", EntityRegistry.TAUON_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> NIGHTMARE_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("nightmare_dynamite", EntityRegistry.NIGHTMARE_DYNAMITE, tab);
    public static final RegistryObject<LDynamiteItem> CONTROLLABLE_DYNAMITE = PririLiaMod.RH.registerDynamiteItem("controllable_dynamite", EntityRegistry.CONTROLLABLE_DYNAMITE, tab);

    /**
     * Unlike the calls above, this one passes PririLiaMod.itemRegistry and an item supplier in
     * place of an entity type, plus the flags false and true. Because it is declared last, its
     * registerDynamiteItem call runs after all 28 above. The lambda reads dynamiteLists.get(tab)
     * only when the supplier runs, not when this field is initialised. The raw List cast drops the
     * map value's generic type so that the LuckyDynamiteItem constructor accepts it.
     */
    public static final RegistryObject<LDynamiteItem> UNLUCKY_DYNAMITE = PririLiaMod.RH.registerDynamiteItem(PririLiaMod.itemRegistry, "unlucky_dynamite", () -> new LuckyDynamiteItem(new Item.Properties(), (List) PririLiaMod.RH.dynamiteLists.get(tab)), tab, false, true);

    /**
     * Each tool gets a fresh Item.Properties on which m_41487_(1) is called before its constructor
     * receives it. The item object itself is only built when the supplier is invoked. These calls
     * pass no tab key, so the tools sit outside the group that the dynamites above share.
     */
    public static final RegistryObject<Bazooka> BAZOOKA = PririLiaMod.itemRegistry.register("bazooka", () -> new Bazooka(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<SuperBazooka> SUPER_BAZOOKA = PririLiaMod.itemRegistry.register("super_bazooka", () -> new SuperBazooka(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<EnderStaff> ENDER_STAFF = PririLiaMod.itemRegistry.register("ender_staff", () -> new EnderStaff(new Item.Properties().m_41487_(1)));

}
