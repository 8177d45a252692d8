// Stand-in for the Bukkit configuration API (no registry serves it); the YAML itself is handed on to SnakeYAML.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationOptions;

/**
 * parseComments and copyHeader are only stored: comments and headers are not kept by this
 * stand-in.
 */
public class FileConfigurationOptions extends ConfigurationOptions {
    private boolean parseComments;
    private boolean copyHeader = true;

    protected FileConfigurationOptions() {
    }

    @Override
    public FileConfigurationOptions copyDefaults(final boolean value) {
        super.copyDefaults(value);
        return this;
    }

    public boolean parseComments() {
        return parseComments;
    }

    public FileConfigurationOptions parseComments(final boolean value) {
        parseComments = value;
        return this;
    }

    public boolean copyHeader() {
        return copyHeader;
    }

    public FileConfigurationOptions copyHeader(final boolean value) {
        copyHeader = value;
        return this;
    }
}
