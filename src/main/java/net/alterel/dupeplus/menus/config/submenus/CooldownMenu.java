/*
 * Builds a three-row chest menu that edits the cooldown settings held by the plugin's config
 * manager. Slots 0 and 2 are toggles: each click flips a stored boolean and then redraws only that
 * slot from the freshly read value. Slot 1 closes the chest and opens an anvil prompt prefilled
 * with the current seconds, and a click on its output slot parses the typed number and stores it.
 * The handlers capture the local gui instance, so each getMenu call yields its own menu, and
 * mainTemplate is applied only after the option items are placed.
 */
package net.alterel.dupeplus.menus.config.submenus;

import java.util.List;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.ItemUtils;
import net.alterel.libs.adventure.adventure.audience.Audience;
import net.alterel.libs.adventure.adventure.sound.Sound;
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
import static net.alterel.dupeplus.utilities.MessagesUtil.cooldownSecondsLore;
import static net.alterel.dupeplus.utilities.UtilAPIs.getWhitespacePattern;
import static net.alterel.libs.adventure.adventure.key.Key.key;
import static net.alterel.libs.adventure.adventure.text.Component.text;
import static net.alterel.libs.adventure.adventure.text.format.NamedTextColor.DARK_GRAY;
import static net.alterel.libs.adventure.adventure.text.format.TextDecoration.ITALIC;

public class CooldownMenu {
    public Gui getMenu(BukkitDupePlus plugin) {
        Gui gui = Gui.gui().title(text("Cooldown Menu", DARK_GRAY).decoration(ITALIC, false)).rows(3).create();

        gui.setItem(0, generateBooleanItem("Cooldown Option", "dupe.cooldown.enabled", "If the cooldown feature should be enabled or not.", plugin.getConfigManager().getCooldown().enabled(), event -> {
            // Cancelling keeps the player from taking the button item out of the menu.
            event.setCancelled(true);
            // Reads the current flag and writes its negation, so true becomes false and false
            // becomes true.
            plugin.getConfigManager().getCooldown().enabled(!plugin.getConfigManager().getCooldown().enabled());
            // Rebuilds the button from the value just written; without this the slot keeps showing
            // the old state until the menu is rebuilt.
            gui.updateItem(0, generateBooleanItem("Cooldown Option", "dupe.cooldown.enabled", "If the cooldown feature should be enabled or not.", plugin.getConfigManager().getCooldown().enabled()));
        }));

        gui.setItem(1, generateTextItem("Cooldown Seconds", "dupe.cooldown.seconds", "The cooldown for a player in seconds", plugin.getConfigManager().getCooldown().seconds() + "s", Material.CLOCK, event -> {
            event.setCancelled(true);
            // The chest is closed first so the anvil prompt can open for the same player.
            event.getWhoClicked().closeInventory();
            // A clicker that is not a Player only gets the inventory closed and sees no prompt.
            if (event.getWhoClicked() instanceof Player player) {
                Audience audience = plugin.adventure().player(player);
                new Builder()
                        .onClick((slot, stateSnapshot) -> {
                            // Clicks on the anvil's input slots return no actions, which leaves
                            // the prompt open and untouched.
                            if (slot != Slot.OUTPUT) return emptyList();

                            String userInput = stateSnapshot.getText();

                            // Blank input closes the prompt and keeps the stored seconds
                            // unchanged.
                            if (userInput.isBlank()) {
                                return List.of(ResponseAction.close());
                            }
                            try {
                                // Whitespace is stripped before parsing, so "3 0" becomes "30" and
                                // stores 30; a leading minus also parses, so "-5" stores -5.
                                long seconds = Long.parseLong(getWhitespacePattern().matcher(userInput).replaceAll("").toLowerCase(ROOT));
                                plugin.getConfigManager().getCooldown().seconds(seconds);
                            } catch (NumberFormatException e) {
                                audience.playSound(Sound.sound(key("minecraft:entity.villager.no"), Sound.Source.UI, 1F, 1F));
                                return emptyList();
                            }
                            // The prompt closes only once a value has been stored.
                            return List.of(ResponseAction.close());
                        })
                        .itemLeft(ItemUtils.generateItemStack(Material.PAPER, String.valueOf(plugin.getConfigManager().getCooldown().seconds()), cooldownSecondsLore))
                        .title("Cooldown Seconds")
                        .text(String.valueOf(plugin.getConfigManager().getCooldown().seconds()))
                        .plugin(plugin)
                        .open(player);

            }
        }));

        // Follows the same flip-then-redraw pattern as slot 0, but for the flag named by the lore
        // permission.
        gui.setItem(2, generateBooleanItem("Cooldown Permission", "dupe.cooldown.permission", "Permission: dupeplus.cooldown", plugin.getConfigManager().getCooldown().isPermissionEnabled(), event -> {
            event.setCancelled(true);
            plugin.getConfigManager().getCooldown().setPermissionEnabled(!plugin.getConfigManager().getCooldown().isPermissionEnabled());
            gui.updateItem(2, generateBooleanItem("Cooldown Permission", "dupe.cooldown.permission", "Permission: dupeplus.cooldown", plugin.getConfigManager().getCooldown().isPermissionEnabled()));
        }));


        // The shared template is applied last, after this menu's own items are in place.
        mainTemplate(plugin, gui);
        return gui;
    }
}
