/*
 * Base for explosives that load a template named by path in the pririlia namespace from the
 * ServerLevel each time they place it. Subclasses supply path, offsets and time through the
 * package-private constructor, and both placements pass zero extra offsets.
 */
package com.pririlia.tnteffects;

import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Places the template "pririlia:path" when the fuse equals time and again on explosion. If the
 * fuse passes time, the template is placed twice.
 */
public abstract class StructureTNTEffect extends PrimedTNTEffect {

    /**
     * The stored offsets move only the first position given to the placement call; the second uses
     * yOffset but not the stored x and z.
     */
    int xOffset, yOffset, zOffset;
    int time;

    String path;

    StructureTNTEffect(String path, int xOffset, int yOffset, int zOffset, int time){
        this.path = path;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.zOffset = zOffset;
        this.time = time;
    }

    public void serverExplosion(IExplosiveEntity entity) {
        placeStructure(0,0,entity);
    }

    @Override
    public void explosionTick(IExplosiveEntity entity){
        if (!(entity.getLevel() instanceof ServerLevel))
            return;
        // Exact equality triggers on one tick only, and a time the fuse never takes never
        // triggers.
        if (entity.getTNTFuse() == time)
            placeStructure(0,0,entity);
    }

    public void placeStructure(int xOffset, int zOffset, IExplosiveEntity entity){
        ServerLevel level = (ServerLevel)entity.getLevel();
        StructureTemplate structure = level.m_215082_().m_230359_(new ResourceLocation("pririlia", path));
        // With stored (4, 1, -2) and zero extras, the two positions are (x + 4, y + 1, z - 2) and
        // (x, y + 1, z). A fresh StructurePlaceSettings and the value 3 are passed every time.
        structure.m_230328_(level, Builds.newBlockPos(entity.getPos().m_82520_(this.xOffset + xOffset, yOffset, this.zOffset + zOffset)), Builds.newBlockPos(entity.getPos().m_82520_(xOffset, yOffset, zOffset)), new StructurePlaceSettings(), entity.getLevel().m_213780_(), 3);

    }

}
