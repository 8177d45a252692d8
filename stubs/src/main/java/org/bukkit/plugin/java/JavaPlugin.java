// Stand-in for the Bukkit API (no registry serves it): a plugin written in Java, with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    // The server fills this in before it creates a plugin, as a plugin class loader would.
    public static final ThreadLocal<Object[]> STAND_IN_INIT = new ThreadLocal<>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private ClassLoader classLoader;
    private Function<String, URL> resources;
    private boolean enabled;
    private FileConfiguration config;

    @SuppressWarnings("unchecked")
    public JavaPlugin() {
        // Bukkit requires that a plugin class loader created the plugin; this constructor instead
        // requires STAND_IN_INIT on the current thread, holding the server, description, data
        // folder, logger, class loader and resource lookup in that order.
        Object[] init = STAND_IN_INIT.get();
        if (init == null) throw new IllegalStateException("only the server creates a plugin");
        server = (Server) init[0];
        description = (PluginDescriptionFile) init[1];
        dataFolder = (File) init[2];
        logger = (Logger) init[3];
        classLoader = (ClassLoader) init[4];
        resources = (Function<String, URL>) init[5];
    }

    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
            if (p instanceof JavaPlugin jp && jp.classLoader != null && jp.classLoader == clazz.getClassLoader()) return jp;
        }
        throw new IllegalArgumentException(clazz + " is not provided by a plugin");
    }

    @Override public final String getName() { return description.getName(); }
    @Override public final PluginDescriptionFile getDescription() { return description; }
    @Override public final Server getServer() { return server; }
    @Override public Logger getLogger() { return logger; }
    @Override public final File getDataFolder() { return dataFolder; }
    @Override public final boolean isEnabled() { return enabled; }

    public final void standInSetEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    @Override
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream in = getResource("config.yml");
        if (in != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Writing config.yml failed", e);
        }
    }

    @Override
    public void saveDefaultConfig() { saveResource("config.yml", false); }

    // Copies a file of the plugin's jar into the data folder, unless it is there and replace is off.
    @Override
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        // Bukkit first throws for a null or empty path or a resource missing from the jar, and
        // logs a warning when the file exists and replace is off; this stub returns silently as
        // soon as the file exists, without those checks.
        if (out.exists() && !replace) return;
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) throw new IllegalArgumentException(resourcePath + " is not in the plugin's jar");
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Writing " + out + " failed", e);
        }
    }

    @Override
    public InputStream getResource(String filename) {
        URL url = resources.apply(filename);
        if (url == null) return null;
        try {
            var connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    @Override public void onLoad() {}
    @Override public void onEnable() {}
    @Override public void onDisable() {}
    @Override public String toString() { return description.getFullName(); }
}
