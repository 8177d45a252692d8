// Stand-in for the Bukkit configuration API (no registry serves it); the YAML itself is handed on to SnakeYAML.
package org.bukkit.configuration;

/**
 * A configuration held in memory only.
 */
public class MemoryConfiguration extends MemorySection implements Configuration {
    private Configuration defaults;
    protected ConfigurationOptions options;

    @Override
    public void setDefaults(final Configuration defaults) {
        this.defaults = defaults;
    }

    @Override
    public Configuration getDefaults() {
        return defaults;
    }

    @Override
    public ConfigurationOptions options() {
        if (options == null) {
            options = new ConfigurationOptions();
        }
        return options;
    }
}
