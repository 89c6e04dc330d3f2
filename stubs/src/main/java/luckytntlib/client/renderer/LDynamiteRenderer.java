// Replacement for luckytntlib's LDynamiteRenderer: draws a thrown explosive as its effect's item, turned along its flight.
package luckytntlib.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import luckytntlib.util.IExplosiveEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LDynamiteRenderer extends EntityRenderer<Entity> {

    private final ItemRenderer itemRenderer;

    public LDynamiteRenderer(EntityRendererProvider.Context context) {
        super(context);
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void m_7392_(Entity entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int light) {
        if (entity instanceof IExplosiveEntity explosive) {
            Item item = explosive.getEffect().getItem();
            if (item != null) {
                float scale = explosive.getEffect().getSize(explosive);
                pose.m_85836_();
                pose.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_() - 90));
                pose.m_252781_(Axis.f_252403_.m_252977_(entity.m_146909_()));
                pose.m_85841_(scale, scale, scale);
                itemRenderer.renderStatic(new ItemStack(item), pose, buffer, light);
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
