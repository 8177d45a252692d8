// Stand-in for the Bukkit server (no registry serves it): an inventory of slots; the subclass is a player's inventory.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Holds a fixed array of item slots as a Bukkit inventory; addItem tops up similar stacks before
 * filling empty slots, and the nested player variant has 41 slots, of which only the first 36 take
 * added items.
 */
public class StandInInventory implements Inventory {
    private final InventoryType type;
    private final ItemStack[] items;
    private final InventoryHolder holder;
    final String title;
    final List<HumanEntity> viewers = new ArrayList<>();

    StandInInventory(InventoryType type, int size, String title, InventoryHolder holder) {
        this.type = type; this.items = new ItemStack[size]; this.title = title; this.holder = holder;
    }

    // Slots that addItem and shift-clicks may fill.
    int storageSize() { return items.length; }

    @Override public int getSize() { return items.length; }
    @Override public ItemStack getItem(int index) { return items[index]; }
    @Override public void setItem(int index, ItemStack item) { items[index] = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item; }
    @Override public void clear() { Arrays.fill(items, null); }
    @Override public InventoryHolder getHolder() { return holder; }
    @Override public InventoryType getType() { return type; }
    @Override public List<HumanEntity> getViewers() { return new ArrayList<>(viewers); }
    @Override public Iterator<ItemStack> iterator() { return Arrays.asList(items.clone()).iterator(); }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) if (items[i] == null) return i;
        return -1;
    }

    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) if (item.equals(items[i])) items[i] = null;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            ItemStack item = add[n];
            int amount = item.getAmount();
            for (int i = 0; i < storageSize() && amount > 0; i++) {
                if (items[i] != null && items[i].isSimilar(item) && items[i].getAmount() < items[i].getMaxStackSize()) {
                    int moved = Math.min(amount, items[i].getMaxStackSize() - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int i = firstEmpty(); i >= 0 && amount > 0; i = firstEmpty()) {
                ItemStack put = item.clone();
                put.setAmount(Math.min(amount, item.getMaxStackSize()));
                items[i] = put;
                amount -= put.getAmount();
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }

    static final class Player extends StandInInventory implements PlayerInventory {
        Player(StandInPlayer owner) { super(InventoryType.PLAYER, 41, "Inventory", owner); }

        @Override int storageSize() { return 36; }
        @Override public HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }
        /**
         * The main hand is always slot 0 here, whereas Bukkit reads the currently held hotbar
         * slot.
         */
        @Override public ItemStack getItemInMainHand() { return orAir(getItem(0)); }
        @Override public void setItemInMainHand(ItemStack item) { setItem(0, item); }
        @Override public ItemStack getItemInOffHand() { return orAir(getItem(40)); }
        @Override public ItemStack getItemInHand() { return getItemInMainHand(); }
        @Override public void setItemInHand(ItemStack item) { setItemInMainHand(item); }

        private static ItemStack orAir(ItemStack item) { return item == null ? new ItemStack(org.bukkit.Material.AIR, 0) : item; }
    }
}
