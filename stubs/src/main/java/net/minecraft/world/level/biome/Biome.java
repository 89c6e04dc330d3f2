// Stand-in for Minecraft's Biome: the flat world has one biome, this type only names it.
package net.minecraft.world.level.biome;

public class Biome {
}
