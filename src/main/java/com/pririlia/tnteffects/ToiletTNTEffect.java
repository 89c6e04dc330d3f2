/*
 * On explosion, traps each living entity within distance blocks of the TNT. The entity is moved to
 * the centre of its block, and a small enclosure is written around it. Particle spawning is turned
 * off.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ToiletTNTEffect extends PrimedTNTEffect {
    final int distance;

    public ToiletTNTEffect(int distance) {
        this.distance = distance;
    }

    @Override
    public void serverExplosion(IExplosiveEntity entity) {
        ServerLevel level = (ServerLevel) ((Entity) entity).m_9236_();
        for (Entity mob : level.m_8583_()) {
            if (!(mob instanceof LivingEntity)) continue;
            // Math.floor before the cast keeps negative coordinates in the right block: -0.3
            // floors to -1, while a bare cast would give 0.
            int x = (int) Math.floor(mob.m_20185_());
            int y = (int) Math.floor(mob.m_20186_());
            int z = (int) Math.floor(mob.m_20189_());

            double lx = mob.m_20185_() - entity.x();
            double ly = mob.m_20186_() - entity.y();
            double lz = mob.m_20189_() - entity.z();
            // This local distance shadows the field, so the radius test below must use
            // this.distance.
            double distance = Math.sqrt(lx * lx + ly * ly + lz * lz);
            if (distance < this.distance) {
                // Adding 0.5 to x and z puts the entity in the middle of the block whose
                // surroundings are set next.
                mob.m_6034_(x + 0.5, y, z + 0.5);
                mob.f_19864_ = true;

                // The feet cell and the cell above it get f_49990_. The cell over the head and the
                // four side neighbours at both heights get f_50069_, nine blocks in all. The cell
                // underneath gets f_50135_. Each write replaces whatever was at that position.
                level.m_46597_(new BlockPos(x, y, z), Blocks.f_49990_.m_49966_());
                level.m_46597_(new BlockPos(x, y + 1, z), Blocks.f_49990_.m_49966_());
                level.m_46597_(new BlockPos(x, y + 2, z), Blocks.f_50069_.m_49966_());
                level.m_46597_(new BlockPos(x + 1, y, z), Blocks.f_50069_.m_49966_());
                level.m_46597_(new BlockPos(x + 1, y + 1, z), Blocks.f_50069_.m_49966_());
                level.m_46597_(new BlockPos(x - 1, y, z), Blocks.f_50069_.m_49966_());
                level.m_46597_(new BlockPos(x - 1, y + 1, z), Blocks.f_50069_.m_49966_());
                level.m_46597_(new BlockPos(x, y, z + 1), Blocks.f_50069_.m_49966_());
                level.m_46597_(new BlockPos(x, y + 1, z + 1), Blocks.f_50069_.m_49966_());
                level.m_46597_(new BlockPos(x, y, z - 1), Blocks.f_50069_.m_49966_());
                level.m_46597_(new BlockPos(x, y + 1, z - 1), Blocks.f_50069_.m_49966_());

                level.m_46597_(new BlockPos(x, y - 1, z), Blocks.f_50135_.m_49966_());

            }
        }
    }

    @Override
    public void spawnParticles(IExplosiveEntity entity) {

    }

    @Override
    public Block getBlock() {
        return BlockRegistry.TOILET_TNT.get();
    }
}
