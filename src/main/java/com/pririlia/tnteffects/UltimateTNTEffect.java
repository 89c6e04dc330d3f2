/*
 * On explosion, scatters up to count randomly picked mod TNTs outward in an even ring. During the
 * last ticks of its 80-tick fuse, it also spawns a plain PrimedTnt with zero fuse below itself
 * each tick. Particle spawning is turned off.
 */
package com.pririlia.tnteffects;

import com.pririlia.registry.BlockRegistry;
import com.pririlia.unluckytntmod.PririLiaMod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import luckytntlib.block.LTNTBlock;
import luckytntlib.entity.PrimedLTNT;
import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

public class UltimateTNTEffect extends PrimedTNTEffect
{
    final int count;
    final int distance;

    public UltimateTNTEffect(int count, int distance)
    {
        this.count = count;
        this.distance = distance;
    }

    @Override
    public void spawnParticles(IExplosiveEntity entity)
    {

    }

    @Override
    public void serverExplosion(IExplosiveEntity entity)
    {

        ServerLevel level = (ServerLevel) entity.getLevel();
        // The local angleStep is the angle step in radians, and it also sets the launch
        // speed; for example count 8 gives pi/4, about 0.785.
        double angleStep = Math.PI * 2d / count;
        // The angle is raised before use, so the first launch points at -pi + angleStep and the
        // last at exactly pi, covering one full circle.
        double angle = -Math.PI;
        for (int i = 0; i < count; i++)
        {
            try
            {
                angle += angleStep;

                // The pool is rebuilt on every iteration by flattening all lists in TNTLists. An
                // empty pool makes nextInt(0) throw IllegalArgumentException, which the catch
                // below does not handle.
                Collection<List<RegistryObject<LTNTBlock>>> lists = PririLiaMod.RH.TNTLists.values();
                List<RegistryObject<LTNTBlock>> iterationList = new ArrayList<>();
                for (List<RegistryObject<LTNTBlock>> list : lists)
                {
                    iterationList.addAll(list);
                }
                Random random = new Random();
                RegistryObject<?> block = iterationList.get(random.nextInt(iterationList.size()));
                // Three TNTs are refused by reference. A refused pick still uses up its slot and
                // angle, so fewer than count TNTs may be launched.
                if (block == BlockRegistry.ENERGY_TNT || block == BlockRegistry.UNLUCKY_TNT || block == BlockRegistry.TORNADO_TNT) { continue; }
                PrimedLTNT tnt = ((LTNTBlock) block.get()).explode(level, false, entity.x(), entity.y(), entity.z(), entity.owner());
                if (tnt == null)
                {
                    // A null result skips just this TNT.
                    continue;
                }
                tnt.m_6034_(entity.x(), entity.y(), entity.z());
                // The vector (sin, 0, cos) times angleStep has length angleStep, so a larger count
                // launches every TNT more slowly.
                tnt.m_20334_(Math.sin(angle) * angleStep, 0, Math.cos(angle) * angleStep);
                tnt.m_32085_(160);
                level.m_7967_(tnt);
            }
            catch(ClassCastException e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void explosionTick(IExplosiveEntity entity)
    {
        if (!(entity.getLevel() instanceof ServerLevel level)) return;
        // The test passes on each tick while the fuse is below 22, so the final ticks each add one
        // PrimedTnt 2.42069 below the centre, passed 0 through m_32085_.
        if (entity.getTNTFuse() < 22)
        {
            PrimedTnt tnt = new PrimedTnt(level, entity.x(), entity.y()-2.42069, entity.z(), entity.owner());
            tnt.m_32085_(0);
            level.m_7967_(tnt);
        }
    }

    @Override
    public int getDefaultFuse(IExplosiveEntity ent)
    {
        return 80;
    }

    @Override
    public Block getBlock()
    {
        return BlockRegistry.ULTIMATE_TNT.get();
    }
}
