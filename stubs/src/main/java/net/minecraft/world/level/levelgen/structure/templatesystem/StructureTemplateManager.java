// Stand-in for Minecraft's StructureTemplateManager: an empty template for every id, as the game gives for a missing file.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    public StructureTemplate m_230359_(ResourceLocation id) {
        // A new template each call here; the game caches one per id.
        return new StructureTemplate();
    }
}
