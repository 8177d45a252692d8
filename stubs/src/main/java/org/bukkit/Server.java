// Stand-in for the Bukkit API (no registry serves it): the server.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    String getVersion();
    String getBukkitVersion();
    Logger getLogger();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ServicesManager getServicesManager();
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayer(String name);
    ConsoleCommandSender getConsoleSender();
    World getWorld(String name);
    List<World> getWorlds();
    ItemFactory getItemFactory();
    UnsafeValues getUnsafe();
    boolean isPrimaryThread();
    Inventory createInventory(InventoryHolder holder, int size, String title);
    Inventory createInventory(InventoryHolder holder, InventoryType type, String title);
}
