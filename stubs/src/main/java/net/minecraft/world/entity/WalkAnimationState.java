// Stand-in for Minecraft's WalkAnimationState: the limb-swing speed a hurt mob sets.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public void m_267771_(float f) {
        speed = f;
    }
}
