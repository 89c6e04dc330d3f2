// Stand-in for Forge's ShieldBlockEvent: how much a raised shield blocks.
package net.minecraftforge.event.entity.living;

import net.minecraftforge.eventbus.api.Event;

public class ShieldBlockEvent extends Event {
    private final float blocked;

    public ShieldBlockEvent(float blocked) {
        this.blocked = blocked;
    }

    public float getBlockedDamage() {
        return blocked;
    }

    public boolean shieldTakesDamage() {
        return true;
    }
}
