// Stand-in for Minecraft's ServerPlayerGameMode: the game mode of a server player, survival by default.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType mode = GameType.SURVIVAL;

    public GameType m_9290_() {
        return mode;
    }

    boolean change(GameType type) {
        if (type == mode) return false;
        mode = type;
        return true;
    }
}
