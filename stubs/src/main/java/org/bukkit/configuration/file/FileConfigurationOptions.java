// Stand-in for the Bukkit configuration API (no registry serves it); the YAML itself is handed on to SnakeYAML.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationOptions;

/**
 * parseComments and copyHeader change nothing: comments and headers are not kept by this
 * stand-in.
 */
public class FileConfigurationOptions extends ConfigurationOptions {
    protected FileConfigurationOptions() {
    }

    @Override
    public FileConfigurationOptions copyDefaults(final boolean value) {
        super.copyDefaults(value);
        return this;
    }

    public FileConfigurationOptions parseComments(final boolean value) {
        return this;
    }

    public FileConfigurationOptions copyHeader(final boolean value) {
        return this;
    }
}
