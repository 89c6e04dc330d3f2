// Stand-in for Minecraft's EntityRendererProvider: builds a renderer from the client's shared render parts.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context ctx);

    /**
     * Holds only three parts; Minecraft's Context also supplies the model set, font and resource
     * manager, and can bake layers.
     */
    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final ItemRenderer itemRenderer;

        public Context(EntityRenderDispatcher entityRenderDispatcher, BlockRenderDispatcher blockRenderDispatcher, ItemRenderer itemRenderer) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.itemRenderer = itemRenderer;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return entityRenderDispatcher;
        }

        public BlockRenderDispatcher m_234597_() {
            return blockRenderDispatcher;
        }

        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }
    }
}
