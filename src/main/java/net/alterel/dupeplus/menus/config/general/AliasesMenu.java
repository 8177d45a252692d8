/*
 * Builds a three-row paginated chest menu that lists each configured dupe alias as a name tag,
 * with a fixed bottom row of add, previous, next and back controls. A drop-click on an alias
 * removes it from the config's alias collection. A right-click opens an anvil prompt to rename it,
 * and the add button opens a similar prompt for a new alias. Both prompts strip matching text,
 * lowercase the input and reject duplicates with a sound. On success they close and rebuild the
 * whole menu, so it reflects the changed collection.
 */
package net.alterel.dupeplus.menus.config.general;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.ItemUtils;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.dupeplus.utilities.MessagesUtil;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.libs.adventure.adventure.audience.Audience;
import net.alterel.libs.adventure.adventure.key.Key;
import net.alterel.libs.adventure.adventure.sound.Sound;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.adventure.adventure.text.minimessage.MiniMessage;
import net.alterel.libs.adventure.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.alterel.libs.gui.builder.item.ItemBuilder;
import net.alterel.libs.gui.components.GuiAction;
import net.alterel.libs.gui.guis.Gui;
import net.alterel.libs.gui.guis.GuiItem;
import net.alterel.libs.gui.guis.PaginatedGui;
import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jspecify.annotations.NonNull;

public class AliasesMenu {

