// Stand-in for the Bukkit API (no registry serves it): a plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Unlike Bukkit's Plugin, it neither extends TabExecutor nor declares getPluginLoader.
 */
public interface Plugin {
    String getName();
    PluginDescriptionFile getDescription();
    Server getServer();
    Logger getLogger();
    File getDataFolder();
    boolean isEnabled();
    FileConfiguration getConfig();
    void reloadConfig();
    void saveConfig();
    void saveDefaultConfig();
    void saveResource(String resourcePath, boolean replace);
    InputStream getResource(String filename);
    void onLoad();
    void onEnable();
    void onDisable();
}
