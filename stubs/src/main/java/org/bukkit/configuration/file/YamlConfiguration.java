// Stand-in for the Bukkit configuration API (no registry serves it); the YAML itself is handed on to SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A configuration kept as YAML: block style, 2-space indent, keys in insertion order.
 */
public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        // SafeConstructor builds only plain maps, lists and scalars. A map with a "==" type key,
        // which Bukkit's constructor rebuilds into a ConfigurationSerializable object, therefore
        // loads here as a plain nested section.
        return new Yaml(new SafeConstructor(new LoaderOptions()), new Representer(options), options);
    }

    @Override
    public String saveToString() {
        final Map<String, Object> values = toMap();
        return values.isEmpty() ? "" : yaml().dump(values);
    }

    @Override
    public void loadFromString(final String contents) throws InvalidConfigurationException {
        final Object loaded;
        try {
            loaded = yaml().load(contents);
        } catch (final YAMLException e) {
            throw new InvalidConfigurationException("Invalid YAML: " + e.getMessage(), e);
        }
        if (loaded != null && !(loaded instanceof Map)) {
            throw new InvalidConfigurationException("The top level of the YAML is not a map", null);
        }
        map.clear();
        if (loaded != null) {
            putAll((Map<?, ?>) loaded);
        }
    }

    /** A missing file gives an empty configuration; a broken one gives an empty one and a warning. */
    public static YamlConfiguration loadConfiguration(final File file) {
        final YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (final FileNotFoundException ignored) {
            // Nothing to read yet.
        } catch (final IOException | InvalidConfigurationException e) {
            // Bukkit logs this failure at SEVERE on the server's logger, while this stub logs at
            // WARNING on a logger named after this class.
            Logger.getLogger(YamlConfiguration.class.getName()).log(Level.WARNING, "Reading " + file + " failed", e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(final Reader reader) {
        final YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (final IOException | InvalidConfigurationException e) {
            Logger.getLogger(YamlConfiguration.class.getName()).log(Level.WARNING, "Reading YAML failed", e);
        }
        return config;
    }
}
