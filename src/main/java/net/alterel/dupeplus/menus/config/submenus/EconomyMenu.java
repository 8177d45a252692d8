/*
 * Builds a three-row chest menu for the economy settings. Slots 0, 1 and 3 toggle the enabled
 * flag, the charge-per-dupe flag and the permission flag, each writing the negated value and
 * redrawing its own slot. Slot 2 closes the chest and opens an anvil prompt prefilled with the
 * current price. On confirm, whitespace is stripped, the input is parsed as a double and stored,
 * and unparsable input plays a rejection sound while the prompt stays open.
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
import static net.alterel.dupeplus.utilities.MenuUtils.generateBooleanItem;
import static net.alterel.dupeplus.utilities.MenuUtils.generateTextItem;
import static net.alterel.dupeplus.utilities.MenuUtils.mainTemplate;
import static net.alterel.dupeplus.utilities.MessagesUtil.economyPriceLore;
import static net.alterel.dupeplus.utilities.UtilAPIs.getWhitespacePattern;
import static net.alterel.libs.adventure.adventure.key.Key.key;
import static net.alterel.libs.adventure.adventure.text.Component.text;
import static net.alterel.libs.adventure.adventure.text.format.NamedTextColor.DARK_GRAY;
import static net.alterel.libs.adventure.adventure.text.format.TextDecoration.ITALIC;

public class EconomyMenu {
    public Gui getMenu(BukkitDupePlus plugin) {
        Gui gui = Gui.gui().title(text("General Menu", DARK_GRAY).decoration(ITALIC, false)).rows(3).create();

        // Clicking writes the opposite of the stored enabled flag and then redraws slot 0 with the
        // new state.
        gui.setItem(0, generateBooleanItem("Economy Option", "dupe.economy.enabled", "If the economy feature should be enabled or not.", plugin.getConfigManager().getEconomy().enabled(), event -> {
            event.setCancelled(true);
            plugin.getConfigManager().getEconomy().enabled(!plugin.getConfigManager().getEconomy().enabled());
            gui.updateItem(0, generateBooleanItem("Economy Option", "dupe.economy.enabled", "If the economy feature should be enabled or not.", plugin.getConfigManager().getEconomy().enabled()));
        }));

        // Slot 1 decides between charging on every dupe and charging once, and uses the same
        // flip-then-redraw handler.
        gui.setItem(1, generateBooleanItem("Charge Per Dupe", "dupe.economy.charge-per-dupe", "If it should charge per due or only once.", plugin.getConfigManager().getEconomy().chargePerDupe(), event -> {
            event.setCancelled(true);
            plugin.getConfigManager().getEconomy().chargePerDupe(!plugin.getConfigManager().getEconomy().chargePerDupe());
            gui.updateItem(1, generateBooleanItem("Charge Per Dupe", "dupe.economy.charge-per-dupe", "If it should charge per dupe or only once.", plugin.getConfigManager().getEconomy().chargePerDupe()));
        }));

        // The current price is shown through String.valueOf, so a stored 5 displays as "5.0".
        gui.setItem(2, generateTextItem("Economy Price", "dupe.economy.price", "The price that the player must pay for /dupe", String.valueOf(plugin.getConfigManager().getEconomy().price()), Material.PAPER, event -> {
            event.setCancelled(true);
            event.getWhoClicked().closeInventory();
            // A non-player clicker gets no prompt.
            if (event.getWhoClicked() instanceof Player player) {
                Audience audience = plugin.adventure().player(player);
                new Builder()
                        .onClick((slot, stateSnapshot) -> {
                            // Only a click on the output slot confirms the input.
                            if (slot != Slot.OUTPUT) return emptyList();

                            String userInput = stateSnapshot.getText();

                            // Blank input closes the prompt and keeps the old price.
                            if (userInput.isBlank()) {
                                return List.of(ResponseAction.close());
                            }
                            try {
                                // Whitespace is removed first, so "1 000.5" parses as 1000.5;
                                // Double.parseDouble also accepts exponent forms, so "1e3" stores
                                // 1000.0.
                                double price = Double.parseDouble(getWhitespacePattern().matcher(userInput).replaceAll(""));
                                plugin.getConfigManager().getEconomy().price(price);
                            } catch (NumberFormatException e) {
                                audience.playSound(Sound.sound(key("minecraft:entity.villager.no"), Sound.Source.UI, 1F, 1F));
                                return emptyList();
                            }
                            // The prompt closes only after the new price has been stored.
                            return List.of(ResponseAction.close());
                        })
                        .itemLeft(ItemUtils.generateItemStack(Material.PAPER, String.valueOf(plugin.getConfigManager().getEconomy().price()), economyPriceLore))
                        .title("Economy Price")
                        .text(String.valueOf(plugin.getConfigManager().getEconomy().price()))
                        .plugin(plugin)
                        .open(player);

            }
        }));

        // Toggles the flag tied to the permission named in the lore, and redraws slot 3 from the
        // value read back.
        gui.setItem(3, generateBooleanItem("Economy Permission", "dupe.economy.permission", "Permission: dupeplus.bypasseconomy", plugin.getConfigManager().getEconomy().isPermissionEnabled(), event -> {
            event.setCancelled(true);
            plugin.getConfigManager().getEconomy().setPermissionEnabled(!plugin.getConfigManager().getEconomy().isPermissionEnabled());
            gui.updateItem(3, generateBooleanItem("Economy Permission", "dupe.economy.permission", "Permission: dupeplus.bypasseconomy", plugin.getConfigManager().getEconomy().isPermissionEnabled()));
        }));


        // The shared template is added after the four option items are placed.
        mainTemplate(plugin, gui);
        return gui;
    }
}
