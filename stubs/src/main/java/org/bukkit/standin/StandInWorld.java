// Stand-in for the Bukkit server (no registry serves it): a named world (no blocks or entities).
package org.bukkit.standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    private final String name;

    StandInWorld(String name) { this.name = name; }

    @Override public String getName() { return name; }
    @Override public UUID getUID() { return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)); }
    @Override public NamespacedKey getKey() { return NamespacedKey.minecraft(name); }
    @Override public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }
    // The stand-in world keeps no entities, so a dropped item leaves the game.
    @Override public Item dropItemNaturally(Location location, ItemStack item) { return null; }
}
