/*
 * Fires one primed explosive built from the LTNTBlock item held in the off hand, launched along
 * the user's facing direction with a small random spread. m_7203_ runs the firing step m_5929_
 * once and reports SUCCESS. m_5929_ does nothing when m_5776_ is true. Otherwise it gets a
 * PrimedLTNT from LTNTBlock.explode, sets its motion, may shorten its fuse value, adds it to the
 * level and takes one item from the off-hand stack when a Player with m_7500_ false fired it.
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

public class Bazooka extends Item {

    public Bazooka(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        // The held stack's m_41613_ is passed as timeTillEnd, which m_5929_ never reads; the level
        // used is the player's own m_9236_, not the level parameter.
        m_5929_(player.m_9236_(), player, player.m_21120_(hand), player.m_21120_(hand).m_41613_());
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.m_21120_(hand));
    }

    @Override
    public void m_5929_(Level currentLevel, LivingEntity entity, ItemStack stack, int timeTillEnd) {
        if (currentLevel.m_5776_())
            return;
        ItemStack offhandStack = entity.m_21120_(InteractionHand.OFF_HAND);

        // Any off-hand item that is not a BlockItem whose m_40614_ is an LTNTBlock makes the call
        // a no-op, so nothing is consumed.
        if (!(offhandStack.m_41720_() instanceof BlockItem blockItem))
            return;
        if (!(blockItem.m_40614_() instanceof LTNTBlock ltntBlock))
            return;

        // The spawn point is the entity position shifted by -0.5 on x and z and +1.6 on y; a null
        // from explode ends the shot before any item is taken.
        PrimedLTNT tnt = ltntBlock.explode(currentLevel, false, entity.m_20185_() - 0.5, entity.m_20186_() + 1.6, entity.m_20189_() - 0.5, entity);
        if (tnt == null) return;

        // Both angles read from the entity are multiplied by 0.017453292 (π/180), turning degrees
        // into radians before the three direction components are formed.
        float dx = -Mth.m_14031_(entity.m_146908_() * 0.017453292F) * Mth.m_14089_(entity.m_146909_() * 0.017453292F);
        float dy = -Mth.m_14031_(entity.m_146909_() * 0.017453292F);
        float dz = Mth.m_14089_(entity.m_146908_() * 0.017453292F) * Mth.m_14089_(entity.m_146909_() * 0.017453292F);

        double speed = 1.7;
        double random = 0.242;

        // Each axis gets direction × 1.7 plus a jitter of (random − 0.5) × 0.242, which lies in
        // [-0.121, 0.121).
        tnt.m_20334_(dx * speed + (Math.random() - 0.5) * random, dy * speed + (Math.random() - 0.5) * random, dz * speed + (Math.random() - 0.5) * random);
        if (ltntBlock.randomizedFuseUponExploded())
            tnt.m_32085_((int) (tnt.m_32100_() * 0.9 - 15));

        currentLevel.m_7967_(tnt);

        // Only Player users with m_7500_ false lose an item, so other living entities can fire
        // without consuming anything.
        if (entity instanceof Player player && !player.m_7500_())
            offhandStack.m_41774_(1);
    }
}
