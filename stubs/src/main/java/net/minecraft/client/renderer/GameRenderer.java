// Stand-in for Minecraft's GameRenderer: only the hand-rendering flag this mod toggles.
package net.minecraft.client.renderer;

public class GameRenderer {
    private boolean renderHand = true;

    public void m_172736_(boolean b) {
        renderHand = b;
    }

    public boolean isRenderHand() {
        return renderHand;
    }
}
