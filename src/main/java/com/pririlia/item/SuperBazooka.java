/*
 * Fires a burst of up to nine primed explosives built from the LTNTBlock item held in the off
 * hand, faster and more scattered than a single shot. m_7203_ runs m_5929_ once and reports
 * SUCCESS. m_5929_ repeats the whole check, spawn, launch and consume sequence nine times on the
 * same off-hand stack. The burst stops early once the off-hand item is no longer a BlockItem for
 * an LTNTBlock, or explode returns null.
 */
package com.pririlia.item;

import luckytntlib.block.LTNTBlock;
import luckytntlib.entity.PrimedLTNT;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class SuperBazooka extends Item {

    public SuperBazooka(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        // As with Bazooka, the held count is passed as timeTillEnd, which m_5929_ never reads.
        m_5929_(player.m_9236_(), player, player.m_21120_(hand), player.m_21120_(hand).m_41613_());
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.m_21120_(hand));
    }

    @Override
    public void m_5929_(Level currentLevel, LivingEntity entity, ItemStack stack, int timeTillEnd) {
        if (currentLevel.m_5776_())
            return;
        ItemStack offhandStack = entity.m_21120_(InteractionHand.OFF_HAND);

        // The type checks sit inside the loop so every shot re-validates the off-hand after the
        // previous one took an item; return rather than continue ends the whole burst.
        for (int i = 0; i < 9; i++) {
            if (!(offhandStack.m_41720_() instanceof BlockItem blockItem))
                return;
            if (!(blockItem.m_40614_() instanceof LTNTBlock ltntBlock))
                return;

            // Every shot spawns at the same offset from the entity (-0.5, +1.6, -0.5); a null from
            // explode stops the remaining shots.
            PrimedLTNT tnt = ltntBlock.explode(currentLevel, false, entity.m_20185_() - 0.5, entity.m_20186_() + 1.6, entity.m_20189_() - 0.5, entity);
            if (tnt == null) return;

            // The direction is recomputed on each pass though the angles do not change within one
            // call; all nine shots share it before jitter.
            float dx = -Mth.m_14031_(entity.m_146908_() * 0.017453292F) * Mth.m_14089_(entity.m_146909_() * 0.017453292F);
            float dy = -Mth.m_14031_(entity.m_146909_() * 0.017453292F);
            float dz = Mth.m_14089_(entity.m_146908_() * 0.017453292F) * Mth.m_14089_(entity.m_146909_() * 0.017453292F);

            double speed = 2.5;
            double random = 0.8;

            // Speed 2.5 and a jitter of (random − 0.5) × 0.8, within ±0.4 per axis, spread the
            // nine shots much wider than Bazooka's ±0.121.
            tnt.m_20334_(dx * speed + (Math.random() - 0.5) * random, dy * speed + (Math.random() - 0.5) * random, dz * speed + (Math.random() - 0.5) * random);
            if (ltntBlock.randomizedFuseUponExploded())
                tnt.m_32085_((int) (tnt.m_32100_() * 0.9 - 15));

            currentLevel.m_7967_(tnt);

            // A Player with m_7500_ false can lose up to nine items per call; for other users
            // nothing is taken, so all nine shots come from one item.
            if (entity instanceof Player player && !player.m_7500_())
                offhandStack.m_41774_(1);
        }
    }
}
