// Stand-in for Minecraft's EntityModelSet: the client's model layers, one placeholder per entity type.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> f_171099_ = new HashMap<>();

    public void addPlaceholder(ResourceLocation entityTypeId, float width, float height) {
        f_171099_.put(new ModelLayerLocation(entityTypeId), new LayerDefinition(width, height));
    }

    /**
     * A missing layer throws NullPointerException here; Minecraft's bakeLayer throws
     * IllegalArgumentException.
     */
    public ModelPart m_171103_(ModelLayerLocation loc) {
        return f_171099_.get(loc).bakeRoot();
    }
}
