// Stand-in for Forge's Event: the base of every event; nothing here cancels one.
package net.minecraftforge.eventbus.api;

public class Event {
    public boolean isCanceled() {
        return false;
    }
}
