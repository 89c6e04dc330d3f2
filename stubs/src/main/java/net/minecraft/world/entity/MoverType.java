// Stand-in for Minecraft's MoverType: only the self-propelled move this mod names.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
