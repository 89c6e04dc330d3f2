// Stand-in for Minecraft's WalkAnimationState: the limb swing is only art, so its speed is not kept.
package net.minecraft.world.entity;

public class WalkAnimationState {
    public void m_267771_(float f) {
    }
}
