// Stand-in for the Bukkit API (no registry serves it): version internals.
package org.bukkit;

public interface UnsafeValues {
    int getDataVersion();
}
