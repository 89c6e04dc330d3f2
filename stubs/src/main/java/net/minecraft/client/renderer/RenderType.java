// Stand-in for Minecraft's RenderType: only identities, no GL state.
package net.minecraft.client.renderer;

public abstract class RenderType {
    private static final RenderType LIGHTNING = new RenderType() {};
    private static final RenderType SOLID = new RenderType() {};

    public static RenderType m_110502_() {
        return LIGHTNING;
    }

    public static RenderType solid() {
        return SOLID;
    }
}
