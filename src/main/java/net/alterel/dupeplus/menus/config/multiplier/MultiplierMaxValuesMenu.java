/*
 * Lets a player view and edit the multiplier "max values" map from the plugin config through a
 * three-row paginated chest menu. getMenu turns each map entry into a name-tag item whose click
 * handler deletes the entry on a drop key, or opens an anvil prompt on right click to type a new
 * integer. controls fills the bottom row with add, page, and back buttons; the add prompt inserts
 * a lowercased key with value 1. Every edit writes straight into the map from
 * getConfigManager().getMultiplier().maxValues(). Afterwards the player is sent back to either
 * this menu or MultiplierMenu, each rebuilt fresh.
 */
package net.alterel.dupeplus.menus.config.multiplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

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

public class MultiplierMaxValuesMenu {
    /**
     * Builds a new gui on each call, so the items show the map as it is at that moment; later
     * changes appear only once a new instance is opened.
     */
    public PaginatedGui getMenu(BukkitDupePlus plugin) {
        PaginatedGui gui = Gui.paginated()
                .title(Component.text("Multiplier Menu > Max Values", NamedTextColor.DARK_GRAY)
                .decoration(TextDecoration.ITALIC, false))
                .rows(3)
                .create();

        List<GuiItem> items = new ArrayList<>();

        // Each entry's handler captures its own key, the gui, and the triggering event, so the
        // anvil callbacks below edit the right entry and can reach the clicking player later.
        plugin.getConfigManager().getMultiplier().maxValues().forEachFast((key, value) -> items.add(generateMultiplierMaxItem(key, String.valueOf(value), event -> {
            // Cancelling stops the name tag from being picked up out of the menu.
            event.setCancelled(true);
            // Q and Ctrl+Q delete the entry at once and blank only the clicked slot, leaving the
            // other items and pages where they are.
            if (event.getClick() == ClickType.DROP || event.getClick() == ClickType.CONTROL_DROP) {
                plugin.getConfigManager().getMultiplier().maxValues().remove(key);
                gui.updateItem(event.getSlot(), new ItemStack(Material.AIR));
                return;
            }
            // Only a plain right click opens the editor; other click types end here after the
            // cancel.
            if (event.getClick() != ClickType.RIGHT) {
                return;
            }
            // AnvilGUI opens for a Player, so any other HumanEntity is ignored.
            if (!(event.getWhoClicked() instanceof Player player))
                return;
            var audience = plugin.adventure().player(player);
            new AnvilGUI.Builder()
                    .onClick((slot, stateSnapshot) -> {
                        // Clicks on the anvil's input slots return no actions, which leaves the
                        // prompt open.
                        if (slot != AnvilGUI.Slot.OUTPUT) {
                            return Collections.emptyList();
                        }
                        String userInput = stateSnapshot.getText();
                        // A blank entry saves nothing, closes the anvil, and returns the player to
                        // MultiplierMenu.
                        if (userInput.isBlank()) {
                            return List.of(
                                    AnvilGUI.ResponseAction.close(),
                                    AnvilGUI.ResponseAction.run(() -> {
                                        event.getWhoClicked().closeInventory();
                                        new MultiplierMenu().getMenu(plugin).open(event.getWhoClicked());
                                    })
                            );
                        }
                        int maxValue;
                        try {
                            // Matches of the whitespace pattern are removed before parsing. The
                            // put is inside the try, so only a parsed value is stored. Input such
                            // as "abc", or "3000000000" (above Integer.MAX_VALUE), throws, and the
                            // map keeps its old value.
                            maxValue = Integer.parseInt(UtilAPIs.getWhitespacePattern().matcher(userInput).replaceAll(""));
                            plugin.getConfigManager().getMultiplier().maxValues().put(key, maxValue);
                        } catch (NumberFormatException e) {
                            // The refusal sound plus an empty action list keeps the anvil open so
                            // the player can retry.
                            audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1, 1));
                            return Collections.emptyList();
                        }
                        // On a save, the anvil closes first, and then the run action sends the
                        // player to MultiplierMenu rather than back to this list.
                        return List.of(
                                AnvilGUI.ResponseAction.close(),
                                AnvilGUI.ResponseAction.run(() -> {
                                    event.getWhoClicked().closeInventory();
                                    new MultiplierMenu().getMenu(plugin).open(event.getWhoClicked());
                                })
                        );
                    })
                    .itemLeft(ItemUtils.generateItemStack(Material.NAME_TAG, String.valueOf(value), MessagesUtil.multiplierMaxValue))
                    .title("Multiplier Max Value")
                    .text(String.valueOf(value))
                    .plugin(plugin)
                    .open(player);
        })));

        controls(plugin, gui);

        // The entry items are added as pageable content; the controls were placed with setItem as
        // fixed slots.
        gui.addItem(items.toArray(new GuiItem[0]));
        return gui;
    }

    /**
     * Places fixed buttons on row 3 at columns 1 (add), 4 (previous), 6 (next), and 9 (back), then
     * fills the remaining bottom-row slots with click-cancelling glass panes.
     */
    private void controls(BukkitDupePlus plugin, PaginatedGui gui) {
        ItemStack addButton = new ItemStack(UtilAPIs.sign());
        ItemMeta addButtonMeta = addButton.getItemMeta();
        // getItemMeta can return null, in which case the button keeps its default name.
        if(addButtonMeta!=null) {
            // The MiniMessage markup is parsed into a component and serialized to a §-coded legacy
            // string, because setDisplayName takes a String. Italic is turned off because
            // Minecraft shows custom item names in italics by default.
            addButtonMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage().deserialize("<green>+ <b>ADD</b></green>").decoration(TextDecoration.ITALIC, false)));
        }
        addButton.setItemMeta(addButtonMeta);
        gui.setItem(3, 1, ItemBuilder.from(addButton).asGuiItem(event -> {
            event.setCancelled(true);
            if (!(event.getWhoClicked() instanceof Player player))
                return;
            var audience = plugin.adventure().player(player);
            new AnvilGUI.Builder()
                    .onClick((slot, stateSnapshot) -> {
                        if (slot != AnvilGUI.Slot.OUTPUT) {
                            return Collections.emptyList();
                        }
                        // Keys are trimmed, so text typed after the " " default gives the plain
                        // name, and lowercased with Locale.ROOT, so "Foo" and "foo" become one key
                        // whatever the server locale is.
                        String userInput = stateSnapshot.getText().trim().toLowerCase(Locale.ROOT);
                        // Blank input, including the lone " " default, closes the prompt without
                        // adding anything.
                        if (userInput.isBlank()) {
                            return List.of(
                                    AnvilGUI.ResponseAction.close()
                            );
                        }
                        // A key that already exists is refused with a sound and the anvil stays
                        // open, so its stored max is not reset to 1.
                        if (plugin.getConfigManager().getMultiplier().maxValues().contains(userInput)) {
                            audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1, 1));
                            return Collections.emptyList();
                        }
                        // New entries start at 1. A new instance of this menu is opened because
                        // this gui was built before the put and does not list the key.
                        plugin.getConfigManager().getMultiplier().maxValues().put(userInput, 1);
                        return List.of(
                                AnvilGUI.ResponseAction.close(),
                                AnvilGUI.ResponseAction.run(() -> {
                                    event.getWhoClicked().closeInventory();
                                    new MultiplierMaxValuesMenu().getMenu(plugin).open(event.getWhoClicked());
                                })
                        );
                    })
                    .itemLeft(ItemUtils.generateItemStack(Material.NAME_TAG, MessagesUtil.BLANK, MessagesUtil.addMultiplier))
                    .title("Add new multiplier")
                    .text(" ")
                    .plugin(plugin)
                    .open(player);

        }));
        ItemStack previousHead = ItemUtils.generatePlayerHead(MenuUtils.PREVIOUS_HEAD);
        ItemMeta previousMeta = previousHead.getItemMeta();
        if(previousMeta!=null){
            previousMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage()
                    .deserialize("<yellow><white>←</white> <b>PREVIOUS</b></yellow>")
                    .decoration(TextDecoration.ITALIC, false)));
        }
        previousHead.setItemMeta(previousMeta);
        gui.setItem(3, 4, ItemBuilder.from(previousHead).asGuiItem(event -> {
            event.setCancelled(true);
            // Both paging buttons act on this same gui instance, so the page position lasts only
            // while it stays open.
            gui.previous();
        }));
        ItemStack nextHead = ItemUtils.generatePlayerHead(MenuUtils.NEXT_HEAD);
        ItemMeta nextMeta = nextHead.getItemMeta();
        if(nextMeta!=null) {
            nextMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage().deserialize("<b><green>NEXT</green></b> <white>→</white>").decoration(TextDecoration.ITALIC, false)));
        }
        nextHead.setItemMeta(nextMeta);
        gui.setItem(3, 6, ItemBuilder.from(nextHead).asGuiItem(event -> {
            event.setCancelled(true);
            gui.next();
        }));
        ItemStack backHead = ItemUtils.generatePlayerHead(MenuUtils.BACK_HEAD);
        ItemMeta backMeta = backHead.getItemMeta();
        if(backMeta!=null) {

            backMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage()
                    .deserialize("<white>←</white> <b><red>BACK</red></b>")
                    .decoration(TextDecoration.ITALIC, false)));
        }
        backHead.setItemMeta(backMeta);
        gui.setItem(3, 9, ItemBuilder.from(backHead).asGuiItem(event -> {
            // Back discards this menu and opens a freshly built MultiplierMenu.
            event.setCancelled(true);
            event.getWhoClicked().closeInventory();
            new MultiplierMenu().getMenu(plugin).open(event.getWhoClicked());
        }));
        // Runs after the buttons are set, so the panes cover only the bottom-row slots that are
        // still empty.
        gui.getFiller().fillBottom(ItemBuilder.from(Material.GRAY_STAINED_GLASS_PANE).asGuiItem(event -> event.setCancelled(true)));
    }

    /**
     * Returns a name tag named after the key. Its lore shows the config path
     * "#dupe.multiplier.max.<key>", two spacer lines, the current max, and the remove and change
     * hints. If the meta is null, a plain name tag still carries the action.
     */
    private @NonNull GuiItem generateMultiplierMaxItem(String key, String value, GuiAction<InventoryClickEvent> action){
        ItemStack itemStack = new ItemStack(Material.NAME_TAG);
        ItemMeta itemMeta = itemStack.getItemMeta();
        if(itemMeta!=null) {
            itemMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(Component.text(key, NamedTextColor.WHITE)));
            itemMeta.setLore(List.of(
                    LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.multiplier.max." + key).color(NamedTextColor.GRAY)),
                    LegacyComponentSerializer.legacySection().serialize(Component.text("").color(NamedTextColor.WHITE)),
                    "",
                    LegacyComponentSerializer.legacySection().serialize(Component.text("Max Multiplier: ").color(NamedTextColor.GRAY).append(Component.text(value).color(NamedTextColor.WHITE))),
                    LegacyComponentSerializer.legacySection().serialize(Component.text("Q (Drop) to remove").color(NamedTextColor.DARK_GRAY)),
                    LegacyComponentSerializer.legacySection().serialize(Component.text("Right click to change").color(NamedTextColor.DARK_GRAY))
            ));
            itemStack.setItemMeta(itemMeta);
        }
        return ItemBuilder.from(itemStack).asGuiItem(action);
    }
}
