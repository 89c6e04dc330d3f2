/*
 * Configured with a mob count and a radius. serverExplosion gives four status effects to every
 * LivingEntity from EnderStaff.getEntitiesInBox within radius times 3.5. It then runs a normal
 * explosion of the radius and a wider one that puts random blocks from getPlaceState into the
 * blast area instead of clearing it. Finally it spawns count EnderMan and count Bee entities at
 * the centre with random velocities.
 */
package com.pririlia.tnteffects;

import com.pririlia.item.EnderStaff;
import com.pririlia.registry.BlockRegistry;
import com.pririlia.registry.ItemRegistry;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class NightmareTNTEffect extends PrimedTNTEffect{
    /**
     * This is the number of each mob spawned.
     */
    int count;
    /**
     * This is the inner blast radius; the outer blast and the effect box use radius times
     * multiplier.
     */
    int radius;
    /**
     * The field is static and not final, so a change affects every instance.
     */
    static double multiplier = 3.5;

    public NightmareTNTEffect(int count, int radius) {
        this.count = count;
        this.radius = radius;
    }

    @Override
    public void serverExplosion(IExplosiveEntity entity) {
        // The cast throws if the level is not a ServerLevel.
        ServerLevel level = (ServerLevel) entity.getLevel();
        // The cast truncates, so radius 10 gives a box of 35 and radius 5 gives 17.
        for(Entity e : EnderStaff.getEntitiesInBox(level, BlockPos.m_274446_(entity.getPos()), null, (int)(radius*multiplier))) {
            if(e instanceof LivingEntity lEntity) {
                // All four effects last 160 ticks; the first two use amplifier 4 and the other two
                // use 1.
                lEntity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 160, 4));
                lEntity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 160, 4));
                lEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 1));
                lEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 1));
            }
        }
        ImprovedExplosion explosion = new ImprovedExplosion(level, (Entity) entity, entity.getPos(), radius);
        explosion.doBlockExplosion(1.1F, 1.1F, 0.2F, 0.6F, false, true);
        explosion.doEntityExplosion(1.0F, false);
        // A wider explosion that places random blocks instead of removing them
        ImprovedExplosion largeExplosion = new ImprovedExplosion(level, (Entity) entity, entity.getPos(), (int)(radius*multiplier));
        largeExplosion.doBlockExplosion(0.9f, 0.9F, 0.5F, 0.5F, true, (l, pos, state, distace) -> {
            // Each cell the outer blast reaches is set to a fresh random pick from getPlaceState.
            l.m_46597_(pos, NightmareTNTEffect.getPlaceState());
        });
        largeExplosion.doEntityExplosion(1.0F, false);
        
        for (int i = 0; i < count; i++) {
            EnderMan enderMan = new EnderMan(EntityType.f_20566_, level);
            enderMan.m_6034_(entity.x(), entity.y(), entity.z());
            // Horizontal velocity is in [-1.5, 1.5) and vertical is in [-0.5, 0.5).
            enderMan.m_20334_((Math.random() - 0.5D) * 3.0D, Math.random() - 0.5D, (Math.random() - 0.5D) * 3.0D);
            enderMan.m_20331_(true);
            enderMan.m_21561_(true);
            // m_45930_ is called after m_6034_ has placed the mob at the centre, so the 32 range
            // is measured from there.
            enderMan.m_6710_(level.m_45930_(enderMan, 32));
            level.m_7967_(enderMan);
        }
        for (int i = 0; i < count; i++) {
            Bee bee = new Bee(EntityType.f_20550_, level);
            bee.m_6034_(entity.x(), entity.y(), entity.z());
            bee.m_20334_((Math.random() - 0.5D) * 3.0D, Math.random() - 0.5D, (Math.random() - 0.5D) * 3.0D);
            bee.m_20331_(true);
            bee.m_21561_(true);
            bee.m_6710_(level.m_45930_(bee, 32));
            level.m_7967_(bee);
        }
    }

    public static BlockState getPlaceState() {
        BlockState placeState = Blocks.f_50016_.m_49966_();
        // The value truncates to 0 to 9 and each value has a case, so the initial f_50016_ is
        // never returned; the odds are 5, 3, 1 and 1 in 10 for f_50135_, f_50450_, f_50730_ and
        // f_50137_.
        switch((int) (Math.random()*10)) {
            case 1, 8, 9:
                placeState = Blocks.f_50450_.m_49966_();
                break;
            case 2:
                placeState = Blocks.f_50730_.m_49966_();
                break;
            case 3, 4, 5, 6, 0:
                placeState = Blocks.f_50135_.m_49966_();
                break;
                case 7:
                placeState = Blocks.f_50137_.m_49966_();
                break;
        }
        return placeState;
    }

    @Override
    public Item getItem() {
        return ItemRegistry.NIGHTMARE_DYNAMITE.get();
    }

    @Override
    public Block getBlock() {
        return BlockRegistry.NIGHTMARE_TNT.get();
    }
}
