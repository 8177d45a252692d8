// Stand-in for the Bukkit configuration API (no registry serves it); the YAML itself is handed on to SnakeYAML.
package org.bukkit.configuration;

/**
 * Thrown when a configuration's text cannot be parsed.
 */
public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
