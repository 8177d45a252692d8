/*
 * Builds a three-row chest menu for the custom dupe command: slot 0 toggles the feature and slot 1
 * renames the command. Renaming closes the chest and opens an anvil prompt prefilled with the
 * current name. On confirm, the input is normalised by removing all whitespace and lowercasing it.
 * A name that differs from the old one is stored, the command is reloaded with the old name, and
 * the editor is told that players must rejoin before tab completion shows the change. The toggle
 * writes the negated flag and redraws its slot.
 */
package net.alterel.dupeplus.menus.config.submenus;

import java.util.List;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.ItemUtils;
import net.alterel.libs.adventure.adventure.audience.Audience;
import net.alterel.libs.gui.guis.Gui;
import net.wesjd.anvilgui.AnvilGUI.Builder;
import net.wesjd.anvilgui.AnvilGUI.ResponseAction;
import net.wesjd.anvilgui.AnvilGUI.Slot;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import static java.util.Collections.emptyList;
import static java.util.Locale.ROOT;
import static net.alterel.dupeplus.utilities.MenuUtils.generateBooleanItem;
import static net.alterel.dupeplus.utilities.MenuUtils.generateTextItem;
import static net.alterel.dupeplus.utilities.MenuUtils.mainTemplate;
import static net.alterel.dupeplus.utilities.MessagesUtil.customCommandNameLore;
import static net.alterel.dupeplus.utilities.UtilAPIs.getWhitespacePattern;
import static net.alterel.libs.adventure.adventure.text.Component.text;
import static net.alterel.libs.adventure.adventure.text.format.NamedTextColor.DARK_GRAY;
import static net.alterel.libs.adventure.adventure.text.format.NamedTextColor.GREEN;
import static net.alterel.libs.adventure.adventure.text.format.NamedTextColor.WHITE;
import static net.alterel.libs.adventure.adventure.text.format.TextDecoration.ITALIC;

public class CustomCommandsMenu {
    public Gui getMenu(BukkitDupePlus plugin) {
        Gui gui = Gui.gui().title(text("Custom Command Menu", DARK_GRAY).decoration(ITALIC, false)).rows(3).create();

        // Toggle button, and its handler redraws slot 0 from the value read back after the write.
        gui.setItem(0, generateBooleanItem("Custom Command Option", "dupe.custom-command.enabled", "If the custom command feature should be enabled or not.", plugin.getConfigManager().getCustomCommand().enabled(), event -> {
            event.setCancelled(true);
            plugin.getConfigManager().getCustomCommand().enabled(!plugin.getConfigManager().getCustomCommand().enabled());
            gui.updateItem(0, generateBooleanItem("Custom Command Option", "dupe.custom-command.enabled", "If the custom command feature should be enabled or not.", plugin.getConfigManager().getCustomCommand().enabled()));
        }));

        // The button shows the stored name with a leading slash, so a stored "dupe" displays as
        // "/dupe".
        gui.setItem(1, generateTextItem("Custom Command Name", "dupe.custom-command.name", "The name used to create the dupe command /<name>.", "/" + plugin.getConfigManager().getCustomCommand().name(), Material.NAME_TAG, event -> {
            event.setCancelled(true);
            event.getWhoClicked().closeInventory();
            // A non-player clicker only gets the inventory closed.
            if (!(event.getWhoClicked() instanceof Player player)) return;
            final Audience p = plugin.adventure().player(player);
            new Builder()
                    .onClick((slot, stateSnapshot) -> {
                        // Only the output slot confirms the input, and any other slot leaves the
                        // prompt open.
                        if (slot != Slot.OUTPUT) return emptyList();

                        String userInput = stateSnapshot.getText();
                        // The previous name must be read before the setter overwrites it, because
                        // the reload call below needs it.
                        String oldCommandName = plugin.getConfigManager().getCustomCommand().name();
                        // Closes without any change when the input is null or blank, or when it
                        // normalises to the current name; for example " DuPe " becomes "dupe",
                        // which matches a stored "dupe", so nothing is reloaded.
                        if (userInput == null || userInput.isBlank() || getWhitespacePattern().matcher(userInput).replaceAll("").toLowerCase(ROOT).equals(oldCommandName))
                            return List.of(ResponseAction.close());
                        // The stored name goes through the same normalisation as the comparison,
                        // so "My Dupe" is stored as "mydupe".
                        userInput = getWhitespacePattern().matcher(userInput).replaceAll("").toLowerCase(ROOT);
                        plugin.getConfigManager().getCustomCommand().name(userInput);
                        // The reload receives the old name, and it runs only after the new name
                        // has been stored.
                        plugin.getBukkitDupeCommand().reloadCommand(oldCommandName);
                        // Sent only to the player who edited the name, as a green "DupePlus", a
                        // dark-gray bar and white text.
                        p.sendMessage(text("DupePlus").color(GREEN).appendSpace().append(text("|").color(DARK_GRAY)).appendSpace().append(text("Players will need to rejoin to see the changed dupe command in tab complete").color(
                                WHITE)));

                        return List.of(ResponseAction.close());
                    })
                    .itemLeft(ItemUtils.generateItemStack(Material.PAPER, plugin.getConfigManager().getCustomCommand().name(), customCommandNameLore))
                    .title("Custom Command Name")
                    .text(plugin.getConfigManager().getCustomCommand().name())
                    .plugin(plugin)
                    .open(player);
        }));


        mainTemplate(plugin, gui);
        return gui;
    }
}
