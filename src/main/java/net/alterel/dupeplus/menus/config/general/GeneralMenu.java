/*
 * Builds the three-row general config menu, with a toggle for the dupe permission flag in slot 0
 * and a button in slot 1 that opens the aliases submenu, then applies the shared main template
 * from MenuUtils.
 */
package net.alterel.dupeplus.menus.config.general;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.gui.guis.Gui;

import org.bukkit.Material;

public class GeneralMenu {

    public Gui getMenu(BukkitDupePlus plugin) {
        Gui gui = Gui.gui()
                .title(Component.text("General Menu", NamedTextColor.DARK_GRAY).decoration(TextDecoration.ITALIC, false))
                .rows(3)
                .create();

        // Insert permission button
        gui.setItem(0,
                MenuUtils.generateBooleanItem("Permission",
                        "dupe.permission",
                        "If the dupe command should be behind a permission.",
                        plugin.getConfigManager().permission(),
                        event -> {
                            // Cancelled so the toggle item stays in the menu.
                            event.setCancelled(true);

                            // Flips the stored flag, then redraws slot 0 from the newly read
                            // value, so the shown state always matches the config.
                            plugin.getConfigManager().permission(
                                    !plugin.getConfigManager().permission()
                            );

                            gui.updateItem(0,
                                    MenuUtils.generateBooleanItem("Permission",
                                            "dupe.permission",
                                            "If the dupe command should be behind a permission.",
                                            plugin.getConfigManager().permission()));
                        }
                )
        );

        // Aliases button
        gui.setItem(1, MenuUtils.generateSectionItem("Aliases", "dupe.aliases", Material.CHEST, event -> {
            event.setCancelled(true);
            // Opens the aliases menu directly over this one without closing it first.
            new AliasesMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        // Applied after both buttons are set.
        MenuUtils.mainTemplate(plugin, gui);
        return gui;
    }
}
