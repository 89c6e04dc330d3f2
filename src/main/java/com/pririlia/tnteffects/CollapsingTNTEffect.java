/*
 * On detonation this runs an ImprovedExplosion of radius size. Each affected block with resistance
 * under 200 is set to the Blocks.f_50016_ default, and a FallingBlockEntity carrying the old state
 * is spawned at the block's position. Every entity from m_8583_ within 25 blocks of the TNT then
 * gets an upward push that shrinks with distance.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class CollapsingTNTEffect extends PrimedTNTEffect {
  final int size;

  public CollapsingTNTEffect(int size) {
    this.size = size;
  }

  @Override
  public void serverExplosion(IExplosiveEntity entity) {
    ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), size);
    explosion.doBlockExplosion((level, pos, state, distance) -> {
      // The lambda's state was captured before the cell is overwritten, so the falling entity
      // carries the original block.
      if(state.getExplosionResistance(level, pos, explosion) < 200) {
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        Class<?>[] parameters;
        parameters = new Class<?>[] {Level.class, double.class, double.class, double.class, BlockState.class};
        try {
          // The constructor is reached by reflection with setAccessible. If lookup or creation
          // throws, the stack trace is printed and that block is only cleared, with no falling
          // entity.
          Constructor<FallingBlockEntity> sandConstructor = FallingBlockEntity.class.getDeclaredConstructor(parameters);
          sandConstructor.setAccessible(true);
          try {
            // x and z get +0.5 to centre the entity on the block, while y stays at the block's
            // bottom.
            FallingBlockEntity sand = sandConstructor.newInstance(level, (pos.m_123341_()+0.5F), pos.m_123342_(), (pos.m_123343_()+0.5F), state);
            level.m_7967_(sand);
          } catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException | InstantiationException ex1) {
            ex1.printStackTrace();
          }
        } catch(SecurityException | NoSuchMethodException ex2) {
          ex2.printStackTrace();
        }
      }
    });
    ServerLevel level = (ServerLevel) entity.getLevel();
    for(Entity mob : level.m_8583_()) {
      double lx = mob.m_20185_()-entity.x();
      double ly = mob.m_20186_()-entity.y();
      double lz = mob.m_20189_()-entity.z();
      double distance = Math.sqrt(lx * lx + ly * ly + lz * lz);
      // Entities 25 or more blocks from the TNT are left untouched.
      if(distance < 25.0D) {
        // The push is explosion.size/1.6/distance^0.58, capped at 4.6. With size 20 at distance 10
        // this is 12.5/3.80 ≈ 3.29, while at distance 1 it would be 12.5 and is capped to 4.6.
        mob.m_246865_(new Vec3(0.0D, Math.min(explosion.size/1.6/Math.pow(distance, 0.58), 4.6D), 0.0D));
        mob.f_19864_ = true;
      }
    }
  }

  @Override
  public void spawnParticles(IExplosiveEntity entity) {

  }

  @Override
  public Block getBlock() {
    return BlockRegistry.COLLAPSING_TNT.get();
  }
}
