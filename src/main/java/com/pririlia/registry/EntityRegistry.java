/*
 * Builds the mod's entity types as static RegistryObject fields, each made by one call on
 * PririLiaMod.RH when the class loads, in the order the fields are written. Most entries pass an
 * id and one effect object to registerTNTEntity or registerExplosiveProjectile. Entries that need
 * their own entity class use the overloads that also take PririLiaMod.entityRegistry, a factory
 * and numbers. Effects that show a block or item get it either through a supplier argument or
 * through an anonymous subclass that overrides getBlock or getItem.
 */
package com.pririlia.registry;

import com.pririlia.entity.ControllableDynamite;
import com.pririlia.entity.DemonTNT;
import com.pririlia.entity.GasExplosion;
import com.pririlia.entity.InterdimensionalTNT;
import com.pririlia.entity.RepulsingDynamite;
import com.pririlia.entity.TauonEffectEntity;
import com.pririlia.entity.YellowExplosion;
import com.pririlia.tnteffects.AccumulatingTNTEffect;
import com.pririlia.tnteffects.AimableTNTEffect;
import com.pririlia.tnteffects.AsteroidEffect;
import com.pririlia.tnteffects.AsteroidTNTEffect;
import com.pririlia.tnteffects.BabiesTNTEffect;
import com.pririlia.tnteffects.BeaconTNTEffect;
import com.pririlia.tnteffects.BlackHoleDynamiteEffect;
import com.pririlia.tnteffects.BoilingTNTEffect;
import com.pririlia.tnteffects.BombingTNTEffect;
import com.pririlia.tnteffects.BurningTNTEffect;
import com.pririlia.tnteffects.CallOfTheVoidEffect;
import com.pririlia.tnteffects.ChaosTNTEffect;
import com.pririlia.tnteffects.CheeseTNTEffect;
import com.pririlia.tnteffects.CircleTNTEffect;
import com.pririlia.tnteffects.ClaySphereEffect;
import com.pririlia.tnteffects.CloudEffect;
import com.pririlia.tnteffects.CollapsingTNTEffect;
import com.pririlia.tnteffects.CoreTNTEffect;
import com.pririlia.tnteffects.CorruptedDynamiteEffect;
import com.pririlia.tnteffects.CoveringTNTEffect;
import com.pririlia.tnteffects.CustomProjectileEffect;
import com.pririlia.tnteffects.DarkDynamiteEffect;
import com.pririlia.tnteffects.DemonProjectileEffect;
import com.pririlia.tnteffects.DemonSummoningEffect;
import com.pririlia.tnteffects.DemonTNTEffect;
import com.pririlia.tnteffects.DimensionalTNTEffect;
import com.pririlia.tnteffects.EnergyTNTEffect;
import com.pririlia.tnteffects.FallingTowerTNTEffect;
import com.pririlia.tnteffects.FissionBombEffect;
import com.pririlia.tnteffects.FizzleDynamiteEffect;
import com.pririlia.tnteffects.FizzleExplosionEffect;
import com.pririlia.tnteffects.FlashTNTEffect;
import com.pririlia.tnteffects.FountainTNTEffect;
import com.pririlia.tnteffects.FriendlyDynamiteEffect;
import com.pririlia.tnteffects.GasDynamiteEffect;
import com.pririlia.tnteffects.GasExplosionEffect;
import com.pririlia.tnteffects.GasTNTEffect;
import com.pririlia.tnteffects.GiantCoreTNTEffect;
import com.pririlia.tnteffects.GravityDynamiteEffect;
import com.pririlia.tnteffects.GravityTNTEffect;
import com.pririlia.tnteffects.GroundTNTEffect;
import com.pririlia.tnteffects.GuidanceEffect;
import com.pririlia.tnteffects.IdiotDynamiteEffect;
import com.pririlia.tnteffects.LaserTNTEffect;
import com.pririlia.tnteffects.MagmaEffect;
import com.pririlia.tnteffects.MeteorTNTEffect;
import com.pririlia.tnteffects.MountainTNTEffect;
import com.pririlia.tnteffects.MountainousTNTEffect;
import com.pririlia.tnteffects.MultipliedTNTEffect;
import com.pririlia.tnteffects.NightmareTNTEffect;
import com.pririlia.tnteffects.NukeDynamiteEffect;
import com.pririlia.tnteffects.NukeEffect;
import com.pririlia.tnteffects.PortalProjectileEffect;
import com.pririlia.tnteffects.PulverizingTNTEffect;
import com.pririlia.tnteffects.PureEnergyEffect;
import com.pririlia.tnteffects.RabbitExplosionEffect;
import com.pririlia.tnteffects.RabbitFootProjectileEffect;
import com.pririlia.tnteffects.RabbitSkinProjectileEffect;
import com.pririlia.tnteffects.RabbitTNTEffect;
import com.pririlia.tnteffects.RagnarokTNTEffect;
import com.pririlia.tnteffects.RepulsingProjectileEffect;
import com.pririlia.tnteffects.RepulsingTNTEffect;
import com.pririlia.tnteffects.SmoothingTNTEffect;
import com.pririlia.tnteffects.SonicTNTEffect;
import com.pririlia.tnteffects.SphereTNTEffect;
import com.pririlia.tnteffects.SpireTNTEffect;
import com.pririlia.tnteffects.TauonTNTEffect;
import com.pririlia.tnteffects.ThrowingTNTEffect;
import com.pririlia.tnteffects.TimeAbleTNTEffect;
import com.pririlia.tnteffects.ToiletTNTEffect;
import com.pririlia.tnteffects.TornadoTNTEffect;
import com.pririlia.tnteffects.UltimateTNTEffect;
import com.pririlia.tnteffects.VolcanicTNTEffect;
import com.pririlia.tnteffects.WardenTNTEffect;
import com.pririlia.tnteffects.WaveTNTEffect;
import com.pririlia.tnteffects.WhiteHoleEffect;
import com.pririlia.tnteffects.YellowDynamiteEffect;
import com.pririlia.tnteffects.YellowExplosionEffect;
import com.pririlia.tnteffects.YellowMeteorEffect;
import com.pririlia.unluckytntmod.PririLiaMod;

