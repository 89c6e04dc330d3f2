// Stand-in for Minecraft's client: the single instance holding the client level, local player, camera and renderers.
package net.minecraft.client;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final GameRenderer f_91063_ = new GameRenderer();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(entityModels);
    private Entity cameraEntity;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * Only stores the entity in this stub; Minecraft's setCameraEntity also makes the game
     * renderer check that entity's post effect.
     */
    public void m_91118_(Entity e) {
        cameraEntity = e;
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }
}
