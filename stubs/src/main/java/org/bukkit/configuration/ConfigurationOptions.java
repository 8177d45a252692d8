// Stand-in for the Bukkit configuration API (no registry serves it); the YAML itself is handed on to SnakeYAML.
package org.bukkit.configuration;

/**
 * With copyDefaults on, paths missing from the configuration take the defaults' values, for the
 * getters with a fallback, getKeys and saving alike.
 */
public class ConfigurationOptions {
    private boolean copyDefaults;

    protected ConfigurationOptions() {
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(final boolean value) {
        copyDefaults = value;
        return this;
    }
}
