// Stand-in for Minecraft's Items: the vanilla items this mod uses, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_42648_ = register("rabbit_foot");
    public static final Item f_42649_ = register("rabbit_hide");
    public static final Item f_42697_ = register("rabbit");

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.ITEM.register(new ResourceLocation(name), item);
        return item;
    }
}
