// Stand-in for Minecraft's ItemRenderer: draws a non-empty item as a two-sided flat quad.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class ItemRenderer {
    private static final float[][] QUAD = {{0, 0}, {0, 1}, {1, 1}, {1, 0}, {1, 0}, {1, 1}, {0, 1}, {0, 0}};

    /**
     * Ignores light; any non-empty stack becomes a white two-sided square, not its item model.
     */
    public void renderStatic(ItemStack stack, PoseStack pose, MultiBufferSource buffer, int light) {
        if (stack.m_41619_()) return;
        VertexConsumer c = buffer.m_6299_(RenderType.solid());
        Matrix4f m = pose.m_85850_().m_252922_();
        for (float[] p : QUAD) c.m_252986_(m, p[0] - 0.5f, p[1] - 0.5f, 0).m_6122_(255, 255, 255, 255).m_5752_();
    }
}
