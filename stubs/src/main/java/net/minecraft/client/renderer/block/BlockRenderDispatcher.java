// Stand-in for Minecraft's BlockRenderDispatcher: draws a block as a unit cube into the counting buffer.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    /**
     * Ignores light and draws every non-air state as a white unit cube, not its baked model.
     */
    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffer, int light) {
        if (state.m_60795_()) return;
        VertexConsumer c = buffer.m_6299_(RenderType.solid());
        Matrix4f m = pose.m_85850_().m_252922_();
        for (int f = 0; f < 6; f++) {
            for (int k = 0; k < 4; k++) {
                float[] p = new float[3];
                p[f / 2] = f % 2;
                p[(f / 2 + 1) % 3] = k / 2;
                p[(f / 2 + 2) % 3] = (k + k / 2) % 2;
                c.m_252986_(m, p[0], p[1], p[2]).m_6122_(255, 255, 255, 255).m_5752_();
            }
        }
    }
}
