// Stand-in for Minecraft's SimpleWaterloggedBlock: marker type the mod's block filters test.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock extends BucketPickup, LiquidBlockContainer {
}
