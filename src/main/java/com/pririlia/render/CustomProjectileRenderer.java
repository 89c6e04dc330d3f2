/*
 * Draws each explosive entity as the block state its effect supplies, using the TNT minecart's
 * block-drawing helper, then lets the base entity renderer draw on top. Entities that are not
 * IExplosiveEntity get only the base rendering.
 */
package com.pririlia.render;

import com.mojang.blaze3d.vertex.PoseStack;

import luckytntlib.util.IExplosiveEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TntMinecartRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.InventoryMenu;

import org.jetbrains.annotations.NotNull;

public class CustomProjectileRenderer extends EntityRenderer<Entity> {

    BlockRenderDispatcher blockRenderer;

    public CustomProjectileRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Kept for the block draw in the render method.
        blockRenderer = ctx.m_234597_();
    }

    @Override
    public void m_7392_(@NotNull Entity entity, float yaw, float partialTicks, @NotNull PoseStack posestack, @NotNull MultiBufferSource buffer, int light) {
        if(entity instanceof IExplosiveEntity ent) {
            posestack.m_85836_();
            posestack.m_252880_(0.0F, 0.0F, 0.0F);
            // The block is drawn from its corner, so shifting by half a block on x and z centres
            // it on the entity's position.
            posestack.m_85837_(-0.5, 0, -0.5);

            // The block drawn comes from the effect on each frame, so one renderer serves any
            // explosive whose effect returns a block state.
            TntMinecartRenderer.m_234661_(blockRenderer, ent.getEffect().getBlockState(ent), posestack, buffer, light, false);

            // Pops the pose pushed above so the offset does not carry into super's rendering.
            posestack.m_85849_();
        }
        super.m_7392_(entity, yaw, partialTicks, posestack, buffer, light);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull Entity pEntity) {
        return InventoryMenu.f_39692_;
    }
}
