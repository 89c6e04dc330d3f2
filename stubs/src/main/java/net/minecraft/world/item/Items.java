// Stand-in for Minecraft's Items: the vanilla items this mod uses and the block items of the vanilla blocks here, under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import java.util.Set;

public class Items {
    public static final Item f_42648_ = register("rabbit_foot");
    public static final Item f_42649_ = register("rabbit_hide");
    public static final Item f_42697_ = register("rabbit");

    static {
        Set<Block> noItem = Set.of(Blocks.f_50016_, Blocks.f_49990_, Blocks.f_49991_, Blocks.f_50083_, Blocks.f_50084_, Blocks.TALL_SEAGRASS);
        for (ResourceLocation id : BuiltInRegistries.f_256975_.keySet())
            if (id.namespace().equals("minecraft") && !noItem.contains(BuiltInRegistries.f_256975_.get(id)))
                BuiltInRegistries.ITEM.register(id, new BlockItem(BuiltInRegistries.f_256975_.get(id), new Item.Properties()));
    }

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.ITEM.register(new ResourceLocation(name), item);
        return item;
    }
}
