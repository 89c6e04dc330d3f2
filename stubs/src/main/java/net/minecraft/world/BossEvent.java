// Stand-in for Minecraft's BossEvent: a boss bar's progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private float progress = 1.0F;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }

    /**
     * Ignores the flag, unlike Minecraft, which stores it.
     */
    public BossEvent m_7003_(boolean darkenScreen) {
        return this;
    }

    public float getProgress() {
        return progress;
    }

    public enum BossBarColor {
        RED
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
