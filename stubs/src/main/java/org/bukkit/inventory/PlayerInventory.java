// Stand-in for the Bukkit API (no registry serves it): a player's inventory (0-8 hotbar, 9-35 main, 36-39 armour, 40 off hand).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();
    void setItemInMainHand(ItemStack item);
    ItemStack getItemInOffHand();
    ItemStack getItemInHand();
    void setItemInHand(ItemStack item);
    @Override HumanEntity getHolder();
}
