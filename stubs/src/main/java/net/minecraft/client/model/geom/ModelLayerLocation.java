// Stand-in for Minecraft's ModelLayerLocation: names the model a layer belongs to.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * This stub has no equals or hashCode, unlike Minecraft's, so map keys match only by identity.
 */
public class ModelLayerLocation {
    private final ResourceLocation model;

    public ModelLayerLocation(ResourceLocation model) {
        this.model = model;
    }

    public ResourceLocation m_171123_() {
        return model;
    }
}
