// Stand-in for Minecraft's ItemLike: marker type for blocks and items.
package net.minecraft.world.level;

public interface ItemLike {
}
