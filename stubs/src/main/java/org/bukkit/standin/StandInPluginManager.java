// Stand-in for the Bukkit server (no registry serves it): the plugin list and the event bus.
package org.bukkit.standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class StandInPluginManager implements PluginManager {
    public record Registration(Class<? extends Event> type, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {}

    private final StandInCraftServer server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    StandInPluginManager(StandInCraftServer server) { this.server = server; }

    synchronized void add(Plugin plugin) { plugins.put(plugin.getName().toLowerCase(), plugin); }
    synchronized void remove(Plugin plugin) { plugins.values().remove(plugin); }
    List<Registration> registrations() { return registrations; }

    @Override public synchronized Plugin getPlugin(String name) { return plugins.get(name.toLowerCase()); }
    @Override public synchronized Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    public void unregister(Predicate<Registration> which) { registrations.removeIf(which); }

    /**
     * Bukkit throws IllegalPluginAccessException when a listener or event is registered for a
     * plugin that is not enabled, but this stub makes no such check in registerEvents or
     * registerEvent.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null || m.isBridge() || m.isSynthetic() || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            registerEvent(m.getParameterTypes()[0].asSubclass(Event.class), listener, h.priority(), (l, e) -> {
                try {
                    m.invoke(l, e);
                } catch (InvocationTargetException ex) {
                    throw new EventException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new EventException(ex);
                }
            }, plugin, h.ignoreCancelled());
        }
    }

    @Override
    public synchronized void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
        List<Registration> all = new ArrayList<>(registrations);
        all.add(new Registration(event, listener, priority, executor, plugin, ignoreCancelled));
        all.sort(Comparator.comparing(Registration::priority));
        registrations.clear();
        registrations.addAll(all);
    }

    /**
     * Bukkit throws IllegalStateException when an asynchronous event is fired from the main thread
     * or a synchronous one from another thread, but this stub makes neither check and runs every
     * handler on the caller's thread.
     */
    @Override
    public void callEvent(Event event) {
        for (Registration r : registrations) {
            if (!r.type().isInstance(event) || !r.plugin().isEnabled()) continue;
            if (r.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                r.executor().execute(r.listener(), event);
            } catch (Throwable t) {
                Throwable cause = t instanceof EventException && t.getCause() != null ? t.getCause() : t;
                server.severe(r.plugin().getName() + " failed on " + event.getEventName(), cause);
            }
        }
    }
}
