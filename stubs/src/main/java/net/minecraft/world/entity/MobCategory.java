// Stand-in for Minecraft's MobCategory: the spawn categories named when entity types are built.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
