// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Every registered handler. An event reaches the handlers registered for
 * exactly its class, in priority order.
 */
public final class HandlerList {

    private static final List<Handler> HANDLERS = new ArrayList<>();

    private HandlerList() {
    }

    /** Registers each @EventHandler method of the listener, private ones too. */
    public static synchronized void register(Listener listener) {
        for (Method m : listener.getClass().getDeclaredMethods()) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null || m.getParameterCount() != 1)
                continue;
            m.setAccessible(true);
            HANDLERS.add(new Handler(listener, m, h.priority()));
        }
        HANDLERS.sort(Comparator.comparing(handler -> handler.priority));
    }

    public static synchronized void unregisterAll(Listener listener) {
        HANDLERS.removeIf(handler -> handler.listener == listener);
    }

    public static void call(Event event) {
        List<Handler> handlers;
        synchronized (HandlerList.class) {
            handlers = new ArrayList<>(HANDLERS);
        }
        for (Handler handler : handlers) {
            // Only handlers for exactly this class run; in Bukkit an EntityDamageEvent handler
            // also receives EntityDamageByEntityEvent, which shares its handler list.
            if (handler.method.getParameterTypes()[0] != event.getClass())
                continue;
            try {
                // Cancelled events still reach every handler, where Bukkit skips those marked
                // ignoreCancelled.
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException e) {
                System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener.getClass().getName());
                (e.getCause() != null ? e.getCause() : e).printStackTrace(System.out);
            }
        }
    }

    private static final class Handler {

        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(Listener listener, Method method, EventPriority priority) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }
}
