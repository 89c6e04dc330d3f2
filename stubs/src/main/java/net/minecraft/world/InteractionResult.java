// Stand-in for Minecraft's InteractionResult: only the results this mod and the stand-ins use.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
