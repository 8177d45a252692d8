/*
 * Builds a three-row chest menu with two toggles, in slots 0 and 1, for the PlaceholderAPI and
 * Vault flags in the config manager's addon settings. Each click cancels the item move, writes the
 * opposite of the current flag, and redraws that slot from the value read back afterwards. The
 * menu has no text prompts, and mainTemplate is applied once both buttons are placed.
 */
package net.alterel.dupeplus.menus.config.submenus;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.libs.gui.guis.Gui;

import static net.alterel.dupeplus.utilities.MenuUtils.generateBooleanItem;
import static net.alterel.dupeplus.utilities.MenuUtils.mainTemplate;
import static net.alterel.libs.adventure.adventure.text.Component.text;
import static net.alterel.libs.adventure.adventure.text.format.NamedTextColor.DARK_GRAY;
import static net.alterel.libs.adventure.adventure.text.format.TextDecoration.ITALIC;

public class IntegrationsMenu {
    public Gui getMenu(BukkitDupePlus plugin) {
        Gui gui = Gui.gui().title(text("Integrations Menu", DARK_GRAY).decoration(ITALIC, false)).rows(3).create();

        // The initial state shown is read from the addon settings when the menu is built, and the
        // click handler flips and redraws it.
        gui.setItem(0, generateBooleanItem("PlaceholderAPI", "integrations.placeholderapi", "Should PlaceholderAPI be used in this plugin?", plugin.getConfigManager().getAddons().isPlaceholderAPIEnabled(), event -> {
            event.setCancelled(true);
            plugin.getConfigManager().getAddons().setPlaceholderAPIEnabled(!plugin.getConfigManager().getAddons().isPlaceholderAPIEnabled());
            gui.updateItem(0, generateBooleanItem("PlaceholderAPI", "integrations.placeholderapi", "Should PlaceholderAPI in DupePlus?", plugin.getConfigManager().getAddons().isPlaceholderAPIEnabled()));
        }));

        // Slot 1 controls the Vault flag in the same way, with the same negate-then-redraw
        // sequence.
        gui.setItem(1, generateBooleanItem("Vault", "integrations.vault", "Should Vault be used in this plugin?", plugin.getConfigManager().getAddons().isVaultEnabled(), event -> {
            event.setCancelled(true);
            plugin.getConfigManager().getAddons().setVaultEnabled(!plugin.getConfigManager().getAddons().isVaultEnabled());
            gui.updateItem(1, generateBooleanItem("Vault", "integrations.vault", "Should Vault be used in this plugin?", plugin.getConfigManager().getAddons().isVaultEnabled()));
        }));

        // The template is applied after both toggles, so it is added to a menu that already holds
        // its buttons.
        mainTemplate(plugin, gui);
        return gui;
    }
}
