/*
 * Declares the mod's blocks as static RegistryObject fields, nearly all of them TNT blocks each
 * linked to an entity entry in EntityRegistry. Each initializer queues a registration when the
 * class is first loaded, so the order of the fields is the order the entries are queued. A field's
 * get() yields a block only once the block registry has run. Most entries use the short form of
 * the PririLiaMod.RH helper (name, entity entry, tab key, flag), a few use its builder form to
 * supply their own block or options, and DIMENSIONAL_BLOCK goes straight to
 * PririLiaMod.blockRegistry.
 */
package com.pririlia.registry;

import com.pririlia.block.BiologicalTNTBlock;
import com.pririlia.block.DimensionalBlock;
import com.pririlia.unluckytntmod.PririLiaMod;

import java.util.List;

import luckytntlib.block.LTNTBlock;
import luckytntlib.block.LuckyTNTBlock;
import luckytntlib.registry.TNTBlockRegistryData;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus= Mod.EventBusSubscriber.Bus.MOD)
public class BlockRegistry {
    /**
     * Key shared by nearly every entry below: it is passed as the tab argument, set on the
     * builders of BIOLOGICAL_TNT and UNLUCKY_TNT, and used to look up UNLUCKY_TNT's list in
     * RH.TNTLists, so renaming it changes all of these together.
     */
    public static final String tab = "pririlia";
    
