/*
 * Builds a three-row paginated menu that shows each entry of the configured worlds list as a
 * clickable item, with add, paging and back controls in the bottom row. Each world item's handler
 * captures both the stored entry and its lowercased form. A drop click removes the stored entry,
 * and a right click opens an anvil prompt that replaces it. The add button opens a similar prompt
 * that appends a new entry. Both prompts edit the list held by the plugin's config manager
 * directly, then close and reopen the parent WorldsMenu rather than this list.
 */
package net.alterel.dupeplus.menus.config.worlds;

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

public class WorldsListMenu {

    /**
     * A new menu is built on every call, so its items reflect the worlds list as it stands at that
     * moment.
     */
    public PaginatedGui getMenu(BukkitDupePlus plugin) {
        final PaginatedGui gui = Gui.paginated()
                .title(Component.text("Worlds Menu > Worlds List", NamedTextColor.DARK_GRAY).decoration(TextDecoration.ITALIC, false))
                .rows(3)
                .create();

        List<GuiItem> items = new ArrayList<>();
        // Each entry gets one item. An empty list yields a menu holding only the bottom-row
        // controls.
        for (String world : plugin.getConfigManager().getWorlds().worlds()) {
            // The lowercased name is used for display, for picking the icon and for comparing
            // rename input. The original string is kept for removal, because the list is changed
            // by its stored value.
            final String lowercaseWorld = world.toLowerCase();

            items.add(generateWorldItem(lowercaseWorld, lowercaseWorld, worldMaterial(lowercaseWorld), event -> {
                // Cancelling stops the player from taking the icon out of the menu.
                event.setCancelled(true);

                // Both plain and control drop clicks remove the entry.
                if (event.getClick() == ClickType.DROP || event.getClick() == ClickType.CONTROL_DROP) {
                    plugin.getConfigManager().getWorlds().worlds().remove(world);
                    // The slot is cleared in place instead of rebuilding the menu, so the other
                    // items keep their positions until the menu is reopened.
                    gui.updateItem(event.getSlot(), new ItemStack(Material.AIR));
                } else if (event.getClick() == ClickType.RIGHT) {
                    // The anvil prompt needs a Player to open for, so any other clicker is
                    // ignored.
                    if (!(event.getWhoClicked() instanceof Player player)) {
                        return;
                    }

                    final Audience audience = plugin.adventure().player(player);

                    new AnvilGUI.Builder()
                            .onClick((slot, stateSnapshot) -> {
                                // Only the anvil output slot confirms the input
                                if (slot != AnvilGUI.Slot.OUTPUT) {
                                    // Returning no actions leaves the anvil open and unchanged.
                                    return Collections.emptyList();
                                }

                                // Unlike the add prompt, this input is lowercased but not trimmed.
                                final String userInput = stateSnapshot.getText().toLowerCase(Locale.ROOT);
                                // An empty or unchanged name makes no change and just goes back to
                                // the worlds menu. For example, confirming the prefilled
                                // "World_Nether" unedited gives "world_nether", which equals
                                // lowercaseWorld.
                                if (userInput.isBlank() || userInput.equals(lowercaseWorld)) {
                                    return List.of(
                                            AnvilGUI.ResponseAction.close(),
                                            AnvilGUI.ResponseAction.run(() -> {
                                                event.getWhoClicked().closeInventory();
                                                new WorldsMenu().getMenu(plugin).open(event.getWhoClicked());
                                            })
                                    );
                                } else if (plugin.getConfigManager().getWorlds().worlds().contains(userInput)) {
                                    // A name already in the list is refused with a villager "no"
                                    // sound, and the anvil stays open for another try. The check
                                    // compares the lowercased input with entries exactly as
                                    // stored.
                                    audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1f, 1f));
                                    return Collections.emptyList();
                                }

                                // Renaming replaces the old entry, as stored, with the new one.
                                plugin.getConfigManager().getWorlds().worlds().remove(world);
                                // The replacement is stored lowercased, after the original entry
                                // has been removed.
                                plugin.getConfigManager().getWorlds().worlds().add(userInput);

                                return List.of(
                                        AnvilGUI.ResponseAction.close(),
                                        AnvilGUI.ResponseAction.run(() -> {
                                            event.getWhoClicked().closeInventory();
                                            new WorldsMenu().getMenu(plugin).open(event.getWhoClicked());
                                        })
                                );
                            })
                            .itemLeft(ItemUtils.generateItemStack(worldMaterial(lowercaseWorld), world, MessagesUtil.worldsLore))
                            .title("Change filtered world")
                            .text(world)
                            .plugin(plugin)
                            .open(player);
                }
            }));
        }

        // The controls and bottom-row filler are placed before the world items are added, so the
        // world items are paged into the slots those controls leave free.
        controls(plugin, gui);
        gui.addItem(items.toArray(new GuiItem[0]));

        return gui;
    }

    /**
     * Places add at row 3 column 1, previous at 3,4, next at 3,6 and back at 3,9, then fills the
     * rest of row 3 with panes whose clicks are cancelled.
     */
    private void controls(BukkitDupePlus plugin, PaginatedGui gui) {
        final ItemStack addButton = new ItemStack(UtilAPIs.sign());
        final ItemMeta addButtonMeta = addButton.getItemMeta();

        if (addButtonMeta != null) {
            addButtonMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(
                    MiniMessage.miniMessage().deserialize("<green>+ <b>ADD</b></green>").decoration(TextDecoration.ITALIC, false)));
        }

        addButton.setItemMeta(addButtonMeta);

        gui.setItem(3, 1, ItemBuilder.from(addButton).asGuiItem(event -> {
            event.setCancelled(true);

            if (!(event.getWhoClicked() instanceof Player player)) {
                return;
            }

            // The audience is resolved once here so the prompt callback can play the refusal sound
            // to this player.
            final Audience audience = plugin.adventure().player(player);

            new AnvilGUI.Builder()
                    .onClick((slot, stateSnapshot) -> {
                        // Only the anvil output slot confirms the input
                        if (slot != AnvilGUI.Slot.OUTPUT) {
                            return Collections.emptyList();
                        }

                        // Trimmed, so a name typed after the " " default is stored without it.
                        final String userInput = stateSnapshot.getText().trim().toLowerCase(Locale.ROOT);
                        // Blank input, including the untouched single-space default, cancels and
                        // returns to the worlds menu.
                        if (userInput.isBlank()) {
                            return List.of(
                                    AnvilGUI.ResponseAction.close(),
                                    AnvilGUI.ResponseAction.run(() -> {
                                        event.getWhoClicked().closeInventory();
                                        new WorldsMenu().getMenu(plugin).open(event.getWhoClicked());
                                    })
                            );
                        } else if (plugin.getConfigManager().getWorlds().worlds().contains(userInput)) {
                            // Duplicates are refused the same way as in the rename prompt, and the
                            // anvil stays open.
                            audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1f, 1f));
                            return Collections.emptyList();
                        }

                        // For example, typing "My_World" after the default space gives "
                        // My_World", which is stored as "my_world".
                        plugin.getConfigManager().getWorlds().worlds().add(userInput);

                        return List.of(
                                AnvilGUI.ResponseAction.close(),
                                AnvilGUI.ResponseAction.run(() -> {
                                    event.getWhoClicked().closeInventory();
                                    new WorldsMenu().getMenu(plugin).open(event.getWhoClicked());
                                })
                        );
                    })
                    .itemLeft(ItemUtils.generateItemStack(Material.GRASS_BLOCK, MessagesUtil.BLANK, MessagesUtil.addWorldLore))
                    .title("Filter new world")
                    .text(" ")
                    .plugin(plugin)
                    .open(player);
        }));

        final ItemStack previousHead = ItemUtils.generatePlayerHead(MenuUtils.PREVIOUS_HEAD);
        final ItemMeta previousMeta = previousHead.getItemMeta();

        if (previousMeta != null) {
            previousMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(
                    MiniMessage.miniMessage().deserialize("<yellow><white>←</white> <b>PREVIOUS</b></yellow>").decoration(TextDecoration.ITALIC, false)));
        }

        previousHead.setItemMeta(previousMeta);

        gui.setItem(3, 4, ItemBuilder.from(previousHead).asGuiItem(event -> {
            event.setCancelled(true);
            // Paging replaces only the page items, so the fixed bottom-row controls stay in place.
            gui.previous();
        }));

        final ItemStack nextHead = ItemUtils.generatePlayerHead(MenuUtils.NEXT_HEAD);
        final ItemMeta nextMeta = nextHead.getItemMeta();

        if (nextMeta != null) {
            nextMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(
                    MiniMessage.miniMessage().deserialize("<b><green>NEXT</green></b> <white>→</white>").decoration(TextDecoration.ITALIC, false)));
        }

        nextHead.setItemMeta(nextMeta);

        gui.setItem(3, 6, ItemBuilder.from(nextHead).asGuiItem(event -> {
            event.setCancelled(true);
            gui.next();
        }));

        final ItemStack backHead = ItemUtils.generatePlayerHead(MenuUtils.BACK_HEAD);
        final ItemMeta backMeta = backHead.getItemMeta();

        if (backMeta != null) {
            backMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(
                    MiniMessage.miniMessage().deserialize("<white>←</white> <b><red>BACK</red></b>").decoration(TextDecoration.ITALIC, false)));
        }

        backHead.setItemMeta(backMeta);

        gui.setItem(3, 9, ItemBuilder.from(backHead).asGuiItem(event -> {
            event.setCancelled(true);
            event.getWhoClicked().closeInventory();
            // Back closes this view and opens a freshly built WorldsMenu.
            new WorldsMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        // Fills the bottom row with panes whose clicks are cancelled, so players cannot take
        // anything from it.
        gui.getFiller().fillBottom(ItemBuilder.from(Material.GRAY_STAINED_GLASS_PANE).asGuiItem((event) -> event.setCancelled(true)));
    }

    /**
     * The icon is chosen by suffix: "world_nether" gives NETHERRACK, "world_the_end" gives
     * END_STONE because it ends in "_end", and "world" falls through to GRASS_BLOCK.
     */
    private Material worldMaterial(String worldName) {
        if (worldName.endsWith("_nether")) {
            return Material.NETHERRACK;
        } else if (worldName.endsWith("_end")) {
            return Material.END_STONE;
        }

        return Material.GRASS_BLOCK;
    }

    /**
     * The name becomes the white display name, and the value appears after "World: " in the lore.
     * The lore only hints at the drop and right-click actions, which the caller's action
     * implements. If the item has no meta, it is returned without name or lore.
     */
    private @NonNull GuiItem generateWorldItem(String name, String value, Material material, GuiAction<InventoryClickEvent> action) {
        final ItemStack itemStack = new ItemStack(material);
        final ItemMeta itemMeta = itemStack.getItemMeta();

        if (itemMeta != null) {
            itemMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(Component.text(name, NamedTextColor.WHITE)));
            itemMeta.setLore(List.of(
                    LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.worlds.worlds").color(NamedTextColor.GRAY)),
                    LegacyComponentSerializer.legacySection().serialize(Component.text("The world in the worlds filter").color(NamedTextColor.WHITE)),
                    "",
                    LegacyComponentSerializer.legacySection().serialize(Component.text("World: ").color(NamedTextColor.GRAY).append(Component.text(value).color(NamedTextColor.WHITE))),
                    LegacyComponentSerializer.legacySection().serialize(Component.text("Q (Drop) to remove").color(NamedTextColor.DARK_GRAY)),
                    LegacyComponentSerializer.legacySection().serialize(Component.text("Right click to change").color(NamedTextColor.DARK_GRAY))
            ));
            itemStack.setItemMeta(itemMeta);
        }

        return ItemBuilder.from(itemStack).asGuiItem(action);
    }

}
