// Stand-in for Minecraft's BucketPickup: marker type the mod's block filters test.
package net.minecraft.world.level.block;

public interface BucketPickup {
}
