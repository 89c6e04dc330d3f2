/*
 * Client-side game-bus handlers, plus a helper that outlines an entity's model with particles.
 * particles finds the entity's renderer through the client and reflects down to the baked model's
 * child parts and cubes. For each cube it calls particleRect, which makes one
 * DeathDustParticleOptions call per surface sample for every player in the server level. A player
 * is outlined through a temporary zombie. playerAttackEvent forwards empty left clicks to the
 * server. playerTickEvent counts down a persistent "controlRemove" tag and acts once on its last
 * tick.
 */
package com.pririlia.unluckytntmod;

import com.pririlia.networking.PlayerAttackPacket;
import com.pririlia.networking.PririLiaNetworking;
import com.pririlia.particle.DeathDustParticleOptions;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PririLiaMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class UnluckyCommonEvents {

    public static void particles(Entity e) {
        // Needs a server level but also reads the client Minecraft instance below, so it can only
        // work where both run in one process.
        if (e.m_9236_() instanceof ServerLevel level) {
            // A player is outlined through a new Zombie at the player's position. The method
            // recurses on the zombie and then calls m_146870_ on it, so the zombie's model is what
            // gets drawn.
            if (e instanceof Player) {
                Zombie zombie = new Zombie(level);
                zombie.m_146884_(e.m_20182_());
                level.m_7967_(zombie);
                particles(zombie);
                zombie.m_146870_();
                return;
            }
            EntityRenderer<? extends Entity> renderer = Minecraft.m_91087_().m_91290_().m_114382_(e);
            // Prints EntityModelSet's declared fields to standard output on every call.
            System.out.println("model set:");
            for (Field f : EntityModelSet.class.getDeclaredFields()) {
                System.out.println(f.toString());
            }
            try {
                // The first pass looks fields up by readable names. If any lookup or access
                // throws, the catch block repeats the whole walk with alternate names.
                Field dispatcherField = EntityRenderer.class.getDeclaredField("entityRenderDispatcher");
                Field modelsField = EntityRenderDispatcher.class.getDeclaredField("entityModels");
                Field rootsField = EntityModelSet.class.getDeclaredField("roots");
                Field childrenField = ModelPart.class.getDeclaredField("children");
                Field cubesField = ModelPart.class.getDeclaredField("cubes");
                dispatcherField.setAccessible(true);
                modelsField.setAccessible(true);
                rootsField.setAccessible(true);
                childrenField.setAccessible(true);
                cubesField.setAccessible(true);
                EntityRenderDispatcher dispatcher = (EntityRenderDispatcher) dispatcherField.get(renderer);
                EntityModelSet model = (EntityModelSet) modelsField.get(dispatcher);
                // Layers are chosen by comparing each layer's m_171123_ with this id, so every
                // layer registered under the entity type is drawn.
                ResourceLocation id = EntityType.m_20613_(e.m_6095_());
                Map<ModelLayerLocation, LayerDefinition> roots = (Map) rootsField.get(model);
                for (ModelLayerLocation location : roots.keySet()) {
                    if (location.m_171123_().equals(id)) {
                        ModelPart modelPart = model.m_171103_(location);
                        Map<String, ModelPart> children = (Map) childrenField.get(modelPart);
                        double scalar = 1;
                        // Only the root's direct children are walked. Cubes on the root itself or
                        // on deeper children make no particles.
                        for (ModelPart part : children.values()) {
                            List<ModelPart.Cube> cubes = (List) cubesField.get(part);
                            for (ModelPart.Cube cube : cubes) {
                                // A scalar of 1 keeps model units at 1/16 block. yOffset is the
                                // bounding box's f_82292_ cast to float.
                                particleRect(level, part, cube, scalar, e.m_20182_(), (float) e.m_20191_().f_82292_);
                            }
                        }
                    }
                }
            } catch (IllegalAccessException | NoSuchFieldException err) {
                try { //srg named fields
                    Field dispatcherField = EntityRenderer.class.getDeclaredField("f_114476_");
                    Field modelsField = EntityRenderDispatcher.class.getDeclaredField("f_173996_");
                    Field rootsField = EntityModelSet.class.getDeclaredField("f_171099_");
                    Field childrenField = ModelPart.class.getDeclaredField("f_104213_");
                    Field cubesField = ModelPart.class.getDeclaredField("f_104212_");
                    dispatcherField.setAccessible(true);
                    modelsField.setAccessible(true);
                    rootsField.setAccessible(true);
                    childrenField.setAccessible(true);
                    cubesField.setAccessible(true);
                    EntityRenderDispatcher dispatcher = (EntityRenderDispatcher) dispatcherField.get(renderer);
                    EntityModelSet model = (EntityModelSet) modelsField.get(dispatcher);
                    ResourceLocation id = EntityType.m_20613_(e.m_6095_());
                    Map<ModelLayerLocation, LayerDefinition> roots = (Map) rootsField.get(model);
                    for (ModelLayerLocation location : roots.keySet()) {
                        if (location.m_171123_().equals(id)) {
                            ModelPart modelPart = model.m_171103_(location);
                            Map<String, ModelPart> children = (Map) childrenField.get(modelPart);
                            double scalar = 1;
                            for (ModelPart part : children.values()) {
                                List<ModelPart.Cube> cubes = (List) cubesField.get(part);
                                for (ModelPart.Cube cube : cubes) {
                                    particleRect(level, part, cube, scalar, e.m_20182_(), (float) e.m_20191_().f_82292_);
                                }
                            }
                        }
                    }
                } catch (IllegalAccessException err2) {
                    System.out.println("illegal access exception thrown!");
                } catch (NoSuchFieldException err2) {
                    System.out.println("no such field exception thrown!");
                }

            }


        }
    }

    public static void particleRect(ServerLevel level, ModelPart part, ModelPart.Cube cube, double scalar, Vec3 pos, float yOffset) {
        double step = 2;

        // With step 2, a far edge that is not an even distance from the near edge would be
        // stepped over, so the last step stops on it and that face gets its particles too.
        for (float x = cube.f_104335_; x <= cube.f_104338_; x = x < cube.f_104338_ && x + step > cube.f_104338_ ? cube.f_104338_ : (float) (x + step)) {
            // Same clamping as the x loop: a cube from -4 to 3 samples -4, -2, 0, 2, then 3,
            // because 2 + 2 would pass 3.
            for (float y = cube.f_104336_; y <= cube.f_104339_; y = y < cube.f_104339_ && y + step > cube.f_104339_ ? cube.f_104339_ : (float) (y + step)) {
                for (float z = cube.f_104337_; z <= cube.f_104340_; z = z < cube.f_104340_ && z + step > cube.f_104340_ ? cube.f_104340_ : (float) (z + step)) {
                    // height is the offset from pos.y that the particle gets below: pos.y minus
                    // the same term divided by 16 equals pos.y plus height.
                    double height = -(part.f_104201_ + y - yOffset / 2) / 16 * scalar;
                    // Only samples on one of the six faces make particles. Interior points are
                    // skipped.
                    if (x == cube.f_104335_ || x == cube.f_104338_ || y == cube.f_104336_ || y == cube.f_104339_ || z == cube.f_104337_ || z == cube.f_104340_) {
                        for (ServerPlayer player : level.m_6907_()) {
                            // The options value is ((yOffset/16) − height) × 20 + 90, plus up to
                            // 5. Example: yOffset 2, part y 0 and sample y −8 give height 0.5625
                            // and a value from 81 to 86. The x and z coordinates add the part
                            // offset to the cube coordinate and divide by 16.
                            level.m_8624_(player, new DeathDustParticleOptions((int) (((yOffset / 16) - height) * 20 + 90 + Math.random() * 5)), true, pos.f_82479_ + ((part.f_104200_ + x) / 16) * scalar, pos.f_82480_ - ((part.f_104201_ + y - (yOffset / 2)) / 16) * scalar, pos.f_82481_ + ((part.f_104202_ + z) / 16) * scalar, 1, 0, 0, 0, 0);
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void playerAttackEvent(PlayerInteractEvent.LeftClickEmpty event) {
        // Sends the clicking player's m_19879_ value to the server in a PlayerAttackPacket.
        PririLiaNetworking.INSTANCE.sendToServer(new PlayerAttackPacket(event.getEntity().m_19879_()));

    }

    @SubscribeEvent
    public static void playerTickEvent(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        Level level = player.m_9236_();
        // Runs once per tick, in the START phase, and only where m_5776_ is true.
        if (event.phase == TickEvent.Phase.START && level.m_5776_()) {
            CompoundTag tag = player.getPersistentData();
            int time = tag.m_128451_("controlRemove");
            // The counter is written back one lower every tick with no floor, so it keeps falling
            // below zero after it fires.
            tag.m_128405_("controlRemove", time - 1);
            // Acts only on the tick when the read value is exactly 1. A stored 3 fires on the
            // third tick and not again unless the tag is raised.
            if (time == 1) {
                Minecraft minecraft = Minecraft.m_91087_();
                minecraft.m_91118_(minecraft.f_91074_);
                minecraft.f_91063_.m_172736_(true);
            }
        }
    }
}
