// Stand-in for the Bukkit API (no registry serves it): a world (only its name, spawn and dropped items).
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World extends Keyed {
    String getName();
    Location getSpawnLocation();
    Item dropItemNaturally(Location location, ItemStack item);
}
