// Stand-in for the Bukkit API (no registry serves it): removes listeners from the running server.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.standin.StandInPluginManager;

public final class HandlerList {
    private HandlerList() {}

    public static void unregisterAll(Listener listener) { ((StandInPluginManager) Bukkit.getPluginManager()).unregister(r -> r.listener() == listener); }
}
