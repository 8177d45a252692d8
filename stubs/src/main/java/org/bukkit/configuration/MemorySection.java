// Stand-in for the Bukkit configuration API (no registry serves it); the YAML itself is handed on to SnakeYAML.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section whose values live in an insertion-ordered map; nested sections are MemorySections.
 * A path absent here is looked up at the same full path in the root's defaults: always by the
 * getters without a fallback, and by the others only when copyDefaults is on.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final String path;

    protected MemorySection() {
        this.root = (Configuration) this;
        this.path = "";
    }

    private MemorySection(final MemorySection parent, final String key) {
        this.root = parent.root;
        this.path = parent.path.isEmpty() ? key : parent.path + '.' + key;
    }

    private boolean copyDefaults() {
        return root.options().copyDefaults();
    }

    private Object fromDefaults(final String relative) {
        final Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(path.isEmpty() ? relative : path + '.' + relative);
    }

    /** The value stored in this configuration itself, or null. */
    private Object find(String relative) {
        if (relative.isEmpty()) {
            return this;
        }
        MemorySection section = this;
        int dot;
        // The separator is always '.', while Bukkit reads it from the options' pathSeparator,
        // which this stub's options do not have.
        while ((dot = relative.indexOf('.')) >= 0) {
            final Object child = section.map.get(relative.substring(0, dot));
            if (!(child instanceof MemorySection)) {
                return null;
            }
            section = (MemorySection) child;
            relative = relative.substring(dot + 1);
        }
        return section.map.get(relative);
    }

    /** The section at the path, created (over any other value) where missing. */
    private MemorySection section(final String relative) {
        MemorySection section = this;
        for (final String key : relative.split("\\.")) {
            Object child = section.map.get(key);
            if (!(child instanceof MemorySection)) {
                child = new MemorySection(section, key);
                section.map.put(key, child);
            }
            section = (MemorySection) child;
        }
        return section;
    }

    /** Fills this section from a loaded map; nested maps become sections. */
    protected void putAll(final Map<?, ?> values) {
        for (final Map.Entry<?, ?> entry : values.entrySet()) {
            final String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                section(key).putAll((Map<?, ?>) entry.getValue());
            } else {
                set(key, entry.getValue());
            }
        }
    }

    /** This section as plain nested maps, with the defaults' keys merged in when copyDefaults is on. */
    protected Map<String, Object> toMap() {
        final Map<String, Object> values = new LinkedHashMap<>();
        for (final String key : getKeys(false)) {
            final Object value = get(key);
            values.put(key, value instanceof MemorySection ? ((MemorySection) value).toMap() : value);
        }
        return values;
    }

    @Override
    public Set<String> getKeys(final boolean deep) {
        final Set<String> keys = new LinkedHashSet<>();
        for (final Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof MemorySection) {
                for (final String key : ((MemorySection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + '.' + key);
                }
            }
        }
        final Configuration defaults = root.getDefaults();
        if (defaults != null && copyDefaults()) {
            final ConfigurationSection same = path.isEmpty() ? defaults : defaults.getConfigurationSection(path);
            if (same != null) {
                keys.addAll(same.getKeys(deep));
            }
        }
        return keys;
    }

    @Override
    public Object get(final String path) {
        final Object value = find(path);
        return value != null ? value : fromDefaults(path);
    }

    @Override
    public Object get(final String path, final Object def) {
        Object value = find(path);
        if (value == null && copyDefaults()) {
            value = fromDefaults(path);
        }
        return value != null ? value : def;
    }

    @Override
    public void set(final String path, final Object value) {
        final int dot = path.lastIndexOf('.');
        final String key = path.substring(dot + 1);
        if (value == null) {
            final Object parent = dot < 0 ? this : find(path.substring(0, dot));
            if (parent instanceof MemorySection) {
                ((MemorySection) parent).map.remove(key);
            }
            return;
        }
        final MemorySection parent = dot < 0 ? this : section(path.substring(0, dot));
        // Bukkit stores the given section object itself, while this stub stores a copy, so later
        // changes to the passed section no longer reach this configuration.
        if (value instanceof MemorySection) {
            // A section is copied, so it belongs to this configuration and saves as a map.
            final Map<String, Object> values = ((MemorySection) value).toMap();
            parent.map.remove(key);
            parent.section(key).putAll(values);
        } else {
            parent.map.put(key, value);
        }
    }

    @Override
    public ConfigurationSection getConfigurationSection(final String path) {
        final Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /**
     * Bukkit's getString turns any non-null value into text with toString, so a list gives "[a,
     * b]". Here only strings, numbers, booleans and characters give text, and any other value
     * gives the fallback, or null when there is none.
     */
    private static String string(final Object value, final String def) {
        return value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character ? value.toString() : def;
    }

    private static Number number(final Object value, final Number def) {
        return value instanceof Number ? (Number) value : def;
    }

    @Override
    public String getString(final String path) {
        return string(get(path), null);
    }

    @Override
    public String getString(final String path, final String def) {
        return string(get(path, def), def);
    }

    @Override
    public boolean getBoolean(final String path) {
        final Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    @Override
    public boolean getBoolean(final String path, final boolean def) {
        final Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public int getInt(final String path, final int def) {
        return number(get(path, def), def).intValue();
    }

    @Override
    public long getLong(final String path, final long def) {
        return number(get(path, def), def).longValue();
    }

    @Override
    public double getDouble(final String path) {
        return number(get(path), 0.0).doubleValue();
    }

    @Override
    public double getDouble(final String path, final double def) {
        return number(get(path, def), def).doubleValue();
    }

    @Override
    public List<?> getList(final String path) {
        final Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    @Override
    public List<String> getStringList(final String path) {
        final List<?> list = getList(path);
        final List<String> strings = new ArrayList<>();
        if (list != null) {
            for (final Object item : list) {
                final String text = string(item, null);
                if (text != null) {
                    strings.add(text);
                }
            }
        }
        return strings;
    }
}
