// Stand-in for the Bukkit server (no registry serves it): a named world (no blocks or entities).
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    private final StandInCraftServer server;
    private final String name;

    StandInWorld(StandInCraftServer server, String name) { this.server = server; this.name = name; }

    @Override public String getName() { return name; }
    @Override public NamespacedKey getKey() { return NamespacedKey.minecraft(name); }
    @Override public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }
    // The stand-in world keeps no entities: a dropped item is only reported on the console.
    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        server.out("drop " + name + " " + item.getType() + " x" + item.getAmount());
        return null;
    }
}
