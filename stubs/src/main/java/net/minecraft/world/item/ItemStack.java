// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack();

    private final Item item;
    private int count;

    private ItemStack() {
        this.item = null;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item instanceof Block block ? BlockItem.BY_BLOCK.get(block) : (Item) item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        // An empty stack gives null here, unlike Minecraft, which gives the air item.
        return m_41619_() ? null : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void grow(int n) {
        count += n;
    }

    public void m_41774_(int n) {
        count -= n;
    }
}
