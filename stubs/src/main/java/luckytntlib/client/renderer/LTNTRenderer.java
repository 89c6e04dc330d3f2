// Replacement for luckytntlib's LTNTRenderer: draws an explosive as its effect's block, swelling and flashing like TNT.
package luckytntlib.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import luckytntlib.util.IExplosiveEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TntMinecartRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;

public class LTNTRenderer extends EntityRenderer<Entity> {

    private final BlockRenderDispatcher blockRenderer;

    public LTNTRenderer(EntityRendererProvider.Context context) {
        super(context);
        blockRenderer = context.m_234597_();
    }

    @Override
    public void m_7392_(Entity entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int light) {
        if (entity instanceof IExplosiveEntity explosive) {
            BlockState state = explosive.getEffect().getBlockState(explosive);
            if (state != null && !state.m_60795_()) {
                int fuse = explosive.getTNTFuse();
                float swell = Mth.m_14036_(1 - (fuse - partialTicks + 1) / 10f, 0, 1);
                float scale = explosive.getEffect().getSize(explosive) * (1 + swell * swell * swell * swell * 0.3f);
                pose.m_85836_();
                pose.m_85837_(0, 0.5, 0);
                pose.m_85841_(scale, scale, scale);
                pose.m_85837_(-0.5, -0.5, -0.5);
                TntMinecartRenderer.m_234661_(blockRenderer, state, pose, buffer, light, fuse / 5 % 2 == 0);
                pose.m_85849_();
            }
        }
        super.m_7392_(entity, yaw, partialTicks, pose, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        return InventoryMenu.f_39692_;
    }
}
