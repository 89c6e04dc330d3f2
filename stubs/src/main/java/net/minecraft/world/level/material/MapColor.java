// Stand-in for Minecraft's MapColor: only the constants this mod names (maps are not rebuilt).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283913_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283947_ = new MapColor();
}