import luckytntlib.entity.LExplosiveProjectile;
import luckytntlib.entity.PrimedLTNT;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every entity type of the mod, queued on PririLiaMod.entityRegistry through the library helper.
 * Block and dynamite entries use the id of the block or item they belong to. The effect given here
 * is shared by every entity of its type. BlockRegistry and ItemRegistry read these fields while
 * they initialise, so nothing here may read one of theirs before the entities are built: those
 * are only read inside lambdas and getItem overrides.
 */
public class EntityRegistry {

    // TNT
    public static final RegistryObject<EntityType<PrimedLTNT>> THROWING_TNT = PririLiaMod.RH.registerTNTEntity("throwing_tnt", new ThrowingTNTEffect(4));
    /**
     * Toilet passes 20 here and 10 in TOILET_DYNAMITE. Several TNT and dynamite pairs below share
     * an effect class and differ only in the numbers passed.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> TOILET_TNT = PririLiaMod.RH.registerTNTEntity("toilet_tnt", new ToiletTNTEffect(20));
    /**
     * The N× entries grow with N: 10, 80, 400, 1000 and 3000 give sizes of about 8.6, 17.2, 29.5,
     * 40 and 57.7.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> TNT_10x = PririLiaMod.RH.registerTNTEntity("tnt_10x", new MultipliedTNTEffect(10, () -> BlockRegistry.TNT_10x.get(), null));
    /**
     * SpireTNTEffect(5, 1, 20). SPIRE_DYNAMITE keeps 5 and 1 and halves the last value to 10.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> SPIRE_TNT = PririLiaMod.RH.registerTNTEntity("spire_tnt", new SpireTNTEffect(5, 1, 20));
    /**
     * Collapsing passes 20 here and 10 in its dynamite form.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> COLLAPSING_TNT = PririLiaMod.RH.registerTNTEntity("collapsing_tnt", new CollapsingTNTEffect(20));
    /**
     * ULTIMATE_TNT and NIGHTMARE_TNT both pass 8, 8 to their effects.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> ULTIMATE_TNT = PririLiaMod.RH.registerTNTEntity("ultimate_tnt", new UltimateTNTEffect(8, 8));
    public static final RegistryObject<EntityType<PrimedLTNT>> AIMABLE_TNT = PririLiaMod.RH.registerTNTEntity("aimable_tnt", new AimableTNTEffect());
    /**
     * The boolean is false here and true in SPHERE_DYNAMITE, which also halves 10, 2 to 5, 1.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> SPHERE_TNT = PririLiaMod.RH.registerTNTEntity("sphere_tnt", new SphereTNTEffect(10, 2, false));
    public static final RegistryObject<EntityType<PrimedLTNT>> GROUND_TNT = PririLiaMod.RH.registerTNTEntity("ground_tnt", new GroundTNTEffect());
    /**
     * Fountain passes 8, 0.8, 40 here and 4, 0.6, 40 for the dynamite, so only the last value is
     * shared.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> FOUNTAIN_TNT = PririLiaMod.RH.registerTNTEntity("fountain_tnt", new FountainTNTEffect(8, 0.8, 40));
    /**
     * The sizes listed for the N× entries fit four times the cube root of N. For 400, the cube
     * root is about 7.37, and 4 × 7.37 ≈ 29.5.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> TNT_400x = PririLiaMod.RH.registerTNTEntity("tnt_400x", new MultipliedTNTEffect(400, () -> BlockRegistry.TNT_400x.get(), null));
    /**
     * MultipliedTNTEffect takes the multiplier, a block supplier and an item supplier. Every TNT
     * entry fills the block slot and passes null for the item.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> TNT_80x = PririLiaMod.RH.registerTNTEntity("tnt_80x", new MultipliedTNTEffect(80, () -> BlockRegistry.TNT_80x.get(), null));
    /**
     * The weak entries (n 1/8) give a size-2 blast.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> BIOLOGICAL_TNT = PririLiaMod.RH.registerTNTEntity("biological_tnt", new MultipliedTNTEffect(0.125, () -> BlockRegistry.BIOLOGICAL_TNT.get(), null));
    /**
     * Babies passes 20 here and 6 in BABIES_DYNAMITE.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> BABIES_TNT = PririLiaMod.RH.registerTNTEntity("babies_tnt", new BabiesTNTEffect(20));
    /**
     * Covering passes 10 here and 2 as dynamite.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> COVERING_TNT = PririLiaMod.RH.registerTNTEntity("covering_tnt", new CoveringTNTEffect(10));
    /**
     * Cheese passes 20 here and 10 as dynamite.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> CHEESE_TNT = PririLiaMod.RH.registerTNTEntity("cheese_tnt", new CheeseTNTEffect(20));
    /**
     * From here most TNT entries build their effect with no arguments, so nothing about them can
     * be tuned from this file.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> CIRCLE_TNT = PririLiaMod.RH.registerTNTEntity("circle_tnt", new CircleTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> LASER_TNT = PririLiaMod.RH.registerTNTEntity("laser_tnt", new LaserTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> ENERGY_TNT = PririLiaMod.RH.registerTNTEntity("energy_tnt", new EnergyTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> METEOR_TNT = PririLiaMod.RH.registerTNTEntity("meteor_tnt", new MeteorTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> MOUNTAIN_TNT = PririLiaMod.RH.registerTNTEntity("mountain_tnt", new MountainTNTEffect());
    /**
     * The registered id is time_able_tnt. The field name is not passed to registration, so
     * renaming the field leaves the id unchanged.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> TIMEABLE_TNT = PririLiaMod.RH.registerTNTEntity("time_able_tnt", new TimeAbleTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> BOMBING_TNT = PririLiaMod.RH.registerTNTEntity("bombing_tnt", new BombingTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> ACCUMULATING_TNT = PririLiaMod.RH.registerTNTEntity("accumulating_tnt", new AccumulatingTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> WAVE_TNT = PririLiaMod.RH.registerTNTEntity("wave_tnt", new WaveTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> GRAVITY_TNT = PririLiaMod.RH.registerTNTEntity("gravity_tnt", new GravityTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> CHAOS_TNT = PririLiaMod.RH.registerTNTEntity("chaos_tnt", new ChaosTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> VOLCANIC_TNT = PririLiaMod.RH.registerTNTEntity("volcanic_tnt", new VolcanicTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> MAGMA = PririLiaMod.RH.registerTNTEntity("magma", new MagmaEffect());
    /**
     * Dark matter passes the same 0.125 as BIOLOGICAL_TNT and WEAK_TNT. The cube root of 0.125 is
     * 0.5, and 4 × 0.5 gives the stated size 2.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> DARK_MATTER = PririLiaMod.RH.registerTNTEntity("dark_matter", new MultipliedTNTEffect(0.125, () -> BlockRegistry.DARK_MATTER.get(), null));
    public static final RegistryObject<EntityType<PrimedLTNT>> DIMENSIONAL_TNT = PririLiaMod.RH.registerTNTEntity("dimensional_tnt", new DimensionalTNTEffect());
    /**
     * The id is sculk_tnt while the effect class is WardenTNTEffect. Only the id string is
     * registered.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> SCULK_TNT = PririLiaMod.RH.registerTNTEntity("sculk_tnt", new WardenTNTEffect());
    /**
     * The big meteor shares the meteor's effect class and is drawn as its own block.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> BIG_METEOR_TNT = PririLiaMod.RH.registerTNTEntity("big_meteor_tnt", new MeteorTNTEffect() {
        @Override
        public Block getBlock() {
            return BlockRegistry.BIG_METEOR_TNT.get();
        }
    });
    /**
     * The id is clay_sphere for the TERRACOTTA_SPHERE field.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> TERRACOTTA_SPHERE = PririLiaMod.RH.registerTNTEntity("clay_sphere", new ClaySphereEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> MOUNTAINOUS_TNT = PririLiaMod.RH.registerTNTEntity("mountainous_tnt", new MountainousTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> CORE_TNT = PririLiaMod.RH.registerTNTEntity("core_tnt", new CoreTNTEffect());
    /**
     * REPULSING_TNT works through an effect class, while REPULSING_DYNAMITE below uses its own
     * entity class instead.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> REPULSING_TNT = PririLiaMod.RH.registerTNTEntity("repulsing_tnt", new RepulsingTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> BOILING_TNT = PririLiaMod.RH.registerTNTEntity("boiling_tnt", new BoilingTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> GIANT_CORE_TNT = PririLiaMod.RH.registerTNTEntity("giant_core_tnt", new GiantCoreTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> RAGNAROK_TNT = PririLiaMod.RH.registerTNTEntity("ragnarok_tnt", new RagnarokTNTEffect());
    /**
     * The cube root of 1000 is 10, so 4 × 10 gives the listed 40.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> TNT_1000x = PririLiaMod.RH.registerTNTEntity("tnt_1000x", new MultipliedTNTEffect(1000, () -> BlockRegistry.TNT_1000x.get(), null));
    /**
     * The cube root of 3000 is about 14.42, and times 4 that is about 57.7.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> TNT_3000x = PririLiaMod.RH.registerTNTEntity("tnt_3000x", new MultipliedTNTEffect(3000, () -> BlockRegistry.TNT_3000x.get(), null));
    /**
     * BeaconTNTEffect's getBlock returns BlockRegistry.CORRUPTED_BEACON.get(), so BlockRegistry is
     * read only when getBlock runs, not while this field is set.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> CORRUPTED_BEACON = PririLiaMod.RH.registerTNTEntity("corrupted_beacon", new BeaconTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> SMOOTHING_TNT = PririLiaMod.RH.registerTNTEntity("smoothing_tnt", new SmoothingTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> WHITE_HOLE = PririLiaMod.RH.registerTNTEntity("white_hole", new WhiteHoleEffect());
    /**
     * The id over_the_clouds goes with CloudEffect.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> OVER_THE_CLOUDS = PririLiaMod.RH.registerTNTEntity("over_the_clouds", new CloudEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> FLASH_TNT = PririLiaMod.RH.registerTNTEntity("flash_tnt", new FlashTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> TORNADO_TNT = PririLiaMod.RH.registerTNTEntity("tornado_tnt", new TornadoTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> FALLING_TOWER = PririLiaMod.RH.registerTNTEntity("falling_tower", new FallingTowerTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> SONIC_TNT = PririLiaMod.RH.registerTNTEntity("sonic_tnt", new SonicTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> ASTEROID_TNT = PririLiaMod.RH.registerTNTEntity("asteroid_tnt", new AsteroidTNTEffect());
    /**
     * The overload takes the registry and a constructor reference, and no effect object is passed
     * from here, so InterdimensionalTNT builds the entity itself. Each registerTNTEntity entry
     * with a factory passes the same 0.98f, true pair.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> INTERDIMENSIONAL_TNT = PririLiaMod.RH.registerTNTEntity(PririLiaMod.entityRegistry, "interdimensional_tnt", InterdimensionalTNT::new, 0.98f, true);
    public static final RegistryObject<EntityType<PrimedLTNT>> BURNING_TNT = PririLiaMod.RH.registerTNTEntity("burning_tnt", new BurningTNTEffect());
    public static final RegistryObject<EntityType<PrimedLTNT>> CALL_OF_THE_VOID = PririLiaMod.RH.registerTNTEntity("call_of_the_void", new CallOfTheVoidEffect());
    /**
     * Size 100 becomes 72 inside the effect (scorch 160); the timeline needs about 200 ticks
     * before the mushroom cloud, so the fuse leaves room for it.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> FISSION_BOMB = PririLiaMod.RH.registerTNTEntity("fission_bomb", new FissionBombEffect(100, 600, 1f));
    /**
     * NUKE takes no arguments. The FissionBombEffect entries on either side pass three values, and
     * FISSION_BOMB_SMALL halves FISSION_BOMB's 600 and 1f to 300 and 0.5f.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> NUKE = PririLiaMod.RH.registerTNTEntity("nuke", new NukeEffect());
    // Size 48 becomes 36 (scorch 80).
    public static final RegistryObject<EntityType<PrimedLTNT>> FISSION_BOMB_SMALL = PririLiaMod.RH.registerTNTEntity("fission_bomb_small", new FissionBombEffect(48, 300, 0.5f));
    /**
     * WEAK_TNT shares the 1/8 multiplier with BIOLOGICAL_TNT and DARK_MATTER, each with its own
     * block supplier.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> WEAK_TNT = PririLiaMod.RH.registerTNTEntity("weak_tnt", new MultipliedTNTEffect(0.125, () -> BlockRegistry.WEAK_TNT.get(), null));
    public static final RegistryObject<EntityType<PrimedLTNT>> DEMON_SUMMONING = PririLiaMod.RH.registerTNTEntity("demon_summoning", new DemonSummoningEffect());
    /**
     * Rabbit passes 10 here and 4 in RABBIT_DYNAMITE.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> RABBIT_TNT = PririLiaMod.RH.registerTNTEntity("rabbit_tnt", new RabbitTNTEffect(10));
    public static final RegistryObject<EntityType<PrimedLTNT>> RABBIT_EXPLOSION = PririLiaMod.RH.registerTNTEntity("rabbit_explosion", new RabbitExplosionEffect());
    /**
     * The boss box matches the size its effect draws it at (4).
     */
    public static final RegistryObject<EntityType<DemonTNT>> DEMON_TNT = PririLiaMod.RH.registerLivingTNTEntity(PririLiaMod.entityRegistry, "demon_tnt", (type, level) -> new DemonTNT(type, level, new DemonTNTEffect()), 4f, true);
    /**
     * GAS_TNT is an ordinary entry with one effect object. The GasExplosion entries below are
     * separate types built through a factory.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> GAS_TNT = PririLiaMod.RH.registerTNTEntity("gas_tnt", new GasTNTEffect());
    /**
     * A gas ball may spend a quarter of its energy, one per block broken, so 20000 breaks up to
     * 5000 blocks before it bursts into smaller balls. The GasExplosion constructor takes
     * EntityType<PrimedLTNT>, hence the raw casts.
     */
    public static final RegistryObject<EntityType<GasExplosion>> GAS_EXPLOSION = PririLiaMod.RH.registerTNTEntity(PririLiaMod.entityRegistry, "gas_explosion", (type, level) -> new GasExplosion((EntityType) type, level, new GasExplosionEffect(20000)), 0.98f, true);
    /**
     * The factory runs once for each entity built, so each small gas explosion gets its own
     * GasExplosionEffect instead of sharing one. Its 5000 is a quarter of GAS_EXPLOSION's 20000.
     */
    public static final RegistryObject<EntityType<GasExplosion>> GAS_EXPLOSION_SMALL = PririLiaMod.RH.registerTNTEntity(PririLiaMod.entityRegistry, "gas_explosion_small", (type, level) -> new GasExplosion((EntityType) type, level, new GasExplosionEffect(5000)), 0.98f, true);
    public static final RegistryObject<EntityType<PrimedLTNT>> FIZZLE_EXPLOSION = PririLiaMod.RH.registerTNTEntity("fizzle_explosion", new FizzleExplosionEffect());
    /**
     * Nightmare passes 8, 8 here and 3, 4 as dynamite.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> NIGHTMARE_TNT = PririLiaMod.RH.registerTNTEntity("nightmare_tnt", new NightmareTNTEffect(8, 8));
    /**
     * Uses the same class, effect and 5000 as GAS_EXPLOSION_SMALL but is a separate EntityType
     * under its own id, so the two can be told apart by type.
     */
    public static final RegistryObject<EntityType<GasExplosion>> CONTROLLABLE_DYNAMITE_EXPLOSION = PririLiaMod.RH.registerTNTEntity(PririLiaMod.entityRegistry, "controllable_dynamite_explosion", (type, level) -> new GasExplosion((EntityType) type, level, new GasExplosionEffect(5000)), 0.98f, true);
    public static final RegistryObject<EntityType<PrimedLTNT>> GUIDER = PririLiaMod.RH.registerTNTEntity("guider", new GuidanceEffect());

