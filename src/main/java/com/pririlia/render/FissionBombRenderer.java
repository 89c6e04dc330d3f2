/*
 * Renders a fission bomb entity by handing every frame straight to LTNTRenderer. getTicks measures
 * how far its fuse has burned. The static vertex helpers emit vertices for triangles whose apex
 * sits at the origin and whose corners lie around the y axis. Each vertex gets a randomly tinted
 * grey, with alpha falling to zero at the corners.
 */
package com.pririlia.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import luckytntlib.client.renderer.LTNTRenderer;
import luckytntlib.util.IExplosiveEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public class FissionBombRenderer extends LTNTRenderer {

    /**
     * Equal to cos 30°; with the -0.5 factor it places vertex2 and vertex3 at two corners of an
     * equilateral triangle of radius size.
     */
    private static final float HALF_SQRT_3 = (float) (Math.sqrt(3) / 2);
    private static final int red = 160;
    private static final int green = 160;
    private static final int blue = 160;
    /**
     * (int)(Math.random() * 80) lies between 0 and 79, so each channel lands between 160 and 239.
     */
    private static final double random = 80;
    private static final int light = 0;

    public FissionBombRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(Entity entity, float yaw, float partialTicks, PoseStack posestack, MultiBufferSource buffer, int light) {
        super.m_7392_(entity, yaw, partialTicks, posestack, buffer, light);
    }

    public int getTicks(IExplosiveEntity entity) {
         // Ticks since ignition: a default fuse of 200 with 150 left gives 50. It starts at 0 and
         // grows as the fuse counts down.
         return entity.getEffect().getDefaultFuse(entity)-entity.getTNTFuse();
    }

    private static void vertex1(VertexConsumer consumer, Matrix4f matrix4f, int alpha) {
        // The apex vertex is the only one whose alpha the caller chooses.
        consumer.m_252986_(matrix4f, 0, 0, 0).m_6122_(red + (int)(Math.random()*random), green + (int)(Math.random()*random), blue + (int)(Math.random()*random), alpha).m_5752_();
    }

    private static void vertex2(VertexConsumer consumer, Matrix4f matrix4f, float y, float size) {
        // For size 2 this vertex is at x ≈ -1.73, z = -1, and vertex3 mirrors it at x ≈ 1.73.
        consumer.m_252986_(matrix4f, -HALF_SQRT_3 * size, y, -0.5f * size).m_6122_(red + (int)(Math.random()*random), green + (int)(Math.random()*random), blue + (int)(Math.random()*random), 0).m_5752_();
    }

    private static void vertex3(VertexConsumer consumer, Matrix4f matrix4f, float y, float size) {
        consumer.m_252986_(matrix4f, HALF_SQRT_3 * size, y, -0.5f * size).m_6122_(red + (int)(Math.random()*random), green + (int)(Math.random()*random), blue + (int)(Math.random()*random), 0).m_5752_();
    }

    private static void vertex4(VertexConsumer consumer, Matrix4f matrix4f, float y, float z) {
        // Unlike vertex2 and vertex3, z is passed in directly, so this corner sits on the x = 0
        // plane.
        consumer.m_252986_(matrix4f, 0, y, z).m_6122_(red + (int)(Math.random()*random), green + (int)(Math.random()*random), blue + (int)(Math.random()*random), 0).m_5752_();
    }
}
