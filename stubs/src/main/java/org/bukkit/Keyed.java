// Stand-in for the Bukkit API (no registry serves it): something named by a namespaced key.
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}
