/*
 * Builds the three-row worlds settings menu. Slot 0 toggles whether the worlds feature is enabled,
 * slot 1 flips the filter between blacklist and whitelist, and slot 2 opens the worlds list menu.
 * Both toggles write straight to the plugin's worlds config, then redraw their own slot from the
 * new value.
 */
package net.alterel.dupeplus.menus.config.worlds;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.dupeplus.utilities.types.ModeType;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.gui.guis.Gui;

import org.bukkit.Material;

public class WorldsMenu {

    public Gui getMenu(BukkitDupePlus plugin) {
        final Gui gui = Gui.gui()
                .title(Component.text("Worlds Menu", NamedTextColor.DARK_GRAY).decoration(TextDecoration.ITALIC, false))
                .rows(3)
                .create();

        gui.setItem(0, MenuUtils.generateBooleanItem("World Option", "dupe.words.enabled", "If the worlds feature should be enabled or not.", plugin.getConfigManager().getWorlds().enabled(), event -> {
            event.setCancelled(true);
            plugin.getConfigManager().getWorlds().enabled(!plugin.getConfigManager().getWorlds().enabled());
            // The redraw reads the value back after setting it, so the item matches the stored
            // state.
            gui.updateItem(0, MenuUtils.generateBooleanItem("World Option", "dupe.words.enabled", "If the worlds feature should be enabled or not.", plugin.getConfigManager().getWorlds().enabled()));
        }));

        // The label and the boolean both come from the current mode: BLACKLIST shows "Blacklist"
        // with true, and any other mode shows "Whitelist" with false.
        gui.setItem(1, MenuUtils.generateToggleFilterMode((plugin.getConfigManager().getWorlds().modeType() == ModeType.BLACKLIST ? "Blacklist" : "Whitelist"), "dupe.worlds.mode", plugin.getConfigManager().getWorlds().modeType() == ModeType.BLACKLIST, event -> {
            event.setCancelled(true);
            // Any mode other than BLACKLIST flips to BLACKLIST.
            plugin.getConfigManager().getWorlds().modeType(plugin.getConfigManager().getWorlds().modeType() == ModeType.BLACKLIST ? ModeType.WHITELIST : ModeType.BLACKLIST);
            gui.updateItem(1, MenuUtils.generateToggleFilterMode((plugin.getConfigManager().getWorlds().modeType() == ModeType.BLACKLIST ? "Blacklist" : "Whitelist"), "dupe.worlds.mode", plugin.getConfigManager().getWorlds().modeType() == ModeType.BLACKLIST));
        }));

        gui.setItem(2, MenuUtils.generateSectionItem("Worlds List", "dupe.worlds.worlds", Material.CHEST, event -> {
            event.setCancelled(true);
            // A new list menu is built on each click, so it shows the current list.
            new WorldsListMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        MenuUtils.mainTemplate(plugin, gui);

        return gui;
    }

}
