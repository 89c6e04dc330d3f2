// Stand-in for Minecraft's EntityRenderDispatcher: holds the renderers per entity type and runs the render pass.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.CountingBuffer;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.InventoryMenu;

public class EntityRenderDispatcher {
    private static final int FULL_BRIGHT = 0xF000F0;
    private final EntityModelSet f_173996_;
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    // Vanilla types have their own (model) renderers; models are art, so those draw nothing here.
    private final EntityRenderer<Entity> plain;

    public EntityRenderDispatcher(EntityModelSet models) {
        f_173996_ = models;
        context = new EntityRendererProvider.Context(this, new BlockRenderDispatcher(), new ItemRenderer());
        plain = new EntityRenderer<>(context) {
            @Override
            public ResourceLocation m_5478_(Entity entity) {
                return InventoryMenu.f_39692_;
            }
        };
    }

    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        renderers.put(type, provider.m_174009_(context));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T e) {
        // Unregistered types get the do-nothing renderer; Minecraft's getRenderer gives null
        // there.
        return (EntityRenderer<? super T>) renderers.getOrDefault(e.m_6095_(), plain);
    }

    public void render(Entity e, float partialTicks) {
        // Fixed full light, no world offset, shadow or fire, unlike Minecraft's render.
        m_114382_(e).m_7392_(e, e.m_146908_(), partialTicks, new PoseStack(), CountingBuffer.INSTANCE, FULL_BRIGHT);
    }
}
