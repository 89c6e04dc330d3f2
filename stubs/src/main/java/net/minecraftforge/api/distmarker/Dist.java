// Stand-in for Forge's Dist: only the side this mod names.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
