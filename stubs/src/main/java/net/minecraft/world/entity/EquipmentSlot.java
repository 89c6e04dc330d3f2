// Stand-in for Minecraft's EquipmentSlot: only the slot this mod names.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    HEAD
}
