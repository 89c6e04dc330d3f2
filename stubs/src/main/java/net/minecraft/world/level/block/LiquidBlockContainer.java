// Stand-in for Minecraft's LiquidBlockContainer: marker type the mod's block filters test.
package net.minecraft.world.level.block;

public interface LiquidBlockContainer {
}
