// Stand-in for Minecraft's BlockPlaceContext: a use-on context that places a block.
package net.minecraft.world.item.context;

public class BlockPlaceContext extends UseOnContext {
}
