// Stand-in for Minecraft's SpriteSet: a particle's sprite frames; the sprites are art and not loaded.
package net.minecraft.client.particle;

public interface SpriteSet {
}
