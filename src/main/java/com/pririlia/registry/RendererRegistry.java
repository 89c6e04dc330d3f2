/*
 * Tells the client which renderer factory draws each of the mod's entity types. The class
 * subscribes to the mod event bus on the client only. Its one handler answers
 * EntityRenderersEvent.RegisterRenderers by resolving each EntityRegistry RegistryObject to its
 * EntityType with get() and pairing it with a constructor reference. Most types get LTNTRenderer,
 * the dynamite entities that ItemRegistry uses get LDynamiteRenderer, and a few get the mod's own
 * WhiteHoleRenderer, FissionBombRenderer or CustomProjectileRenderer. The event stores these
 * factories for the game to call later, so nothing here constructs a renderer.
 */
package com.pririlia.registry;

import com.pririlia.render.CustomProjectileRenderer;
import com.pririlia.render.FissionBombRenderer;
import com.pririlia.render.WhiteHoleRenderer;

import luckytntlib.client.renderer.LDynamiteRenderer;
import luckytntlib.client.renderer.LTNTRenderer;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * value = Dist.CLIENT keeps this subscriber off a dedicated server, where client rendering classes
 * are not present. bus = MOD is required because RegisterRenderers is posted on the mod bus, not
 * the game event bus.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RendererRegistry {

    /**
     * Each call maps one entity type to one factory; a type with no line here gets no renderer
     * from this method. get() resolves a RegistryObject to its EntityType, so every lookup depends
     * on entity registration having finished before this event fires. The raw (EntityType) cast
     * erases the entity's generic parameter. That lets any constructor reference fitting the
     * provider signature compile, but it also means the compiler no longer checks that the
     * renderer suits the entity.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // TNT
        event.registerEntityRenderer((EntityType) EntityRegistry.THROWING_TNT.get(), LTNTRenderer::new);
        // Every type in this block uses LTNTRenderer except WHITE_HOLE, FISSION_BOMB and
        // FISSION_BOMB_SMALL. The block also holds types named as explosions or effects, such as
        // RABBIT_EXPLOSION or GUIDER, and these are drawn the same way as the TNT types.
        event.registerEntityRenderer((EntityType) EntityRegistry.TOILET_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TNT_10x.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.SPIRE_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.COLLAPSING_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.ULTIMATE_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.AIMABLE_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.SPHERE_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.GROUND_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.FOUNTAIN_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TNT_400x.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TNT_80x.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.BIOLOGICAL_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.BABIES_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.COVERING_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.CHEESE_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.CIRCLE_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.LASER_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.ENERGY_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.METEOR_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.MOUNTAIN_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TIMEABLE_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.BOMBING_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.ACCUMULATING_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.WAVE_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.GRAVITY_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.CHAOS_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.VOLCANIC_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.MAGMA.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.DARK_MATTER.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.DIMENSIONAL_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.SCULK_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.BIG_METEOR_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TERRACOTTA_SPHERE.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.MOUNTAINOUS_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.CORE_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.REPULSING_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.BOILING_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.GIANT_CORE_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.RAGNAROK_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TNT_1000x.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TNT_3000x.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.CORRUPTED_BEACON.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.SMOOTHING_TNT.get(), LTNTRenderer::new);
        // WHITE_HOLE is the only type in this file given WhiteHoleRenderer; its neighbours on
        // either side stay on LTNTRenderer.
        event.registerEntityRenderer((EntityType) EntityRegistry.WHITE_HOLE.get(), WhiteHoleRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.OVER_THE_CLOUDS.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.FLASH_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TORNADO_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.FALLING_TOWER.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.SONIC_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.ASTEROID_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.INTERDIMENSIONAL_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.BURNING_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.CALL_OF_THE_VOID.get(), LTNTRenderer::new);
        // FISSION_BOMB shares FissionBombRenderer with FISSION_BOMB_SMALL, which comes further
        // down, while NUKE between them stays on LTNTRenderer.
        event.registerEntityRenderer((EntityType) EntityRegistry.FISSION_BOMB.get(), FissionBombRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.NUKE.get(), LTNTRenderer::new);
        // The small fission bomb uses the same renderer as the full-size one above.
        event.registerEntityRenderer((EntityType) EntityRegistry.FISSION_BOMB_SMALL.get(), FissionBombRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.WEAK_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.DEMON_SUMMONING.get(), LTNTRenderer::new);
        // RABBIT_TNT, RABBIT_EXPLOSION, RABBIT_DYNAMITE and the two rabbit projectiles are five
        // separate entity types, and each needs its own line. The two registered here use
        // LTNTRenderer, while the dynamite and both projectiles further down use
        // LDynamiteRenderer.
        event.registerEntityRenderer((EntityType) EntityRegistry.RABBIT_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.RABBIT_EXPLOSION.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.DEMON_TNT.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.GAS_TNT.get(), LTNTRenderer::new);
        // GAS_EXPLOSION and GAS_EXPLOSION_SMALL are distinct types, so each is registered
        // separately. Unlike the fission pair, both use LTNTRenderer.
        event.registerEntityRenderer((EntityType) EntityRegistry.GAS_EXPLOSION.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.GAS_EXPLOSION_SMALL.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.FIZZLE_EXPLOSION.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.NIGHTMARE_TNT.get(), LTNTRenderer::new);
        // CONTROLLABLE_DYNAMITE_EXPLOSION is a different type from CONTROLLABLE_DYNAMITE in the
        // dynamite block. This explosion is drawn with LTNTRenderer, while the dynamite itself
        // uses LDynamiteRenderer.
        event.registerEntityRenderer((EntityType) EntityRegistry.CONTROLLABLE_DYNAMITE_EXPLOSION.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.GUIDER.get(), LTNTRenderer::new);
        // Dynamite
        event.registerEntityRenderer((EntityType) EntityRegistry.DYNAMITE_10x.get(), LDynamiteRenderer::new);
        // These 28 types are the same ones, in the same order, that ItemRegistry pairs with its
        // dynamite items through registerDynamiteItem. Adding a dynamite item there means adding
        // its entity here too, or that entity gets no renderer from this method.
        event.registerEntityRenderer((EntityType) EntityRegistry.DYNAMITE_80x.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.DYNAMITE_400x.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.BABIES_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.CHEESE_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.COLLAPSING_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.COVERING_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.FOUNTAIN_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.SPHERE_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.SPIRE_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.THROWING_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TOILET_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.GRAVITY_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.REPULSING_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.DARK_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.CORRUPTED_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TACTICAL_NUKE_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.FRIENDLY_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.PULVERIZING_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.BLACK_HOLE_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.RABBIT_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.GAS_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.IDIOT_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.YELLOW_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.FIZZLE_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.TAUON_DYNAMITE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.NIGHTMARE_DYNAMITE.get(), LDynamiteRenderer::new);
        // CONTROLLABLE_DYNAMITE closes the list that matches ItemRegistry. The unlucky dynamite
        // item has no entity of its own passed there, so no line for it appears in this block.
        event.registerEntityRenderer((EntityType) EntityRegistry.CONTROLLABLE_DYNAMITE.get(), LDynamiteRenderer::new);
        // Other
        event.registerEntityRenderer((EntityType) EntityRegistry.BIG_METEOR.get(), LTNTRenderer::new);
        // Renderers in this block are chosen line by line, not by section. CUSTOM_PROJECTILE gets
        // CustomProjectileRenderer, the two rabbit projectiles get LDynamiteRenderer, and the rest
        // get LTNTRenderer.
        event.registerEntityRenderer((EntityType) EntityRegistry.REPULSING_TNT_PROJECTILE.get(), LTNTRenderer::new);
        // BIG_METEOR just above is a separate type from BIG_METEOR_TNT in the TNT block, and
        // ASTEROID below is likewise separate from ASTEROID_TNT. Each pair therefore needs two
        // lines, even though both members use LTNTRenderer.
        event.registerEntityRenderer((EntityType) EntityRegistry.PORTAL_PROJECTILE.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.DEMON_PROJECTILE.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.PURE_ENERGY.get(), LTNTRenderer::new);
        // CUSTOM_PROJECTILE is the only type in this file given CustomProjectileRenderer.
        event.registerEntityRenderer((EntityType) EntityRegistry.CUSTOM_PROJECTILE.get(), CustomProjectileRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.ASTEROID.get(), LTNTRenderer::new);
        // Although listed under Other, both rabbit projectiles use LDynamiteRenderer, the same
        // factory as the dynamite block rather than LTNTRenderer.
        event.registerEntityRenderer((EntityType) EntityRegistry.RABBIT_FOOT_PROJECTILE.get(), LDynamiteRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.RABBIT_SKIN_PROJECTILE.get(), LDynamiteRenderer::new);
        // YELLOW_METEOR and YELLOW_EXPLOSION are types separate from YELLOW_DYNAMITE, and both
        // take LTNTRenderer rather than the dynamite renderer.
        event.registerEntityRenderer((EntityType) EntityRegistry.YELLOW_METEOR.get(), LTNTRenderer::new);
        event.registerEntityRenderer((EntityType) EntityRegistry.YELLOW_EXPLOSION.get(), LTNTRenderer::new);
        // TAUON_EFFECT_ENTITY is separate from TAUON_DYNAMITE and uses LTNTRenderer. As the last
        // line, it ends the set of types this handler supplies renderers for.
        event.registerEntityRenderer((EntityType) EntityRegistry.TAUON_EFFECT_ENTITY.get(), LTNTRenderer::new);
    }

}
