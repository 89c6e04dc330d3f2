// Stand-in for Minecraft's ServerBossEvent: a boss bar that keeps the players who see it.
package net.minecraft.server.level;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    /**
     * Only records the player; unlike Minecraft, no boss bar packet is sent.
     */
    public void m_6543_(ServerPlayer p) {
        players.add(p);
    }

    public void m_6539_(ServerPlayer p) {
        players.remove(p);
    }

    @Override
    public ServerBossEvent m_7003_(boolean b) {
        super.m_7003_(b);
        return this;
    }

    public Set<ServerPlayer> getPlayers() {
        return Collections.unmodifiableSet(players);
    }
}
