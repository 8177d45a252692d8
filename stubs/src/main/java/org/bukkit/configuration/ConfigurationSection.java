// Stand-in for the Bukkit configuration API (no registry serves it); the YAML itself is handed on to SnakeYAML.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * A tree of values read and written by dotted paths such as "a.b.c". Getters without a fallback
 * read the defaults' value when the path is absent.
 */
public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    Object get(String path);

    Object get(String path, Object def);

    void set(String path, Object value);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    String getString(String path, String def);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    int getInt(String path, int def);

    long getLong(String path, long def);

    double getDouble(String path);

    double getDouble(String path, double def);

    List<?> getList(String path);

    List<String> getStringList(String path);
}