    /**
     * Plain block, not a TNT: it is registered directly on PririLiaMod.blockRegistry with a
     * DimensionalBlock built from chained block properties, among them a map color, a note block
     * instrument and the values 1.5 and 6.0. No item is registered for it in this class.
     */
    public static final RegistryObject<Block> DIMENSIONAL_BLOCK = PririLiaMod.blockRegistry.register("dimensional_block", () -> new DimensionalBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_280658_(NoteBlockInstrument.BASEDRUM).m_60999_().m_60913_(1.5f, 6.0f)));

    /**
     * Short form used by most fields: registry name, the EntityRegistry entry tied to the block,
     * the tab key and a boolean. The EntityRegistry field is passed as a RegistryObject, so the
     * entity type itself is not resolved at this point.
     */
    public static final RegistryObject<LTNTBlock> ULTIMATE_TNT = PririLiaMod.RH.registerTNTBlock("ultimate_tnt", EntityRegistry.ULTIMATE_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> THROWING_TNT = PririLiaMod.RH.registerTNTBlock("throwing_tnt", EntityRegistry.THROWING_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> TOILET_TNT = PririLiaMod.RH.registerTNTBlock("toilet_tnt", EntityRegistry.TOILET_TNT, tab, true);
    /**
     * The only short-form entry that also passes a MapColor, between the tab key and the boolean;
     * the other short-form entries pass none.
     */
    public static final RegistryObject<LTNTBlock> TNT_10x = PririLiaMod.RH.registerTNTBlock("tnt_10x", EntityRegistry.TNT_10x, tab, MapColor.f_283927_, true);
    public static final RegistryObject<LTNTBlock> SPIRE_TNT = PririLiaMod.RH.registerTNTBlock("spire_tnt", EntityRegistry.SPIRE_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> COLLAPSING_TNT = PririLiaMod.RH.registerTNTBlock("collapsing_tnt", EntityRegistry.COLLAPSING_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> AIMABLE_TNT = PririLiaMod.RH.registerTNTBlock("aimable_tnt", EntityRegistry.AIMABLE_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> SPHERE_TNT = PririLiaMod.RH.registerTNTBlock("sphere_tnt", EntityRegistry.SPHERE_TNT, tab, true);
    /**
     * Passes "none" instead of tab as its key, as do MAGMA, DARK_MATTER and DEMON_TNT, so these
     * four are registered under a different key than their neighbours.
     */
    public static final RegistryObject<LTNTBlock> GROUND_TNT = PririLiaMod.RH.registerTNTBlock("ground_tnt", EntityRegistry.GROUND_TNT, "none", true);
    public static final RegistryObject<LTNTBlock> FOUNTAIN_TNT = PririLiaMod.RH.registerTNTBlock("fountain_tnt", EntityRegistry.FOUNTAIN_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> TNT_400x = PririLiaMod.RH.registerTNTBlock("tnt_400x", EntityRegistry.TNT_400x, tab, true);
    public static final RegistryObject<LTNTBlock> TNT_80x = PririLiaMod.RH.registerTNTBlock("tnt_80x", EntityRegistry.TNT_80x, tab, true);
    /**
     * Builder form: takes the block and item DeferredRegisters, a supplier that builds a
     * BiologicalTNTBlock with its own properties and the BIOLOGICAL_TNT entity entry, and registry
     * data naming it "biological_tnt" under the tab key. The raw RegistryObject cast fits the
     * helper's result to the field type, and the supplier runs only when the block registry fires.
     */
    public static final RegistryObject<LTNTBlock> BIOLOGICAL_TNT = (RegistryObject) PririLiaMod.RH.registerTNTBlock(PririLiaMod.blockRegistry, PririLiaMod.itemRegistry, () -> new BiologicalTNTBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60977_(), EntityRegistry.BIOLOGICAL_TNT, true), new TNTBlockRegistryData.Builder("biological_tnt").tab(tab).build());
    public static final RegistryObject<LTNTBlock> BABIES_TNT = PririLiaMod.RH.registerTNTBlock("babies_tnt", EntityRegistry.BABIES_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> COVERING_TNT = PririLiaMod.RH.registerTNTBlock("covering_tnt", EntityRegistry.COVERING_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> CHEESE_TNT = PririLiaMod.RH.registerTNTBlock("cheese_tnt", EntityRegistry.CHEESE_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> CIRCLE_TNT = PririLiaMod.RH.registerTNTBlock("circle_tnt", EntityRegistry.CIRCLE_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> LASER_TNT = PririLiaMod.RH.registerTNTBlock("laser_tnt", EntityRegistry.LASER_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> ENERGY_TNT = PririLiaMod.RH.registerTNTBlock("energy_tnt", EntityRegistry.ENERGY_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> METEOR_TNT = PririLiaMod.RH.registerTNTBlock("meteor_tnt", EntityRegistry.METEOR_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> MOUNTAIN_TNT = PririLiaMod.RH.registerTNTBlock("mountain_tnt", EntityRegistry.MOUNTAIN_TNT, tab, true);
    /**
     * The registry id is "time_able_tnt", which is spelled differently from the field name, so
     * models, loot tables and language keys must use that id.
     */
    public static final RegistryObject<LTNTBlock> TIMEABLE_TNT = PririLiaMod.RH.registerTNTBlock("time_able_tnt", EntityRegistry.TIMEABLE_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> BOMBING_TNT = PririLiaMod.RH.registerTNTBlock("bombing_tnt", EntityRegistry.BOMBING_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> ACCUMULATING_TNT = PririLiaMod.RH.registerTNTBlock("accumulating_tnt", EntityRegistry.ACCUMULATING_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> WAVE_TNT = PririLiaMod.RH.registerTNTBlock("wave_tnt", EntityRegistry.WAVE_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> GRAVITY_TNT = PririLiaMod.RH.registerTNTBlock("gravity_tnt", EntityRegistry.GRAVITY_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> CHAOS_TNT = PririLiaMod.RH.registerTNTBlock("chaos_tnt", EntityRegistry.CHAOS_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> VOLCANIC_TNT = PririLiaMod.RH.registerTNTBlock("volcanic_tnt", EntityRegistry.VOLCANIC_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> MAGMA = PririLiaMod.RH.registerTNTBlock("magma", EntityRegistry.MAGMA, "none", false);
    public static final RegistryObject<LTNTBlock> DARK_MATTER = PririLiaMod.RH.registerTNTBlock("dark_matter", EntityRegistry.DARK_MATTER, "none", false);
    public static final RegistryObject<LTNTBlock> DIMENSIONAL_TNT = PririLiaMod.RH.registerTNTBlock("dimensional_tnt", EntityRegistry.DIMENSIONAL_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> SCULK_TNT = PririLiaMod.RH.registerTNTBlock("sculk_tnt", EntityRegistry.SCULK_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> BIG_METEOR_TNT = PririLiaMod.RH.registerTNTBlock("big_meteor_tnt", EntityRegistry.BIG_METEOR_TNT, tab, true);
    /**
     * Registered as "clay_sphere" although the field is TERRACOTTA_SPHERE; code refers to the
     * field, data files to the id.
     */
    public static final RegistryObject<LTNTBlock> TERRACOTTA_SPHERE = PririLiaMod.RH.registerTNTBlock("clay_sphere", EntityRegistry.TERRACOTTA_SPHERE, tab, true);
    public static final RegistryObject<LTNTBlock> MOUNTAINOUS_TNT = PririLiaMod.RH.registerTNTBlock("mountainous_tnt", EntityRegistry.MOUNTAINOUS_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> CORE_TNT = PririLiaMod.RH.registerTNTBlock("core_tnt", EntityRegistry.CORE_TNT, tab, false);
    /**
     * Not tied to any EntityRegistry entry: it builds a LuckyTNTBlock from the list stored in
     * RH.TNTLists under the tab key. That lookup sits inside the supplier, so it runs when the
     * block is constructed during registration rather than when this field is initialized. The raw
     * List cast adapts the map's value to the constructor.
     */
    public static final RegistryObject<LTNTBlock> UNLUCKY_TNT = (RegistryObject) PririLiaMod.RH.registerTNTBlock(PririLiaMod.blockRegistry, PririLiaMod.itemRegistry, () -> new LuckyTNTBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60918_(SoundType.f_56740_), (List) PririLiaMod.RH.TNTLists.get(tab)), new TNTBlockRegistryData.Builder("unlucky_tnt").tab(tab).build());
    public static final RegistryObject<LTNTBlock> REPULSING_TNT = PririLiaMod.RH.registerTNTBlock("repulsing_tnt", EntityRegistry.REPULSING_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> BOILING_TNT = PririLiaMod.RH.registerTNTBlock("boiling_tnt", EntityRegistry.BOILING_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> GIANT_CORE_TNT = PririLiaMod.RH.registerTNTBlock("giant_core_tnt", EntityRegistry.GIANT_CORE_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> RAGNAROK_TNT = PririLiaMod.RH.registerTNTBlock("ragnarok_tnt", EntityRegistry.RAGNAROK_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> TNT_1000x = PririLiaMod.RH.registerTNTBlock("tnt_1000x", EntityRegistry.TNT_1000x, tab, false);
    public static final RegistryObject<LTNTBlock> TNT_3000x = PririLiaMod.RH.registerTNTBlock("tnt_3000x", EntityRegistry.TNT_3000x, tab, false);
    public static final RegistryObject<LTNTBlock> CORRUPTED_BEACON = PririLiaMod.RH.registerTNTBlock("corrupted_beacon", EntityRegistry.CORRUPTED_BEACON, tab, false);
    public static final RegistryObject<LTNTBlock> SMOOTHING_TNT = PririLiaMod.RH.registerTNTBlock("smoothing_tnt", EntityRegistry.SMOOTHING_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> WHITE_HOLE = PririLiaMod.RH.registerTNTBlock("white_hole", EntityRegistry.WHITE_HOLE, tab, false);
    public static final RegistryObject<LTNTBlock> OVER_THE_CLOUDS = PririLiaMod.RH.registerTNTBlock("over_the_clouds", EntityRegistry.OVER_THE_CLOUDS, tab, false);
    public static final RegistryObject<LTNTBlock> FLASH_TNT = PririLiaMod.RH.registerTNTBlock("flash_tnt", EntityRegistry.FLASH_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> TORNADO_TNT = PririLiaMod.RH.registerTNTBlock("tornado_tnt", EntityRegistry.TORNADO_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> FALLING_TOWER = PririLiaMod.RH.registerTNTBlock("falling_tower", EntityRegistry.FALLING_TOWER, tab, true);
    public static final RegistryObject<LTNTBlock> SONIC_TNT = PririLiaMod.RH.registerTNTBlock("sonic_tnt", EntityRegistry.SONIC_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> ASTEROID_TNT = PririLiaMod.RH.registerTNTBlock("asteroid_tnt", EntityRegistry.ASTEROID_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> INTERDIMENSIONAL_TNT = PririLiaMod.RH.registerTNTBlock("interdimensional_tnt", EntityRegistry.INTERDIMENSIONAL_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> BURNING_TNT = PririLiaMod.RH.registerTNTBlock("burning_tnt", EntityRegistry.BURNING_TNT, tab, false);
    public static final RegistryObject<LTNTBlock> CALL_OF_THE_VOID = PririLiaMod.RH.registerTNTBlock("call_of_the_void", EntityRegistry.CALL_OF_THE_VOID, tab, false);
    public static final RegistryObject<LTNTBlock> NUKE = PririLiaMod.RH.registerTNTBlock("nuke", EntityRegistry.NUKE, tab, true);

    /**
     * Builder-only form: the name comes from the builder and tab(null) gives no tab key.
     * addDispenseBehavior(false) and makeItem(false) ask for no dispenser behavior and no item,
     * unlike every other entry here.
     */
    public static final RegistryObject<LTNTBlock> WEAK_TNT = PririLiaMod.RH.registerTNTBlock(EntityRegistry.WEAK_TNT, new TNTBlockRegistryData.Builder("weak_tnt").tab(null).addDispenseBehavior(false).makeItem(false).build());
    public static final RegistryObject<LTNTBlock> DEMON_SUMMONING = PririLiaMod.RH.registerTNTBlock("demon_summoning", EntityRegistry.DEMON_SUMMONING, tab, false);

    public static final RegistryObject<LTNTBlock> RABBIT_TNT = PririLiaMod.RH.registerTNTBlock("rabbit_tnt", EntityRegistry.RABBIT_TNT, tab, true);
    /**
     * Uses registerLivingTNTBlock rather than registerTNTBlock. Its EntityRegistry.DEMON_TNT entry
     * is the same entity type AttributeRegistry supplies attributes for, so both must keep
     * referring to that one field.
     */
    public static final RegistryObject<LTNTBlock> DEMON_TNT = PririLiaMod.RH.registerLivingTNTBlock("demon_tnt", EntityRegistry.DEMON_TNT, "none", false);

    /**
     * These final entries use the common short form. Appending new TNT at the end leaves the
     * existing registration order unchanged.
     */
    public static final RegistryObject<LTNTBlock> GAS_TNT = PririLiaMod.RH.registerTNTBlock("gas_tnt", EntityRegistry.GAS_TNT, tab, true);
    public static final RegistryObject<LTNTBlock> NIGHTMARE_TNT = PririLiaMod.RH.registerTNTBlock("nightmare_tnt", EntityRegistry.NIGHTMARE_TNT, tab, true);
}
