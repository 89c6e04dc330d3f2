// Stand-in for Minecraft's StructureTemplateManager: one (empty) template per id, as the game gives for a missing file.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    public StructureTemplate m_230359_(ResourceLocation id) {
        return templates.computeIfAbsent(id, k -> new StructureTemplate());
    }
}
