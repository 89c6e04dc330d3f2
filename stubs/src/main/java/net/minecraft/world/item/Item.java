// Stand-in for Minecraft's Item (with Forge's onStopUsing): only the members this mod calls or overrides.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Item.Properties p) {
        // Only the stack size is taken from the properties here; Minecraft's item also takes
        // durability, rarity, food and more from them.
        maxStackSize = p.maxStackSize;
    }

    public int maxStackSize() {
        return maxStackSize;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public void m_5929_(Level level, LivingEntity e, ItemStack s, int remaining) {
    }

    public void m_5551_(ItemStack s, Level level, LivingEntity e, int remaining) {
    }

    public UseAnim m_6164_(ItemStack s) {
        return UseAnim.NONE;
    }

    public int m_8105_(ItemStack s) {
        return 0;
    }

    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Item.Properties m_41487_(int n) {
            maxStackSize = n;
            return this;
        }
    }
}
