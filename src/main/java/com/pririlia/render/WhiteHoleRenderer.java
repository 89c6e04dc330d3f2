/*
 * Draws a growing cluster of flickering, fading triangle fans around an explosive entity once more
 * than 60 ticks of its fuse have passed. It then lets LTNTRenderer render the entity itself. The
 * number of fans, their spin and their size all come from getTicks on each frame. All rotations
 * stack on one pushed pose that is popped only after the loop, so each fan is turned relative to
 * the previous one. Colours are rolled again for every vertex on each frame.
 */
package com.pririlia.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import luckytntlib.client.renderer.LTNTRenderer;
import luckytntlib.util.IExplosiveEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public class WhiteHoleRenderer extends LTNTRenderer {

    private static final float HALF_SQRT_3 = (float) (Math.sqrt(3) / 2);
    private static final int red = 160;
    private static final int green = 160;
    private static final int blue = 160;
    private static final double random = 80;
    private static final int light = 0;

    public WhiteHoleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(Entity entity, float yaw, float partialTicks, PoseStack posestack, MultiBufferSource buffer, int light) {
        if(entity instanceof IExplosiveEntity ent) {
            posestack.m_85836_();
            posestack.m_252880_(0.0F, 0.0F, 0.0F);

            // The unbraced if guards the whole loop. i runs from 1 while below ticks/60 + 5, so
            // 61–119 ticks give 5 fans and 120 ticks give 6.
            if(getTicks(ent) > 60)
            for(int i = 1; i < getTicks(ent)/60+5; i++) {
                // Each fan asks the buffer source for a consumer of this render type.
                VertexConsumer consumer = buffer.m_6299_(RenderType.m_110502_());

                // Every angle here is (ticks - 60) * 0.2 plus i * 235.4321. The last Z turn below
                // uses 0.4, so successive fans drift apart as the fuse burns.
                posestack.m_252781_(Axis.f_252529_.m_252977_((float) ((getTicks(ent)-60) * 0.2) + i * 235.4321f));
                posestack.m_252781_(Axis.f_252436_.m_252977_((float) ((getTicks(ent)-60) * 0.2) + i * 235.4321f));
                posestack.m_252781_(Axis.f_252403_.m_252977_((float) ((getTicks(ent)-60) * 0.2) + i * 235.4321f));

                posestack.m_252781_(Axis.f_252529_.m_252977_((float) ((getTicks(ent)-60) * 0.2) + i * 235.4321f));
                posestack.m_252781_(Axis.f_252436_.m_252977_((float) ((getTicks(ent)-60) * 0.2) + i * 235.4321f));
                posestack.m_252781_(Axis.f_252403_.m_252977_((float) ((getTicks(ent)-60) * 0.4) + i * 235.4321f));

                // Taken after this fan's rotations, so the fan's vertices are transformed by every
                // turn applied so far.
                Matrix4f matrix4f = posestack.m_85850_().m_252922_();

                // 140/i is integer division; at i = 1 and 120 ticks the alpha is 140 + 120 * 3 =
                // 500, which vertex1 caps at 255.
                vertex1(consumer, matrix4f, (int) (140/i + getTicks(ent)/Math.sqrt(i)*3));
                // Each fan is three triangles that share the apex at the origin. At 100 ticks this
                // triangle's corners lie at y = -4, with vertex2 at x ≈ -4.33, z = -2.5 and
                // vertex3 at x ≈ 5.20, z = -3.
                vertex2(consumer, matrix4f, -(float) (getTicks(ent) * 0.04), (float) (getTicks(ent) * 0.05));
                vertex3(consumer, matrix4f, -(float) (getTicks(ent) * 0.04), (float) (getTicks(ent) * 0.06));

                vertex1(consumer, matrix4f, (int) (140/i + getTicks(ent)/Math.sqrt(i)*3));
                vertex3(consumer, matrix4f, -(float) (getTicks(ent) * 0.04), (float) (getTicks(ent) * 0.03));
                // Here the second argument is z itself: at 100 ticks this corner is at y = -7, z =
                // 4.
                vertex4(consumer, matrix4f, -(float) (getTicks(ent) * 0.07), (float) (getTicks(ent) * 0.04));

                vertex1(consumer, matrix4f, (int) (140/i + getTicks(ent)/Math.sqrt(i)*3));
                vertex2(consumer, matrix4f, -(float) (getTicks(ent) * 0.02), (float) (getTicks(ent) * 0.07));
                vertex4(consumer, matrix4f, -(float) (getTicks(ent) * 0.04), (float) (getTicks(ent) * 0.02));
            }

            // One pop undoes the rotations of all fans, because none were popped inside the loop.
            posestack.m_85849_();
        }
        super.m_7392_(entity, yaw, partialTicks, posestack, buffer, light);
    }

    public int getTicks(IExplosiveEntity entity) {
         // Ticks elapsed since ignition: the default fuse minus the fuse left. The 60-tick
         // threshold above is measured on this value.
         return entity.getEffect().getDefaultFuse(entity)-entity.getTNTFuse();
    }

    private static void vertex1(VertexConsumer consumer, Matrix4f matrix4f, int alpha) {
        // Channels fall between 160 and 239, and alpha is capped at 255 because the apex formula
        // can exceed it.
        consumer.m_252986_(matrix4f, 0, 0, 0).m_6122_(red + (int)(Math.random()*random), green + (int)(Math.random()*random), blue + (int)(Math.random()*random), Math.min(alpha, 255)).m_5752_();
    }

    private static void vertex2(VertexConsumer consumer, Matrix4f matrix4f, float y, float size) {
        // Corner vertices have alpha 0, so each triangle fades from its apex outward.
        consumer.m_252986_(matrix4f, -HALF_SQRT_3 * size, y, -0.5f * size).m_6122_(red + (int)(Math.random()*random), green + (int)(Math.random()*random), blue + (int)(Math.random()*random), 0).m_5752_();
    }

    private static void vertex3(VertexConsumer consumer, Matrix4f matrix4f, float y, float size) {
        consumer.m_252986_(matrix4f, HALF_SQRT_3 * size, y, -0.5f * size).m_6122_(red + (int)(Math.random()*random), green + (int)(Math.random()*random), blue + (int)(Math.random()*random), 0).m_5752_();
    }

    private static void vertex4(VertexConsumer consumer, Matrix4f matrix4f, float y, float z) {
        consumer.m_252986_(matrix4f, 0, y, z).m_6122_(red + (int)(Math.random()*random), green + (int)(Math.random()*random), blue + (int)(Math.random()*random), 0).m_5752_();
    }
}
