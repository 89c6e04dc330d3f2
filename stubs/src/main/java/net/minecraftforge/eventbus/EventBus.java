// Stand-in for Forge's EventBus: dispatches each posted event to every listener whose event type fits.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();

    // type is null for a bare lambda: which event classes it takes is learnt from the cast its proxy makes
    private record Listener(Class<?> type, Consumer<Event> handler, Map<Class<?>, Boolean> accepts) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(null, (Consumer<Event>) listener, new HashMap<>()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(new Listener(type, (Consumer<Event>) listener, null));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            // Methods whose static-ness does not match are skipped here, while Forge throws for
            // them.
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass) {
                Object receiver = isClass ? null : target;
                m.setAccessible(true);
                addListener((Class<Event>) m.getParameterTypes()[0], e -> invoke(m, receiver, e));
            }
        }
    }

    @Override
    public void post(Event event) {
        // Listeners run in the order added and post returns nothing, while Forge orders them by
        // priority and reports whether the event was cancelled.
        for (Listener l : List.copyOf(listeners)) {
            if (l.type != null) {
                if (l.type.isInstance(event)) l.handler.accept(event);
            } else if (l.accepts.getOrDefault(event.getClass(), true)) {
                l.accepts.put(event.getClass(), tryAccept(l.handler, event));
            }
        }
    }

    private static boolean tryAccept(Consumer<Event> handler, Event event) {
        try {
            handler.accept(event);
            return true;
        } catch (ClassCastException e) {
            for (StackTraceElement frame : e.getStackTrace()) {
                if (frame.getClassName().equals(EventBus.class.getName())) return false;
                if (!frame.getClassName().contains("$$Lambda")) throw e;
            }
            throw e;
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (ReflectiveOperationException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e);
        }
    }
}
