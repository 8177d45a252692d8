// Stand-in for the Bukkit API (no registry serves it): the kinds of inventories.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27, "Chest"), DISPENSER(9, "Dispenser"), DROPPER(9, "Dropper"), WORKBENCH(10, "Crafting"), CRAFTING(5, "Crafting"),
    BREWING(5, "Brewing"), PLAYER(41, "Player"), ANVIL(3, "Repairing"), HOPPER(5, "Item Hopper"), ENDER_CHEST(27, "Ender Chest"),
    SHULKER_BOX(27, "Shulker Box"), BARREL(27, "Barrel");

    private final int size;
    private final String title;

    InventoryType(int size, String title) { this.size = size; this.title = title; }

    public int getDefaultSize() { return size; }
    public String getDefaultTitle() { return title; }
}
