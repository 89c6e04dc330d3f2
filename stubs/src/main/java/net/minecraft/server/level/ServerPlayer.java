// Stand-in for Minecraft's ServerPlayer: the player on the server side, with its game mode.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public boolean m_143403_(GameType t) {
        return f_8941_.change(t);
    }

    @Override
    protected GameType gameType() {
        return f_8941_.m_9290_();
    }
}
