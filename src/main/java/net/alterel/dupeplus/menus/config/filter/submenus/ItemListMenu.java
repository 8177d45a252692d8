/*
 * Shows each material of the config manager's vanilla filter, except air, in a six-row paginated
 * menu, and lets a player drop an entry to remove it from the filter. After a removal the menu is
 * closed and rebuilt by calling getMenu again, so the list is re-read and a fresh menu opens. The
 * bottom row holds the controls: add opens AddItemMenu, previous and next turn pages, back opens
 * FilterMenu, and gray glass panes fill the row.
 */
package net.alterel.dupeplus.menus.config.filter.submenus;

import static net.alterel.libs.adventure.adventure.text.format.TextDecoration.ITALIC;
import static net.alterel.libs.adventure.adventure.text.minimessage.MiniMessage.miniMessage;
import static net.alterel.libs.adventure.adventure.text.serializer.legacy.LegacyComponentSerializer.legacySection;

import java.util.ArrayList;
import java.util.List;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.menus.config.filter.FilterMenu;
import net.alterel.dupeplus.utilities.ItemUtils;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.dupeplus.utilities.MessagesUtil;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.gui.builder.item.ItemBuilder;
import net.alterel.libs.gui.guis.Gui;
import net.alterel.libs.gui.guis.GuiItem;
import net.alterel.libs.gui.guis.PaginatedGui;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemListMenu {

    private final BukkitDupePlus plugin;

    public ItemListMenu(BukkitDupePlus plugin) {
        this.plugin = plugin;
    }

    public PaginatedGui getMenu() {

        final PaginatedGui gui = Gui.paginated()
                .title(Component.text("All Items in Items List", NamedTextColor.DARK_GRAY).decoration(ITALIC, false))
                .rows(6)
                .create();

        List<GuiItem> guiList = new ArrayList<>();
        // Each entry's click handler captures its own material, so dropping an entry removes
        // exactly that material.
        for (Material material : this.plugin.getConfigManager().getVanillaFilter()) {

            if (UtilAPIs.isAir(material)) {
                continue;
            }

            final GuiItem item = ItemBuilder.from(generateItem(material)).asGuiItem(event -> {
                // Every click on an entry is cancelled so the icon can't be taken; only the drop
                // and control-drop clicks have an effect.
                event.setCancelled(true);
                // Dropping the item removes it from the filter
                if (event.getClick() == ClickType.DROP || event.getClick() == ClickType.CONTROL_DROP) {
                    this.plugin.getConfigyml().removeItemFromFilter(material);
                    event.getWhoClicked().closeInventory();
                    // A new menu is built instead of updating this one, because the item list is
                    // only collected while getMenu runs.
                    getMenu().open(event.getWhoClicked());
                }
            });
            guiList.add(item);
        }

        controls(gui);

        // With an empty filter no page items are added and only the controls show.
        if (!guiList.isEmpty()) {
            gui.addItem(guiList.toArray(new GuiItem[0]));
        }

        return gui;
    }

    /**
     * Places the four controls by (row, column), both counted from 1, so row 6 is the bottom row
     * of six: add at column 1, previous at 4, next at 6, back at 9.
     */
    private void controls(PaginatedGui gui) {
        //#region Add Filter Item
        final ItemStack addButton = new ItemStack(UtilAPIs.sign());
        ItemMeta addButtonMeta = addButton.getItemMeta();
        if (addButtonMeta != null) {
            // The name is parsed from MiniMessage with italic turned off, because item names are
            // italic by default, then serialized to a section-sign legacy string because
            // setDisplayName takes plain text; each button below follows the same pattern.
            addButtonMeta.setDisplayName(legacySection().serialize(
                    miniMessage().deserialize("<green>+ <b>ADD</b></green>").decoration(ITALIC, false)));
        }
        addButton.setItemMeta(addButtonMeta);
        gui.setItem(6, 1, ItemBuilder.from(addButton).asGuiItem(event -> {
            event.setCancelled(true);
            event.getWhoClicked().closeInventory();
            // This list is not kept, so it is rebuilt the next time getMenu is called.
            new AddItemMenu(this.plugin).getMenu().open(event.getWhoClicked());

        }));
        //#endregion

        //#region Previous Page
        final ItemStack previousHead = ItemUtils.generatePlayerHead(
                MenuUtils.PREVIOUS_HEAD);
        ItemMeta previousMeta = previousHead.getItemMeta();
        if (previousMeta != null) {
            previousMeta.setDisplayName(legacySection().serialize(
                    miniMessage().deserialize("<yellow><white>←</white> <b>PREVIOUS</b></yellow>").decoration(ITALIC, false)));
        }
        previousHead.setItemMeta(previousMeta);
        gui.setItem(6, 4, ItemBuilder.from(previousHead).asGuiItem(event -> {
            event.setCancelled(true);
            // Page turns act on this gui in place rather than building a new menu.
            gui.previous();
        }));
        //#endregion

        //#region Next Page
        final ItemStack nextHead = ItemUtils.generatePlayerHead(
                MenuUtils.NEXT_HEAD);
        ItemMeta nextMeta = nextHead.getItemMeta();
        if (nextMeta != null) {
            nextMeta.setDisplayName(legacySection().serialize(
                    miniMessage().deserialize("<b><green>NEXT</green></b> <white>→</white>").decoration(ITALIC, false)));
        }
        nextHead.setItemMeta(nextMeta);
        gui.setItem(6, 6, ItemBuilder.from(nextHead).asGuiItem(event -> {
            event.setCancelled(true);
            gui.next();
        }));
        //#endregion

        //#region Back to Filter Menu
        final ItemStack backHead = ItemUtils.generatePlayerHead(
                MenuUtils.BACK_HEAD);
        ItemMeta backMeta = backHead.getItemMeta();
        if (backMeta != null) {
            backMeta.setDisplayName(legacySection().serialize(
                    miniMessage().deserialize("<white>←</white> <b><red>BACK</red></b>").decoration(ITALIC, false)));
        }
        backHead.setItemMeta(backMeta);
        gui.setItem(6, 9, ItemBuilder.from(backHead).asGuiItem(event -> {
            event.setCancelled(true);
            event.getWhoClicked().closeInventory();
            new FilterMenu().getMenu(this.plugin).open(event.getWhoClicked());

        }));
        //#endregion

        gui.getFiller().fillBottom(ItemBuilder.from(Material.GRAY_STAINED_GLASS_PANE).asGuiItem(event -> event.setCancelled(true)));

    }

    /**
     * Builds the icon for one filter entry with the shared itemListLore; when the stack has no
     * meta, the plain stack is returned without lore.
     */
    private ItemStack generateItem(Material material) {
        ItemStack itemStack = new ItemStack(material);
        final ItemMeta itemMeta = itemStack.getItemMeta();

        if (itemMeta != null) {
            itemMeta.setLore(MessagesUtil.itemListLore);
            itemStack.setItemMeta(itemMeta);
        }
        return itemStack;
    }
}
