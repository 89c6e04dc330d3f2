// Stand-in for Minecraft's SoundSource: only the category this mod plays sounds in.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER
}
