// Stand-in for Minecraft's TntMinecartRenderer: only its static block-drawing helper.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.level.block.state.BlockState;

public class TntMinecartRenderer {
    /**
     * Ignores white, which picks Minecraft's white flash overlay.
     */
    public static void m_234661_(BlockRenderDispatcher d, BlockState state, PoseStack pose, MultiBufferSource buffer, int light, boolean white) {
        d.renderSingleBlock(state, pose, buffer, light);
    }
}
