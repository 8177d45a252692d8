// Stand-in for AnvilGUI (not served by any registry): a text prompt shown as an anvil inventory.
// The text typed into the anvil is the display name of the item in its output slot (2).
package net.wesjd.anvilgui;

import java.util.List;
import java.util.function.BiFunction;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public final class AnvilGUI implements Listener {
    private final Player player;
    private final Inventory inventory;
    private final BiFunction<Integer, StateSnapshot, List<ResponseAction>> onClick;

    private AnvilGUI(Builder builder, Player player) {
        this.player = player;
        this.onClick = builder.onClick;
        inventory = Bukkit.createInventory(null, InventoryType.ANVIL, builder.title);
        if (builder.itemLeft != null) {
            final ItemStack left = builder.itemLeft.clone();
            final ItemMeta meta = left.getItemMeta();
            if (meta != null && builder.text != null) {
                meta.setDisplayName(builder.text);
                left.setItemMeta(meta);
            }
            inventory.setItem(Slot.INPUT_LEFT, left);
        }
        if (builder.itemRight != null) inventory.setItem(Slot.INPUT_RIGHT, builder.itemRight.clone());
        Bukkit.getPluginManager().registerEvents(this, builder.plugin);
        player.openInventory(inventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getInventory() != inventory) return;
        event.setCancelled(true);
        final int slot = event.getRawSlot();
        if (slot < Slot.INPUT_LEFT || slot > Slot.OUTPUT) return;
        // Nothing in the output slot yet: the text field still holds the left item's name.
        final String output = displayName(inventory.getItem(Slot.OUTPUT));
        final String text = output != null ? output : displayName(inventory.getItem(Slot.INPUT_LEFT));
        for (ResponseAction action : onClick.apply(slot, new StateSnapshot(text == null ? "" : text))) {
            action.accept(this, player);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (event.getInventory() == inventory) HandlerList.unregisterAll(this);
    }

    private static String displayName(ItemStack item) {
        final ItemMeta meta = item == null ? null : item.getItemMeta();
        return meta != null && meta.hasDisplayName() ? meta.getDisplayName() : null;
    }

    public static final class Slot {
        public static final int INPUT_LEFT = 0;
        public static final int INPUT_RIGHT = 1;
        public static final int OUTPUT = 2;

        private Slot() {
        }
    }

    /** What the anvil holds when it is clicked. */
    public static final class StateSnapshot {
        /**
         * Holds only the typed text. The library's snapshot also carries the three slot items and
         * the player.
         */
        private final String text;

        StateSnapshot(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** One step run after a click, in the order returned. */
    @FunctionalInterface
    public interface ResponseAction {
        void accept(AnvilGUI anvil, Player player);

        static ResponseAction close() {
            return (anvil, player) -> player.closeInventory();
        }

        static ResponseAction run(Runnable runnable) {
            return (anvil, player) -> runnable.run();
        }
    }

    public static final class Builder {
        private BiFunction<Integer, StateSnapshot, List<ResponseAction>> onClick;
        private ItemStack itemLeft;
        private ItemStack itemRight;
        private String title;
        private String text;
        private Plugin plugin;

        public Builder onClick(BiFunction<Integer, StateSnapshot, List<ResponseAction>> onClick) {
            this.onClick = onClick;
            return this;
        }

        public Builder itemLeft(ItemStack itemLeft) {
            this.itemLeft = itemLeft;
            return this;
        }

        public Builder itemRight(ItemStack itemRight) {
            this.itemRight = itemRight;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            this.plugin = plugin;
            return this;
        }

        /** Shows the anvil to the player and listens to it until it closes. */
        public AnvilGUI open(Player player) {
            // This stub doesn't check for null, while the library's open rejects a missing plugin
            // or click handler.
            return new AnvilGUI(this, player);
        }
    }
}
