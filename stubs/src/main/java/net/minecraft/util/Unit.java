// Stand-in for Minecraft's Unit: the single placeholder value.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
