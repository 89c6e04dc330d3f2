/*
 * Gives the cheese TNT its primed behaviour. On the server explosion it walks a sphere of radius
 * size around the entity. Each block there with explosion resistance below 100 that fails the
 * m_60795_ check is set to the default state of Blocks.f_50056_. Nothing is removed, only
 * replaced, and the fuse is 80 ticks.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ExplosionHelper;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class CheeseTNTEffect extends PrimedTNTEffect {
  final int size;

  public CheeseTNTEffect(int size) {
    this.size = size;
  }

  @Override
  public void serverExplosion(IExplosiveEntity entity) {
    // This explosion is never detonated. It only serves as the explosion argument for the
    // resistance query inside the lambda.
    ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), entity.getPos(), size);
    ExplosionHelper.doSphericalExplosion(entity.getLevel(), entity.getPos(), size, (level, pos, state, distance) -> {
      if (state.getExplosionResistance(level, pos, explosion) < 100 && !state.m_60795_()) {
        level.m_46597_(pos, Blocks.f_50056_.m_49966_());
      }
    });
  }

  @Override
  public void spawnParticles(IExplosiveEntity entity) {

  }

  @Override
  public void explosionTick(IExplosiveEntity entity) {

  }

  @Override
  public Block getBlock() {
    return BlockRegistry.CHEESE_TNT.get();
  }

  @Override
  public int getDefaultFuse(IExplosiveEntity ent) {
    return 80;
  }
}
