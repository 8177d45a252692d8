// Stand-in for the Bukkit API (no registry serves it): an inventory of item slots.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory extends Iterable<ItemStack> {
    int getSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    void remove(ItemStack item);
    void clear();
    int firstEmpty();
    InventoryHolder getHolder();
    InventoryType getType();
    List<HumanEntity> getViewers();
}