    /**
     * Reads the aliases as they stand at call time; every edit path reopens a fresh instance
     * instead of patching this one, except drop-removal, which only blanks the slot.
     */
    public PaginatedGui getMenu(BukkitDupePlus plugin) {
        // Create paginated gui
        PaginatedGui gui = Gui.paginated()
                .title(Component.text("General Menu > Aliases", NamedTextColor.DARK_GRAY).decoration(TextDecoration.ITALIC, false))
                .rows(3)
                .create();

        // Load items into list
        final List<GuiItem> items = new ArrayList<>();
        // Each entry keeps the original alias for removal while its label and anvil text use the
        // lowercase form; a stored "Dupe" shows as "dupe", but remove still targets "Dupe".
        for (String alias : plugin.getConfigManager().getAliases()) {
            String lowercaseAlias = alias.toLowerCase();
            items.add(generateAlias(lowercaseAlias, lowercaseAlias, event -> {
                // Cancelling stops the player from taking the name tag out of the menu.
                event.setCancelled(true);

                // If dropped, then delete this alias
                if (event.getClick() == ClickType.DROP || event.getClick() == ClickType.CONTROL_DROP) {
                    // The alias leaves the config at once, but the slot is only set to air, so the
                    // other items don't shift until the menu is rebuilt.
                    plugin.getConfigManager().getAliases().remove(alias);
                    gui.updateItem(event.getSlot(), new ItemStack(Material.AIR));

                    return;
                } else if (event.getClick() != ClickType.RIGHT) {
                    // Only a right-click goes on to the rename prompt; left, shift and other
                    // clicks do nothing.
                    return;
                }
                // AnvilGUI opens for a Player, so any other kind of clicker is ignored.
                if (!(event.getWhoClicked() instanceof Player player)) return;

                Audience audience = plugin.adventure().player(player);
                new AnvilGUI.Builder()
                        .onClick((slot, stateSnapshot) -> {
                            // Clicks on the input slots return no actions, so only taking the
                            // output result submits the text.
                            if (slot != AnvilGUI.Slot.OUTPUT) return Collections.emptyList();

                            String userInput = stateSnapshot.getText();
                            // A blank submission changes nothing: it closes the anvil and reopens
                            // a fresh aliases menu.
                            if (userInput.isBlank()) {
                                return List.of(AnvilGUI.ResponseAction.close(), AnvilGUI.ResponseAction.run(() -> {
                                    event.getWhoClicked().closeInventory();
                                    new AliasesMenu().getMenu(plugin).open(event.getWhoClicked());
                                }));
                            }

                            // Text matching the UtilAPIs pattern is removed before lowercasing,
                            // and Locale.ROOT keeps the case mapping independent of the server's
                            // default locale.
                            userInput = UtilAPIs.getWhitespacePattern().matcher(userInput).replaceAll("").toLowerCase(Locale.ROOT);
                            // If user input already exists
                            if (plugin.getConfigManager().getAliases().contains(userInput)) {
                                // Returning no actions keeps the anvil open so the player can
                                // retype; entering the unchanged name also lands here, because the
                                // current alias is still in the collection.
                                audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1f, 1f));

                                return Collections.emptyList();
                            }
                            // Remove then add, so the old name is gone and the duplicate check
                            // above has already kept the new one from colliding.
                            plugin.getConfigManager().getAliases().remove(alias);
                            plugin.getConfigManager().getAliases().add(userInput);

                            // The anvil closes first, then the run action reopens a rebuilt menu
                            // that shows the renamed entry.
                            return List.of(AnvilGUI.ResponseAction.close(), AnvilGUI.ResponseAction.run(() -> {
                                event.getWhoClicked().closeInventory();
                                new AliasesMenu().getMenu(plugin).open(event.getWhoClicked());
                            }));
                        })
                        .itemLeft(ItemUtils.generateItemStack(Material.PAPER, lowercaseAlias, MessagesUtil.aliasLore))
                        .title("Alias")
                        .text(lowercaseAlias)
                        .plugin(plugin)
                        .open(player);
            }));
        }

        // Controls go in before the paged items, so the bottom row stays in place on every page.
        controls(plugin, gui);

        // Add items to gui
        gui.addItem(items.toArray(new GuiItem[0]));

        return gui;
    }

    /**
     * Places the fixed buttons on row 3, the last of the three rows, at columns 1, 4, 6 and 9.
     */
    private void controls(BukkitDupePlus plugin, PaginatedGui gui) {
        // Create add new alias button
        ItemStack addButton = new ItemStack(UtilAPIs.sign());
        ItemMeta addButtonMeta = addButton.getItemMeta();
        if (addButtonMeta != null) {
            // setDisplayName takes a legacy string, so the MiniMessage component is serialized
            // with section-sign codes; italic is turned off because item names render italic by
            // default.
            addButtonMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage().deserialize("<green>+ <b>ADD</b></green>").decoration(TextDecoration.ITALIC, false)));
        }
        addButton.setItemMeta(addButtonMeta);

        gui.setItem(3, 1, ItemBuilder.from(addButton)
                .asGuiItem(event -> {
                    // Cancelled so the sign can't be taken; the prompt that follows mirrors the
                    // rename flow but adds without removing anything.
                    event.setCancelled(true);
                    if (!(event.getWhoClicked() instanceof Player player)) return;

                    Audience audience = plugin.adventure().player(player);
                    new AnvilGUI.Builder()
                            .onClick((slot, stateSnapshot) -> {
                                if (slot != AnvilGUI.Slot.OUTPUT) return Collections.emptyList();

                                String userInput = stateSnapshot.getText();
                                // The prompt starts with a single space, which isBlank treats as
                                // blank, so submitting it unchanged just reopens the menu.
                                if (userInput.isBlank()) {
                                    return List.of(AnvilGUI.ResponseAction.close(), AnvilGUI.ResponseAction.run(() -> {
                                        event.getWhoClicked().closeInventory();
                                        new AliasesMenu().getMenu(plugin).open(event.getWhoClicked());
                                    }));
                                }

                                userInput = UtilAPIs.getWhitespacePattern().matcher(userInput).replaceAll("").toLowerCase(Locale.ROOT);
                                // If user input already exists
                                if (plugin.getConfigManager().getAliases().contains(userInput)) {
                                    audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1f, 1f));

                                    return Collections.emptyList();
                                }
                                // Only adds; no existing alias is touched.
                                plugin.getConfigManager().getAliases().add(userInput);

                                return List.of(AnvilGUI.ResponseAction.close(), AnvilGUI.ResponseAction.run(() -> {
                                    event.getWhoClicked().closeInventory();
                                    new AliasesMenu().getMenu(plugin).open(event.getWhoClicked());
                                }));
                            })
                            .itemLeft(ItemUtils.generateItemStack(Material.NAME_TAG, MessagesUtil.BLANK, MessagesUtil.addAliasLore))
                            .title("Add new alias")
                            .text(" ")
                            .plugin(plugin)
                            .open(player);
                }));

        ItemStack previousHead = ItemUtils.generatePlayerHead(MenuUtils.PREVIOUS_HEAD);
        ItemMeta previousMeta = previousHead.getItemMeta();
        if (previousMeta != null) {
            previousMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage().deserialize("<yellow><white>←</white> <b>PREVIOUS</b></yellow>").decoration(TextDecoration.ITALIC, false)));
        }
        previousHead.setItemMeta(previousMeta);
        // The paging buttons change the page in place without rebuilding the menu or rereading the
        // config.
        gui.setItem(3, 4, ItemBuilder.from(previousHead).asGuiItem(event -> {
            event.setCancelled(true);

            gui.previous();
        }));

        ItemStack nextHead = ItemUtils.generatePlayerHead(MenuUtils.NEXT_HEAD);
        ItemMeta nextMeta = nextHead.getItemMeta();
        if (nextMeta != null) {
            nextMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage().deserialize("<b><green>NEXT</green></b> <white>→</white>").decoration(TextDecoration.ITALIC, false)));
        }
        nextHead.setItemMeta(nextMeta);
        gui.setItem(3, 6, ItemBuilder.from(nextHead).asGuiItem(event -> {
            event.setCancelled(true);

            gui.next();
        }));

        ItemStack backHead = ItemUtils.generatePlayerHead(MenuUtils.BACK_HEAD);
        ItemMeta backMeta = backHead.getItemMeta();
        if (backMeta != null) {
            backMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage().deserialize("<white>←</white> <b><red>BACK</red></b>").decoration(TextDecoration.ITALIC, false)));
        }
        backHead.setItemMeta(backMeta);
        gui.setItem(3, 9, ItemBuilder.from(backHead).asGuiItem(event -> {
            event.setCancelled(true);
            // Back closes this inventory, then opens a newly built general menu.
            event.getWhoClicked().closeInventory();
            new GeneralMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        // Fills the bottom row around the controls with panes whose clicks are cancelled.
        gui.getFiller().fillBottom(ItemBuilder.from(Material.GRAY_STAINED_GLASS_PANE).asGuiItem(event -> event.setCancelled(true)));
    }

    /**
     * Turns name into the white item title and value into the command shown after "/"; both
     * receive the same lowercase alias here. The lore lists the config key, a blank spacer, and
     * the drop and right-click hints that the handler in getMenu acts on.
     */
    private @NonNull GuiItem generateAlias(
            String name,
            String value,
            GuiAction<InventoryClickEvent> action) {
        ItemStack itemStack = new ItemStack(Material.NAME_TAG);
        ItemMeta itemMeta = itemStack.getItemMeta();
        // If the meta is null, a plain name tag is returned, still carrying the click action.
        if (itemMeta != null) {
            itemMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(Component.text(name, NamedTextColor.WHITE)));
            itemMeta.setLore(
                    List.of(
                            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.aliases").color(NamedTextColor.GRAY)),
                            "",
                            LegacyComponentSerializer.legacySection().serialize(Component.text("Command: /").color(NamedTextColor.GRAY).append(Component.text(value).color(NamedTextColor.WHITE))),
                            LegacyComponentSerializer.legacySection().serialize(Component.text("Q (Drop) to remove").color(NamedTextColor.DARK_GRAY)),
                            LegacyComponentSerializer.legacySection().serialize(Component.text("Right Click to change").color(NamedTextColor.DARK_GRAY))
                    )
            );
            itemStack.setItemMeta(itemMeta);
        }
        return ItemBuilder.from(itemStack).asGuiItem(action);
    }
}
