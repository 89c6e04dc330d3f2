// Stand-in for Forge's GameData: the block-to-item map.
package net.minecraftforge.registries;

import java.util.Map;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class GameData {
    public static Map<Block, Item> getBlockItemMap() {
        return BlockItem.BY_BLOCK;
    }
}
