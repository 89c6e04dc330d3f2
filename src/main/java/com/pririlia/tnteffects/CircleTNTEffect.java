/*
 * On detonation this spawns a cube of aimable TNT around the entity, with offsets from -size to
 * size on each axis: 5×5×5 = 125 cells minus the centre gives 124 children. Each child gets its
 * own AimableTNTEffect, that effect's default fuse, m_20334_(0, 0, 0) and m_20242_(true), then
 * joins the server level. The block at the parent's own position is set to Blocks.f_50080_.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.EntityRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class CircleTNTEffect extends PrimedTNTEffect {
  public static final int size = 2;

  @Override
  public void serverExplosion(IExplosiveEntity entity) {
    // The cast requires serverExplosion to run on a server level; a client level would throw
    // ClassCastException.
    ServerLevel level = (ServerLevel) entity.getLevel();
    for(int x = -size; x <= size; x++) {
      for(int y = -size; y <= size; y++) {
        for(int z = -size; z <= size; z++) {
          // Skipping the origin keeps a child from spawning inside the parent's own cell.
          if(!(x == 0 && y == 0 && z == 0)) {
            AimableTNTEffect effect = new AimableTNTEffect();
            PrimedLTNT tnt = new PrimedLTNT(EntityRegistry.AIMABLE_TNT.get(), entity.getLevel(), effect);
            tnt.m_6034_(entity.x() + x, entity.y() + y, entity.z() + z);
            // The fuse is read from the child's AimableTNTEffect, not from this class's 80.
            tnt.setTNTFuse(effect.getDefaultFuse(tnt));
            tnt.m_20334_(0, 0, 0);
            tnt.m_20242_(true);
            level.m_7967_(tnt);
            level.m_46597_(Builds.newBlockPos(entity.x(), entity.y(), entity.z()), Blocks.f_50080_.m_49966_());
          }
        }
      }
    }
  }

  @Override
  public void spawnParticles(IExplosiveEntity entity) {

  }

  /**
   * Repeats every fuse tick the same zero m_20334_ call that each spawned child gets once.
   */
  @Override
  public void explosionTick(IExplosiveEntity entity) {
    ((Entity) entity).m_20334_(0, 0, 0);
  }

  @Override
  public int getDefaultFuse(IExplosiveEntity ent) {
    return 80;
  }

  @Override
  public Block getBlock() {
    return BlockRegistry.CIRCLE_TNT.get();
  }
}
