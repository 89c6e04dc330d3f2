// Stand-in for Minecraft's LevelReader: a BlockGetter the level implements.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
