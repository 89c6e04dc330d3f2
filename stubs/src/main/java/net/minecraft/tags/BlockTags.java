// Stand-in for Minecraft's BlockTags: the block tags this mod asks about.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> f_13041_ = create("flowers");
    public static final TagKey<Block> f_13070_ = create("wither_immune");
    public static final TagKey<Block> f_13106_ = create("logs");
    public static final TagKey<Block> f_144280_ = create("mineable/axe");
    public static final TagKey<Block> f_215821_ = create("completes_find_tree_tutorial");
    public static final TagKey<Block> f_278411_ = create("replaceable");

    private static TagKey<Block> create(String name) {
        return new TagKey<>(Registries.BLOCK, new ResourceLocation(name));
    }
}
