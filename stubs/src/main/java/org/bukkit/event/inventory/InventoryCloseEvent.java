// Stand-in for the Bukkit API (no registry serves it): a view was closed.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends InventoryEvent {
    public InventoryCloseEvent(InventoryView view) { super(view); }

    public final HumanEntity getPlayer() { return transaction.getPlayer(); }
}
