// Stand-in for the Bukkit API (no registry serves it): a click on a slot of a view.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final ClickType click;
    private final InventoryAction action;
    private final int rawSlot;
    private final int whichSlot;

    /**
     * Unlike Bukkit's constructor, this one takes no slot type, so the event carries none and has
     * no way to report one.
     */
    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, InventoryAction action) {
        super(view);
        this.rawSlot = rawSlot;
        this.whichSlot = view.convertSlot(rawSlot);
        this.click = click;
        this.action = action;
    }

    public ClickType getClick() { return click; }
    public InventoryAction getAction() { return action; }
    public int getRawSlot() { return rawSlot; }
    public int getSlot() { return whichSlot; }
    public boolean isShiftClick() { return click.isShiftClick(); }
    public Inventory getClickedInventory() { return getView().getInventory(rawSlot); }
    public ItemStack getCurrentItem() { Inventory inv = getClickedInventory(); return inv == null ? null : inv.getItem(whichSlot); }
}
