// Stand-in for Minecraft's ServerLevelAccessor: marker type implemented by ServerLevel.
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