    // Dynamite
    public static final RegistryObject<EntityType<LExplosiveProjectile>> DYNAMITE_10x = PririLiaMod.RH.registerExplosiveProjectile("dynamite_10x", new MultipliedTNTEffect(10, null, () -> ItemRegistry.DYNAMITE_10x.get()));
    /**
     * Dynamite entries fill the item supplier and pass null for the block, the reverse of the
     * TNT_N× entries.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> DYNAMITE_80x = PririLiaMod.RH.registerExplosiveProjectile("dynamite_80x", new MultipliedTNTEffect(80, null, () -> ItemRegistry.DYNAMITE_80x.get()));
    /**
     * Uses the same multiplier 400 as TNT_400x. The effect arguments differ only in which supplier
     * slot is filled.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> DYNAMITE_400x = PririLiaMod.RH.registerExplosiveProjectile("dynamite_400x", new MultipliedTNTEffect(400, null, () -> ItemRegistry.DYNAMITE_400x.get()));
    /**
     * These effect classes are shared with a TNT and only name its block, so the dynamite form
     * adds the item it is drawn as.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> BABIES_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("babies_dynamite", new BabiesTNTEffect(6) {
        // The anonymous subclass inherits everything else from BabiesTNTEffect with argument 6 and
        // replaces only what getItem returns.
        @Override
        public Item getItem() {
            return ItemRegistry.BABIES_DYNAMITE.get();
        }
    });
    /**
     * The field initialiser runs once, so one instance of this anonymous subclass is built and
     * handed to RH.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> CHEESE_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("cheese_dynamite", new CheeseTNTEffect(10) {
        @Override
        public Item getItem() {
            // getItem reads ItemRegistry only when it runs, so ItemRegistry's fields must be set
            // by the time any caller asks for the item.
            return ItemRegistry.CHEESE_DYNAMITE.get();
        }
    });
    /**
     * Collapsing dynamite passes 10, half of the TNT's 20.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> COLLAPSING_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("collapsing_dynamite", new CollapsingTNTEffect(10) {
        @Override
        public Item getItem() {
            return ItemRegistry.COLLAPSING_DYNAMITE.get();
        }
    });
    /**
     * Covering dynamite passes 2, against the TNT's 10.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> COVERING_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("covering_dynamite", new CoveringTNTEffect(2) {
        @Override
        public Item getItem() {
            return ItemRegistry.COVERING_DYNAMITE.get();
        }
    });
    public static final RegistryObject<EntityType<LExplosiveProjectile>> FOUNTAIN_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("fountain_dynamite", new FountainTNTEffect(4, 0.6, 40) {
        @Override
        public Item getItem() {
            return ItemRegistry.FOUNTAIN_DYNAMITE.get();
        }
    });
    public static final RegistryObject<EntityType<LExplosiveProjectile>> SPHERE_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("sphere_dynamite", new SphereTNTEffect(5, 1, true));
    /**
     * Spire dynamite matches SPIRE_TNT's first two values and passes 10 where the TNT passes 20.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> SPIRE_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("spire_dynamite", new SpireTNTEffect(5, 1, 10) {
        @Override
        public Item getItem() {
            return ItemRegistry.SPIRE_DYNAMITE.get();
        }
    });
    /**
     * Throwing passes 2 here and 4 for THROWING_TNT.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> THROWING_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("throwing_dynamite", new ThrowingTNTEffect(2) {
        @Override
        public Item getItem() {
            return ItemRegistry.THROWING_DYNAMITE.get();
        }
    });
    /**
     * Toilet dynamite passes 10, half of TOILET_TNT's 20.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> TOILET_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("toilet_dynamite", new ToiletTNTEffect(10) {
        @Override
        public Item getItem() {
            return ItemRegistry.TOILET_DYNAMITE.get();
        }
    });
    /**
     * From here most dynamite entries take a no-argument effect whose class no TNT entry in this
     * registry uses.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> GRAVITY_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("gravity_dynamite", new GravityDynamiteEffect());
    /**
     * This overload takes the registry and RepulsingDynamite::new and passes no effect object. Its
     * 0.5f matches CONTROLLABLE_DYNAMITE, the other dynamite built through a factory.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> REPULSING_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile(PririLiaMod.entityRegistry, "repulsing_dynamite", RepulsingDynamite::new, 0.5f);
    public static final RegistryObject<EntityType<LExplosiveProjectile>> DARK_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("dark_dynamite", new DarkDynamiteEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> CORRUPTED_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("corrupted_dynamite", new CorruptedDynamiteEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> TACTICAL_NUKE_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("tactical_nuke_dynamite", new NukeDynamiteEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> FRIENDLY_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("friendly_dynamite", new FriendlyDynamiteEffect());
    /**
     * PulverizingTNTEffect(10) appears only here in this registry.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> PULVERIZING_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("pulverizing_dynamite", new PulverizingTNTEffect(10));
    public static final RegistryObject<EntityType<LExplosiveProjectile>> BLACK_HOLE_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("black_hole_dynamite", new BlackHoleDynamiteEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> RABBIT_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("rabbit_dynamite", new RabbitTNTEffect(4));
    public static final RegistryObject<EntityType<LExplosiveProjectile>> GAS_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("gas_dynamite", new GasDynamiteEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> IDIOT_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("idiot_dynamite", new IdiotDynamiteEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> YELLOW_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("yellow_dynamite", new YellowDynamiteEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> FIZZLE_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("fizzle_dynamite", new FizzleDynamiteEffect());
    /**
     * Tauon dynamite passes 16. TAUON_EFFECT_ENTITY at the end is a separate type built through a
     * factory.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> TAUON_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("tauon_dynamite", new TauonTNTEffect(16));
    public static final RegistryObject<EntityType<LExplosiveProjectile>> NIGHTMARE_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile("nightmare_dynamite", new NightmareTNTEffect(3, 4));
    /**
     * This is the second dynamite built through a factory, with the same 0.5f as
     * REPULSING_DYNAMITE.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> CONTROLLABLE_DYNAMITE = PririLiaMod.RH.registerExplosiveProjectile(PririLiaMod.entityRegistry, "controllable_dynamite", ControllableDynamite::new, 0.5f);

    // Other
    public static final RegistryObject<EntityType<PrimedLTNT>> BIG_METEOR = PririLiaMod.RH.registerTNTEntity("big_meteor", new MeteorTNTEffect() {
        // Like BIG_METEOR_TNT, this overrides getBlock to return
        // BlockRegistry.BIG_METEOR_TNT.get(), so both types show the same block under different
        // ids.
        @Override
        public Block getBlock() {
            return BlockRegistry.BIG_METEOR_TNT.get();
        }
    });
    /**
     * These projectiles register the same way as dynamite but pass effect classes that no TNT or
     * dynamite entry above uses.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> REPULSING_TNT_PROJECTILE = PririLiaMod.RH.registerExplosiveProjectile("repulsing_tnt_projectile", new RepulsingProjectileEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> PORTAL_PROJECTILE = PririLiaMod.RH.registerExplosiveProjectile("portal_projectile", new PortalProjectileEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> DEMON_PROJECTILE = PririLiaMod.RH.registerExplosiveProjectile("demon_projectile", new DemonProjectileEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> PURE_ENERGY = PririLiaMod.RH.registerExplosiveProjectile("pure_energy", new PureEnergyEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> CUSTOM_PROJECTILE = PririLiaMod.RH.registerExplosiveProjectile("custom_projectile", new CustomProjectileEffect());
    /**
     * ASTEROID takes AsteroidEffect, a different class from ASTEROID_TNT's AsteroidTNTEffect.
     */
    public static final RegistryObject<EntityType<LExplosiveProjectile>> ASTEROID = PririLiaMod.RH.registerExplosiveProjectile("asteroid", new AsteroidEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> RABBIT_FOOT_PROJECTILE = PririLiaMod.RH.registerExplosiveProjectile("rabbit_foot_projectile", new RabbitFootProjectileEffect());
    public static final RegistryObject<EntityType<LExplosiveProjectile>> RABBIT_SKIN_PROJECTILE = PririLiaMod.RH.registerExplosiveProjectile("rabbit_skin_projectile", new RabbitSkinProjectileEffect());
    /**
     * YELLOW_METEOR is a primed-TNT type with one YellowMeteorEffect, unlike YELLOW_EXPLOSION,
     * which builds an effect for each entity.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> YELLOW_METEOR = PririLiaMod.RH.registerTNTEntity("yellow_meteor", new YellowMeteorEffect());
    /**
     * Built like the gas explosions, with a raw EntityType cast and a new YellowExplosionEffect
     * for each entity. Its 10000 is half of GAS_EXPLOSION's 20000.
     */
    public static final RegistryObject<EntityType<YellowExplosion>> YELLOW_EXPLOSION = PririLiaMod.RH.registerTNTEntity(PririLiaMod.entityRegistry, "yellow_explosion", (type, level) -> new YellowExplosion((EntityType) type, level, new YellowExplosionEffect(10000)), 0.98f, true);
    /**
     * Takes TauonEffectEntity::new with the same 0.98f, true pair as the other TNT types built
     * through a factory. No effect object is passed from here.
     */
    public static final RegistryObject<EntityType<PrimedLTNT>> TAUON_EFFECT_ENTITY = PririLiaMod.RH.registerTNTEntity(PririLiaMod.entityRegistry, "tauon_effect_entity", TauonEffectEntity::new, 0.98f, true);
}
