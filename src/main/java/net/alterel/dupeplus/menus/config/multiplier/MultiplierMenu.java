/*
 * Builds the top-level multiplier settings chest: toggles for enabled, one-time message, and
 * permission, a link to the max-values submenu, and an anvil prompt for the minimum value. Each
 * toggle reads its flag from getConfigManager().getMultiplier(), writes the negation back, and
 * redraws its own slot from the new value. The min prompt parses the typed text as an int and
 * stores it in the same config object. Item values are read when getMenu runs, so each call gives
 * a fresh snapshot.
 */
package net.alterel.dupeplus.menus.config.multiplier;

import java.util.Collections;
import java.util.List;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.ItemUtils;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.dupeplus.utilities.MessagesUtil;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.libs.adventure.adventure.key.Key;
import net.alterel.libs.adventure.adventure.sound.Sound;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.gui.guis.Gui;
import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class MultiplierMenu {

    /**
     * Slots 0–4 hold the settings items, and MenuUtils.mainTemplate is applied last to the
     * finished three-row gui.
     */
    public Gui getMenu(BukkitDupePlus plugin) {

        Gui gui = Gui.gui()
                .title(Component.text("Multiplier Menu", NamedTextColor.DARK_GRAY).decoration(TextDecoration.ITALIC, false))
                .rows(3)
                .create();

        gui.setItem(0, MenuUtils.generateBooleanItem("Multiplier Option", "dupe.multiplier.enabled", "If the multiplier feature should be enabled or not.", plugin.getConfigManager().getMultiplier().enabled(), event -> {
            event.setCancelled(true);
            // The setter is fed the negated getter, so each click flips the flag; for example,
            // true becomes false. Slot 0 is then rebuilt so its item shows the new state.
            plugin.getConfigManager().getMultiplier().enabled(!plugin.getConfigManager().getMultiplier().enabled());
            gui.updateItem(0, MenuUtils.generateBooleanItem("Multiplier Option", "dupe.multiplier.enabled", "If the multiplier feature should be enabled or not.", plugin.getConfigManager().getMultiplier().enabled()));
        }));
        gui.setItem(1, MenuUtils.generateSectionItem("Max Values", "dupe.multiplier.max.*", Material.CHEST, event -> {
            event.setCancelled(true);
            // Opens a new submenu built from the current max-values map instead of reusing an
            // earlier instance.
            new MultiplierMaxValuesMenu().getMenu(plugin).open(event.getWhoClicked());
        }));
        gui.setItem(2, MenuUtils.generateTextItem("Min Value", "dupe.multiplier.min", "Min Value", String.valueOf(plugin.getConfigManager().getMultiplier().min()), Material.NAME_TAG, event -> {
            event.setCancelled(true);
            if (!(event.getWhoClicked() instanceof Player player))
                return;
            var audience = plugin.adventure().player(player);
            // The anvil is prefilled with the current minimum as both its left item and its
            // editable text.
            new AnvilGUI.Builder()
                    .onClick((slot, stateSnapshot) -> {
                        if (slot != AnvilGUI.Slot.OUTPUT) {
                            return Collections.emptyList();
                        }
                        String userInput = stateSnapshot.getText();
                        // Blank input closes the prompt and leaves the stored minimum unchanged.
                        if (userInput.isBlank()) {
                            return List.of(
                                    AnvilGUI.ResponseAction.close()
                            );
                        }
                        try {
                            // Same parsing as the max-value editor: matches of the whitespace
                            // pattern are removed first. A non-numeric or out-of-int-range entry
                            // throws before min(...) runs, so nothing is written.
                            int min = Integer.parseInt(UtilAPIs.getWhitespacePattern().matcher(userInput).replaceAll(""));
                            plugin.getConfigManager().getMultiplier().min(min);
                        } catch (NumberFormatException e) {
                            audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1, 1));
                            // After the refusal sound, an empty action list keeps the anvil open
                            // for another try.
                            return Collections.emptyList();
                        }
                        // A successful save closes only the anvil; no menu is reopened here, so
                        // this gui's slot 2 still shows the value read when it was built.
                        return List.of(
                                AnvilGUI.ResponseAction.close()
                        );
                    })
                    .itemLeft(ItemUtils.generateItemStack(Material.NAME_TAG, String.valueOf(plugin.getConfigManager().getMultiplier().min()), MessagesUtil.minValueLore))
                    .title("Min Value")
                    .text(String.valueOf(plugin.getConfigManager().getMultiplier().min()))
                    .plugin(plugin)
                    .open(player);
        }));
        gui.setItem(3, MenuUtils.generateBooleanItem("One Time Message", "dupe.multiplier.permission", "Should it send the dupe message once or every time in multiplier?", plugin.getConfigManager().getMultiplier().oneTimeMessage(), event -> {
            event.setCancelled(true);
            // Same flip-and-redraw pattern as slot 0, applied to the one-time-message flag in slot
            // 3.
            plugin.getConfigManager().getMultiplier().oneTimeMessage(!plugin.getConfigManager().getMultiplier().oneTimeMessage());
            gui.updateItem(3, MenuUtils.generateBooleanItem("One Time Message", "dupe.multiplier.permission", "Should it send the dupe message once or every time in multiplier?", plugin.getConfigManager().getMultiplier().oneTimeMessage()));
        }));
        gui.setItem(4, MenuUtils.generateBooleanItem("Multiplier Permission", "dupe.multiplier.permission", "Permission: dupeplus.multiplier", plugin.getConfigManager().getMultiplier().permission(), event -> {
            event.setCancelled(true);
            // Flips the permission flag and redraws slot 4 from the updated value.
            plugin.getConfigManager().getMultiplier().permission(!plugin.getConfigManager().getMultiplier().permission());
            gui.updateItem(4, MenuUtils.generateBooleanItem("Multiplier Permission", "dupe.multiplier.permission", "Permission: dupeplus.multiplier", plugin.getConfigManager().getMultiplier().permission()));
        }));

        MenuUtils.mainTemplate(plugin, gui);

        return gui;
    }

}
