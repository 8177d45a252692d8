/*
 * Builds a three-row chest menu for the custom NBT item feature: slot 0 toggles it and slot 1
 * edits the NBT tag string. The toggle writes the negated flag and redraws its slot from the
 * stored value. Editing the tag closes the chest and opens an anvil prompt prefilled with the
 * current tag. Unlike the other text prompts, the tag is stored exactly as typed, with no
 * whitespace stripping or lowercasing.
 */
package net.alterel.dupeplus.menus.config.submenus;

import java.util.List;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.ItemUtils;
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
import static net.alterel.dupeplus.utilities.MessagesUtil.customNBTItemLore;
import static net.alterel.libs.adventure.adventure.text.Component.text;
import static net.alterel.libs.adventure.adventure.text.format.NamedTextColor.DARK_GRAY;
import static net.alterel.libs.adventure.adventure.text.format.TextDecoration.ITALIC;

public class CustomNBTItemMenu {
    public Gui getMenu(BukkitDupePlus plugin) {
        Gui gui = Gui.gui().title(text("Custom NBT Item Menu", DARK_GRAY).decoration(ITALIC, false)).rows(3).create();

        // Clicking writes the opposite of the current flag and then redraws slot 0 with the new
        // state.
        gui.setItem(0, generateBooleanItem("Custom NBT Item Option", "dupe.custom-nbt-item.enabled", "If the Custom NBT Item feature should be enabled or not.", plugin.getConfigManager().getCustomNBTItem().enabled(), event -> {
            event.setCancelled(true);
            plugin.getConfigManager().getCustomNBTItem().enabled(!plugin.getConfigManager().getCustomNBTItem().enabled());
            gui.updateItem(0, generateBooleanItem("Custom NBT Item Option", "dupe.custom-nbt-item.enabled", "If the Custom NBT Item feature should be enabled or not.", plugin.getConfigManager().getCustomNBTItem().enabled()));
        }));

        // The button shows the stored tag text as its current value.
        gui.setItem(1, generateTextItem("NBT Tag", "dupe.custom-nbt-item.tag", "The tag to check if the item contains it", plugin.getConfigManager().getCustomNBTItem().tag(), Material.NAME_TAG, event -> {
            event.setCancelled(true);
            event.getWhoClicked().closeInventory();
            // Only a Player gets the prompt, and other clickers just have the inventory closed.
            if (event.getWhoClicked() instanceof Player player) {
                new Builder()
                        .onClick((slot, stateSnapshot) -> {
                            // Clicks outside the output slot return no actions, so the prompt
                            // stays open.
                            if (slot != Slot.OUTPUT) return emptyList();

                            String userInput = stateSnapshot.getText();

                            // Null or blank input closes the prompt and keeps the existing tag.
                            if (userInput == null || userInput.isBlank()) {
                                return List.of(ResponseAction.close());
                            }
                            // Any other input, including inner spaces and uppercase letters, is
                            // stored unchanged.
                            plugin.getConfigManager().getCustomNBTItem().tag(userInput);
                            return List.of(ResponseAction.close());
                        })
                        .itemLeft(ItemUtils.generateItemStack(Material.NAME_TAG, plugin.getConfigManager().getCustomNBTItem().tag(), customNBTItemLore))
                        .title("Custom NBT Tag")
                        .text(plugin.getConfigManager().getCustomNBTItem().tag())
                        .plugin(plugin)
                        .open(player);

            }
        }));


        mainTemplate(plugin, gui);
        return gui;
    }
}
