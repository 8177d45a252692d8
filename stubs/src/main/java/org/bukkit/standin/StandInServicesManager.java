// Stand-in for the Bukkit server (no registry serves it): the services manager.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

public class StandInServicesManager implements ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

    @Override
    public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // Bukkit also fires a ServiceRegisterEvent here and a ServiceUnregisterEvent on
        // unregisterAll; this stub fires neither.
        providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
        providers.sort(null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> Collection<RegisteredServiceProvider<T>> getRegistrations(Class<T> service) {
        List<RegisteredServiceProvider<T>> found = new ArrayList<>();
        for (RegisteredServiceProvider<?> p : providers) if (p.getService() == service) found.add((RegisteredServiceProvider<T>) p);
        return found;
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return getRegistrations(service).stream().findFirst().orElse(null);
    }

    @Override
    public synchronized void unregisterAll(Plugin plugin) { providers.removeIf(p -> p.getPlugin() == plugin); }
}
