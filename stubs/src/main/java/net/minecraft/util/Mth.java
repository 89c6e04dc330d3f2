// Stand-in for Minecraft's Mth: only the maths helpers this mod calls.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin, unlike Minecraft's table lookup.
     */
    public static float m_14031_(float a) {
        return (float) Math.sin(a);
    }

    public static float m_14089_(float a) {
        return (float) Math.cos(a);
    }

    public static float m_14036_(float v, float lo, float hi) {
        return v < lo ? lo : Math.min(v, hi);
    }
}
