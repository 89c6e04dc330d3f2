/*
 * On detonation this lifts the entity to size+1 below the level's m_151558_ height and fills a
 * ball of radius size+0.5 there with Blocks.f_50352_. It then drops the ball one (x, z) column at
 * a time. For each column inside the ball, moveDown copies 2*size+1 = 19 cells upward from the
 * ball's lowest cell onto the height returned by getTopToDownBlock, clearing each source cell
 * after its copy. getTopToDownBlock scans down past cells failing m_60795_, liquid and water-plant
 * block classes and four block tags.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.util.Builds;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BubbleColumnBlock;
import net.minecraft.world.level.block.CoralFanBlock;
import net.minecraft.world.level.block.KelpPlantBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SeagrassBlock;
import net.minecraft.world.level.block.TallSeagrassBlock;
import net.minecraft.world.level.block.state.BlockState;

public class ClaySphereEffect extends PrimedTNTEffect {
  static final int size = 9;

  @Override
  public void serverExplosion(IExplosiveEntity entity) {
    ((Entity) entity).m_6034_(entity.x(), entity.getLevel().m_151558_()-size-1, entity.z());

    for(int x = -size; x <= size; x++) {
      for(int y = -size; y <= size; y++) {
        for(int z = -size; z <= size; z++) {
          double distance = Math.sqrt(x*x+y*y+z*z);
          // The extra 0.5 rounds the surface. For example, (9,3,0) has distance about 9.49 and is
          // filled, while (9,4,0) has about 9.85 and is not.
          if(distance  <= size+0.5) {
            entity.getLevel().m_46597_(Builds.newBlockPos(entity.x()+x, entity.y()+y, entity.z()+z), Blocks.f_50352_.m_49966_());
          }
        }
      }
    }
    for(int x = -size; x <= size; x++) {
      for(int z = -size; z <= size; z++) {
        // Lowest sphere cell in this column; e.g. x=0, z=0 gives -(int)9.5 = -9. Corners outside
        // the sphere hold none of it and are not moved.
        if(x*x+z*z > (size+0.5)*(size+0.5)) continue;
        int yOffset = (int) -Math.sqrt((size+0.5)*(size+0.5)-x*x-z*z);
        moveDown(entity, x, yOffset, z);
      }
    }
  }

  /**
   * The copy goes from the bottom up, and moveY is found once before any cell moves, so the
   * landing scan sees the ground as it was.
   */
  public void moveDown(IExplosiveEntity entity, int xOffset, int yOffset, int zOffset) {
    double x = entity.x()+xOffset;
    double y = entity.y()+yOffset;
    double z = entity.z()+zOffset;
    int moveY = getTopToDownBlock(entity, xOffset, zOffset);
    // Every column copies a full diameter, so edge columns, whose ball part is shorter, also carry
    // the cells above the ball.
    for(int i = 0; i <= size*2; i++) {
      BlockPos pos = Builds.newBlockPos(x,y+i,z);
      BlockState state = entity.getLevel().m_8055_(pos);
      BlockPos placePos = Builds.newBlockPos(x, moveY+i, z);
      entity.getLevel().m_46597_(placePos, state);
      entity.getLevel().m_7471_(pos, false);
    }
  }

  // Scans down from below the build limit for the first solid, non-liquid, non-plant block
  public int getTopToDownBlock(IExplosiveEntity entity, int xOffset, int zOffset) {
    Level level = entity.getLevel();
    double x = entity.x()+xOffset;
    double z = entity.z()+zOffset;
    if(!level.m_5776_()) {
      // The scan starts by checking offY-1 = height - 2*size - 2, the row just under the ball's
      // bottom, so the ball's own blocks are never found. For example, with height 320 the first
      // checked row is 300.
      for(int offY = entity.getLevel().m_151558_()-size*2-1; offY >= level.m_141937_(); offY--) {
        BlockPos pos = Builds.newBlockPos(x, offY-1, z);
        BlockState state = level.m_8055_(pos);
        if(!state.m_60795_() && !(state.m_60734_() instanceof LiquidBlock) && !(state.m_60734_() instanceof KelpPlantBlock) && !(state.m_60734_() instanceof SeagrassBlock)
            && !(state.m_60734_() instanceof TallSeagrassBlock) && !(state.m_60734_() instanceof CoralFanBlock) && !(state.m_60734_() instanceof LiquidBlockContainer)
            && !(state.m_60734_() instanceof BubbleColumnBlock) && !state.m_204336_(BlockTags.f_278411_) && !state.m_204336_(BlockTags.f_13035_) && !state.m_204336_(BlockTags.f_215821_) && !state.m_204336_(BlockTags.f_13041_)) {
          // Returning offY rather than offY-1 places the first copied cell directly on top of the
          // found block.
          return offY;
        }
      }
    }
    // On the client, or when no block qualifies down to m_141937_, the column lands at that lowest
    // height.
    return level.m_141937_();
  }

  @Override
  public int getDefaultFuse(IExplosiveEntity ent) {
    return 100;
  }


  @Override
  public Block getBlock() {
    return BlockRegistry.TERRACOTTA_SPHERE.get();
  }
}
