/*
 * Builds a three-row menu whose empty slot 13 takes an item from the player and adds that item's
 * material to the filter through the plugin's config. The default click handler lets only clicks
 * that could bring an item into slot 13 go through, then schedules a delayed read of that slot. A
 * chime plays when the config reports success. MenuUtils.filterTemplate is applied after the
 * handler is set.
 */
package net.alterel.dupeplus.menus.config.filter.submenus;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.gui.guis.Gui;
import net.alterel.libs.gui.guis.GuiItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class AddItemMenu {
    private final BukkitDupePlus plugin;

    public AddItemMenu(BukkitDupePlus plugin) {
        this.plugin = plugin;
    }

    public Gui getMenu() {
        final Gui gui = Gui.gui()
                .title(Component.text("Add Item", NamedTextColor.DARK_GRAY).decoration(TextDecoration.ITALIC, false))
                .rows(3)
                .create();

        // Slot 13 starts as air so it is the empty target for the placed item.
        gui.setItem(13, new GuiItem(Material.AIR));

        gui.setDefaultClickAction(event -> {
            if (!(event.getWhoClicked() instanceof Player player)) return;
            final Inventory clickedInv = event.getClickedInventory();
            if (clickedInv == null) return;

            final Inventory topInventory = gui.getInventory();

            // A shift-click in the player's own inventory sends the stack toward the menu, so it
            // is handled like a click on slot 13.
            final boolean isShiftToTop = event.isShiftClick() && clickedInv.equals(player.getInventory());
            final boolean isClickSlot13 = event.getSlot() == 13 && clickedInv.equals(topInventory);
            // A number-key press on slot 13 swaps a hotbar item into it and is allowed straight
            // away.
            if (isClickSlot13 && event.getClick() == ClickType.NUMBER_KEY) {
                event.setCancelled(false);
                scheduleItemProcessing(topInventory, player);
                return;
            }

            if (isShiftToTop || isClickSlot13) {
                if (isShiftToTop) {
                    ItemStack currentItem = event.getCurrentItem();
                    if (currentItem == null || UtilAPIs.isAir(currentItem.getType())) {
                        return;
                    }

                    // The shift-move is ignored while slot 13 already holds an item.
                    ItemStack selectedItem = topInventory.getItem(13);
                    if (selectedItem != null && !UtilAPIs.isAir(selectedItem.getType())) {
                        return;
                    }
                }

                event.setCancelled(false);
                scheduleItemProcessing(topInventory, player);
            }
        });

        MenuUtils.filterTemplate(plugin,gui);
        return gui;
    }

    private void scheduleItemProcessing(Inventory inventory, Player player) {
        // Bukkit fires the click before the inventory changes, so slot 13 is read two ticks later,
        // once the moved item is in place; an empty or air slot adds nothing.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            ItemStack item = inventory.getItem(13);
            if (item != null && !UtilAPIs.isAir(item.getType())) {
                processItem(player, item);
            }
        }, 2L);
    }

    private void processItem(Player player, ItemStack placedItem) {
        // Only the material is passed on; the stack's amount and meta play no part.
        boolean successful = plugin.getConfigyml().addItemToFilter(placedItem.getType());

        if (successful)
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, SoundCategory.RECORDS, 1f, 1f);
    }
}
