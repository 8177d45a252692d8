/*
 * Builds the three-row config menu for the lore feature, backed by the lore settings held by the
 * plugin's config manager. Slots 0 and 3 toggle two flags, and slot 2 alternates between the two
 * lore modes; each redraws its own slot right after writing, so the icon matches the stored value.
 * Slot 1 closes the chest and opens an anvil prompt prefilled with the current text, and a
 * non-blank entry becomes the new lore text. The two private helpers draw the mode icon and the
 * text icon, and MenuUtils.mainTemplate runs on the menu before it is returned.
 */
package net.alterel.dupeplus.menus.config.submenus;

import java.util.Collections;
import java.util.List;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.ItemUtils;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.dupeplus.utilities.MessagesUtil;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.dupeplus.utilities.types.LoreMode;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.adventure.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.alterel.libs.gui.builder.item.ItemBuilder;
import net.alterel.libs.gui.components.GuiAction;
import net.alterel.libs.gui.guis.Gui;
import net.alterel.libs.gui.guis.GuiItem;
import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jspecify.annotations.NonNull;

/**
 * Holds no state; each getMenu call builds a new Gui, and the click handlers close over that
 * instance and its slot numbers.
 */
public class LoreMenu {
    /**
     * Every shown value is read from the config manager when the menu is built, so an older menu
     * keeps those values except in slots its own handlers redraw.
     */
    public Gui getMenu(BukkitDupePlus plugin) {
        // Three rows give 27 slots; this method fills slots 0 to 3.
        Gui gui = Gui.gui().title(Component.text("Lore Menu", NamedTextColor.DARK_GRAY)
                .decoration(TextDecoration.ITALIC, false)).rows(3).create();
        gui.setItem(0, MenuUtils.generateBooleanItem("Lore Option", "dupe.lore.enabled",
                "If the lore feature should be enabled or not.", plugin.getConfigManager().getLore().enabled(),
                event -> {
                    // Cancelling the click keeps the icon from being taken out of the menu.
                    event.setCancelled(true);
                    // Toggles by reading the flag and writing its negation, e.g. true becomes
                    // false; the icon below is rebuilt from a fresh read, not from a local copy.
                    plugin.getConfigManager().getLore()
                            .enabled(!plugin.getConfigManager().getLore().enabled());
                    gui.updateItem(0, MenuUtils.generateBooleanItem("Lore Option", "dupe.lore.enabled",
                            "If the lore feature should be enabled or not.", plugin.getConfigManager().getLore().enabled()));
                }));
        gui.setItem(1, generateLoreText(plugin, event -> {
            event.setCancelled(true);
            // The chest is closed first so the anvil prompt opens on its own.
            event.getWhoClicked().closeInventory();
            // Only a Player can be shown an anvil; any other clicker just gets the closed
            // inventory.
            if (!(event.getWhoClicked() instanceof Player player)) return;
            new AnvilGUI.Builder().onClick((slot, stateSnapshot) -> {
                // Clicks on the input slots return no actions and are ignored; only taking the
                // output submits.
                if (slot != AnvilGUI.Slot.OUTPUT) return Collections.emptyList();
                String userInput = stateSnapshot.getText();
                // A blank entry, such as only spaces, closes the prompt and leaves the stored text
                // unchanged.
                if (userInput.isBlank()) {
                    return List.of(AnvilGUI.ResponseAction.close());
                }
                // The input is stored as typed, with no trimming or whitespace removal.
                plugin.getConfigManager().getLore().text(userInput);
                return List.of(AnvilGUI.ResponseAction.close());
            }).itemLeft(ItemUtils.generateItemStack(Material.PAPER, plugin.getConfigManager().getLore().text(), MessagesUtil.loreTextLore))
                    .title("Lore Text").text(plugin.getConfigManager().getLore().text()).plugin(plugin)
                    .open(player);
        }));
        // The mode icon reflects the mode read now; the click handler keeps it in step afterwards.
        gui.setItem(2, ItemBuilder.from(generateModeItem(plugin.getConfigManager().getLore().mode()))
                .asGuiItem(event -> {
                    event.setCancelled(true);
                    // SET moves to APPEND and any other mode moves to SET, so repeated clicks
                    // alternate between the two.
                    LoreMode nextMode = plugin.getConfigManager().getLore().mode() == LoreMode.SET ? LoreMode.APPEND : LoreMode.SET;
                    plugin.getConfigManager().getLore().mode(nextMode);
                    // Redraws from the computed mode instead of reading the config again.
                    gui.updateItem(2, generateModeItem(nextMode));
                }));
        gui.setItem(3, MenuUtils.generateBooleanItem("Lore permission", "dupe.lore.permission",
                "Permission: dupeplus.lore", plugin.getConfigManager().getLore().isPermissionEnabled(),
                event -> {
                    event.setCancelled(true);
                    plugin.getConfigManager().getLore()
                            .setPermissionEnabled(!plugin.getConfigManager().getLore().isPermissionEnabled());
                    gui.updateItem(3, MenuUtils.generateBooleanItem("Lore permission", "dupe.lore.permission",
                            "Permission: dupeplus.lore", plugin.getConfigManager().getLore().isPermissionEnabled()));
                }));
        MenuUtils.mainTemplate(plugin, gui);
        return gui;
    }

