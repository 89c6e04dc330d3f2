// Stand-in for Minecraft's GameType: the game modes this mod and the player stand-in name.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
