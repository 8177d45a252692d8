/*
 * Builds the three-row filter settings menu. Its button clicks change the Filter object in the
 * config manager in place, and that object is what onDisable writes back. The mode button flips
 * between blacklist and whitelist and redraws itself from the new state. The other two buttons
 * open submenus that are built anew on each click, so they reflect the current filter.
 */
package net.alterel.dupeplus.menus.config.filter;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.menus.config.filter.submenus.AddItemMenu;
import net.alterel.dupeplus.menus.config.filter.submenus.ItemListMenu;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.dupeplus.utilities.types.ModeType;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.gui.guis.Gui;

import org.bukkit.Material;

/**
 * Top-level filter menu. Slot 0 toggles the filter mode, slot 1 opens the item list and slot 2
 * the menu that adds an item.
 */
public class FilterMenu {

    /**
     * A new Gui is made on every call, so each opening shows the mode as it is now.
     */
    public Gui getMenu(BukkitDupePlus plugin) {
        final Gui gui = Gui.gui()
                .title(Component.text("Filter Menu", NamedTextColor.DARK_GRAY).decoration(TextDecoration.ITALIC, false))
                .rows(3)
                .create();

        gui.setItem(0, MenuUtils.generateToggleFilterMode((plugin.getConfigManager().getFilter().modeType() == ModeType.BLACKLIST ? "Blacklist" : "Whitelist"), "dupe.filter.mode", plugin.getConfigManager().getFilter().modeType() == ModeType.BLACKLIST, event -> {
            // Cancelling keeps the player from taking the button item out of the menu.
            event.setCancelled(true);
            // The change applies at once to later dupe runs, since the dupe handler reads this
            // same Filter object.
            plugin.getConfigManager().getFilter().modeType(plugin.getConfigManager().getFilter().modeType() == ModeType.BLACKLIST ? ModeType.WHITELIST : ModeType.BLACKLIST);
            // The label and toggle state are read again after the flip, so the button matches the
            // new mode.
            gui.updateItem(0, MenuUtils.generateToggleFilterMode((plugin.getConfigManager().getFilter().modeType() == ModeType.BLACKLIST ? "Blacklist" : "Whitelist"), "dupe.filter.mode", plugin.getConfigManager().getFilter().modeType() == ModeType.BLACKLIST));
        }));

        gui.setItem(1, MenuUtils.generateSectionItem("Items List", "dupe.filter.items", Material.CHEST, event -> {
            event.setCancelled(true);
            // A new ItemListMenu is built per click, so items added elsewhere show up.
            new ItemListMenu(plugin).getMenu().open(event.getWhoClicked());
        }));

        gui.setItem(2, MenuUtils.generateSectionItem("Add Item", "dupe.filter.items.*", Material.HOPPER, event -> {
            event.setCancelled(true);
            new AddItemMenu(plugin).getMenu().open(event.getWhoClicked());
        }));

        MenuUtils.mainTemplate(plugin, gui);

        return gui;
    }

}