    /**
     * One comparison with SET picks everything: SET gives a writable book named Set, any other
     * mode a hopper named Append, each with its own description.
     */
    private @NonNull ItemStack generateModeItem(LoreMode mode){
        ItemStack item = new ItemStack(mode == LoreMode.SET ? Material.WRITABLE_BOOK : Material.HOPPER);
        ItemMeta meta = item.getItemMeta();
        // getItemMeta can return null; the plain item is then returned with no name or lore.
        if (meta != null) {
            // Adventure components are flattened to section-sign legacy strings because these
            // Bukkit meta setters take plain strings.
            meta.setDisplayName(
                    LegacyComponentSerializer.legacySection().serialize(Component.text(mode == LoreMode.SET ? "Set" : "Append")
                            .decoration(TextDecoration.ITALIC, false).color(NamedTextColor.WHITE)));
            // The empty string is a blank spacer line between the description and the click hint.
            meta.setLore(List.of(
                    LegacyComponentSerializer.legacySection().serialize(Component.text(mode == LoreMode.SET ? "Replaces the lore in the duplicated item with the text" : "Adds the lore to the duplicated item").color(NamedTextColor.GRAY)),
                    "",
                    LegacyComponentSerializer.legacySection().serialize(Component.text("Click to toggle the mode between Set and Append").color(NamedTextColor.DARK_GRAY))
            ));
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * The click action is passed in, so the anvil logic stays in getMenu and this helper only
     * draws the paper icon.
     */
    private @NonNull GuiItem generateLoreText(BukkitDupePlus plugin, GuiAction<InventoryClickEvent> action){
        ItemStack itemStack = new ItemStack(Material.PAPER);
        // The stored text is turned into a component by UtilAPIs.parseCustomText and appended
        // after the gray Value prefix, so the icon shows the current text.
        String value = LegacyComponentSerializer.legacySection().serialize(Component.text("Value: ")
                .color(NamedTextColor.GRAY)
                .append(UtilAPIs.parseCustomText(plugin.getConfigManager().getLore().text())));

        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(Component.text("Lore Text", NamedTextColor.WHITE)));
            // Lore order: config path, description, blank spacer, current value, click hint.
            itemMeta.setLore(List.of(
                    LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.lore.text")
                            .color(NamedTextColor.GRAY)),
                    LegacyComponentSerializer.legacySection().serialize(Component.text("The lore appended/set to the item")
                            .color(NamedTextColor.WHITE)),
                    "",
                    value,
                    LegacyComponentSerializer.legacySection().serialize(Component.text("Click to change")
                            .color(NamedTextColor.DARK_GRAY))
            ));
            itemStack.setItemMeta(itemMeta);
        }

        return ItemBuilder.from(itemStack).asGuiItem(action);
    }
}
