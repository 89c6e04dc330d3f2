package com.pririlia.tnteffects;

import java.util.function.Supplier;

import luckytntlib.util.IExplosiveEntity;
import luckytntlib.util.explosions.ImprovedExplosion;
import luckytntlib.util.tnteffects.PrimedTNTEffect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Plain blast of the "N×" TNTs and dynamites: n times the blast volume of a vanilla TNT, so the
 * size is 4 times the cube root of n. For example n 1000 gives size 40. Also the small plain
 * blast of the ids that have no effect of their own.
 */
public class MultipliedTNTEffect extends PrimedTNTEffect {

    final float size;
    /**
     * Either may be null; the entity then shows the default look for it.
     */
    final Supplier<? extends Block> block;
    final Supplier<? extends Item> item;

    public MultipliedTNTEffect(double n, Supplier<? extends Block> block, Supplier<? extends Item> item) {
        // Blast volume grows with the cube of the size, so n times the volume needs cbrt(n) times
        // the size of 4. For example, n 8 gives size 8 and n 0 gives size 0.
        this.size = (float) (4 * Math.cbrt(n));
        this.block = block;
        this.item = item;
    }

    @Override
    public void serverExplosion(IExplosiveEntity entity) {
        ImprovedExplosion explosion = new ImprovedExplosion(entity.getLevel(), (Entity) entity, entity.getPos(), size);
        explosion.doBlockExplosion();
        explosion.doEntityExplosion(explosion.size, true);
    }

    @Override
    public Block getBlock() {
        // The supplier is only resolved here, on each call, and not in the constructor, so it may
        // name an entry that is registered later. getItem works the same way.
        return block == null ? super.getBlock() : block.get();
    }

    @Override
    public Item getItem() {
        return item == null ? super.getItem() : item.get();
    }
}
