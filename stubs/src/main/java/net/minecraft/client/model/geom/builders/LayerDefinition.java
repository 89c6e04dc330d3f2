// Stand-in for Minecraft's LayerDefinition: a blank placeholder layer, one cube the size of an entity's box.
package net.minecraft.client.model.geom.builders;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final float width;
    private final float height;

    /**
     * Minecraft's is built from a mesh and texture size, not from an entity's box.
     */
    public LayerDefinition(float width, float height) {
        this.width = width;
        this.height = height;
    }

    // Model units are 1/16 block and model y points down, so the cube spans y -16*height..0.
    public ModelPart bakeRoot() {
        float w = width * 8;
        ModelPart body = new ModelPart(List.of(new ModelPart.Cube(-w, -height * 16, -w, w, 0, w)), Map.of());
        return new ModelPart(List.of(), Map.of("body", body));
    }
}
