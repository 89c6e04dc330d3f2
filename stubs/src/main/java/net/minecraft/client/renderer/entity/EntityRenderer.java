// Stand-in for Minecraft's EntityRenderer: only the members this mod and the TNT library use.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;

    protected EntityRenderer(EntityRendererProvider.Context ctx) {
        f_114476_ = ctx.getEntityRenderDispatcher();
    }

    // The base draws nothing of its own (vanilla draws only a custom name tag here).
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int light) {
    }

    public abstract ResourceLocation m_5478_(T entity);
}
