// Stand-in for the Bukkit configuration API (no registry serves it); the YAML itself is handed on to SnakeYAML.
package org.bukkit.configuration;

/**
 * The root section of a configuration, with an optional defaults configuration behind it.
 */
public interface Configuration extends ConfigurationSection {

    void setDefaults(Configuration defaults);

    Configuration getDefaults();

    ConfigurationOptions options();
}
