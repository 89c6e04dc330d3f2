// Stand-in for Minecraft's HitResult: the common type of block and entity hits.
package net.minecraft.world.phys;

public abstract class HitResult {
}
