// Stand-in for Minecraft's BlockItem: an item that places a block; each one records itself in BY_BLOCK.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Block block;

    public BlockItem(Block block, Item.Properties p) {
        super(p);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() {
        return block;
    }
}
