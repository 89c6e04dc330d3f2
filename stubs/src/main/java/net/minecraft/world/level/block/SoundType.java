// Stand-in for Minecraft's SoundType: only the constant this mod names (sounds are not rebuilt).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56740_ = new SoundType();
}
