// Stand-in for Forge's IEventBus: listeners by lambda, by explicit type, or by @SubscribeEvent scan.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    void register(Object target);

    void post(Event event);
}
