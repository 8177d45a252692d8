/*
 * Builds the items and layouts of the configuration menus. Each generate method creates a stack
 * with the setting name as a white title. Its lore starts with a gray "#path" line, followed by a
 * description or mode line and status text from MessagesUtil. The GuiItem overloads wrap those
 * same stacks with ItemBuilder and attach the click action. The two templates put a back head at
 * row 3, column 9 that reopens a parent menu and hand the filler click-cancelling gray panes; the
 * filter template also returns whatever sits in slot 13 when the menu closes.
 */
package net.alterel.dupeplus.utilities;

import java.util.HashMap;
import java.util.List;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.menus.config.ConfigMenu;
import net.alterel.dupeplus.menus.config.filter.FilterMenu;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.adventure.adventure.text.minimessage.MiniMessage;
import net.alterel.libs.adventure.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.alterel.libs.gui.builder.item.ItemBuilder;
import net.alterel.libs.gui.components.GuiAction;
import net.alterel.libs.gui.guis.Gui;
import net.alterel.libs.gui.guis.GuiItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jspecify.annotations.NonNull;

public class MenuUtils {

    /**
     * Base64 texture values that are passed to ItemUtils.generatePlayerHead to give player heads a
     * skin.
     */
    public static final String SPIGOTMC_HEAD = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZGUxYjk5ODlkZjYyNzA2NTYwZWJjMWExNzM1OTk0Y2FjNzEzMGZjMDY3Yzc5MmNiM2VjNTU0NDk2NDFmZmZiZiJ9fX0=";
    public static final String MODRINTH_HEAD = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTE4YjdkYmRjZjRlZjliMzY1NzcwYzlmZDEwY2JiYTFiMGU4MWU1NjdmN2Q4ZTg3ODFiN2YyMTUwNzk4MTE4MyJ9fX0=";

    public static final String BACK_HEAD = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYWQ3M2NmNjZkMzFiODNjZDhiODY0NGMxNTk1OGMxYjczYzhkOTczMjNiODAxMTcwYzFkODg2NGJiNmE4NDZkIn19fQ==";
    public static final String NEXT_HEAD = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOWJjYTkwZWJhZmRmNTdkZjRjMzgwY2YyNjU1YWE3YjRlYzZhNGJkYmQxNTUxNmViZmRlNDMyN2ExZTI3In19fQ==";
    public static final String PREVIOUS_HEAD = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM5MjYyM2NhZmRmNzQ1YmZjYjMxZDA1ZGJjZDI0N2Q1NzFkODk3ZjIyYWNlMzhlZTU0ZWVkM2ZiOTYzNiJ9fX0=";

    /**
     * Names and lore are serialized to legacy section-sign strings because these ItemMeta setters
     * take plain strings. The empty lore entry leaves a blank line before the configure hint.
     */
    public static @NonNull GuiItem generateSectionItem(String section, String path, Material material, GuiAction<InventoryClickEvent> action) {
        final ItemStack itemStack = new ItemStack(material);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(Component.text(section, NamedTextColor.WHITE)));
            itemMeta.setLore(List.of(LegacyComponentSerializer.legacySection().serialize(Component.text("#" + path).color(NamedTextColor.GRAY)), LegacyComponentSerializer.legacySection().serialize(Component.text("Section").color(NamedTextColor.WHITE)), "", MessagesUtil.configureLore));
            itemStack.setItemMeta(itemMeta);
        }
        // ItemBuilder.from turns the finished stack into a GuiItem bound to the click action.
        return ItemBuilder.from(itemStack).asGuiItem(action);
    }

    public static @NonNull GuiItem generateToggleFilterMode(String name, String path, boolean toggle, GuiAction<InventoryClickEvent> action) {
        return ItemBuilder.from(generateToggleFilterMode(name, path, toggle)).asGuiItem(action);
    }

    public static @NonNull ItemStack generateToggleFilterMode(String name, String path, boolean toggle) {
        // True gives black wool with the blacklist lore; false gives white wool with the whitelist
        // lore.
        final ItemStack itemStack = new ItemStack(toggle ? Material.BLACK_WOOL : Material.WHITE_WOOL);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(Component.text(name, NamedTextColor.WHITE)));
            itemMeta.setLore(List.of(LegacyComponentSerializer.legacySection().serialize(Component.text("#" + path).color(NamedTextColor.GRAY)), toggle ? MessagesUtil.blacklistLore : MessagesUtil.whitelistLore, "", MessagesUtil.configureLore));
            itemStack.setItemMeta(itemMeta);
        }
        return itemStack;
    }

    /**
     * Lore lines are the path, the description, a blank line, "Value: " with the current value,
     * and then a dark gray click hint. The value is shown exactly as given.
     */
    public static @NonNull GuiItem generateTextItem(String name, String path, String description, String value, Material material, GuiAction<InventoryClickEvent> action) {
        final ItemStack itemStack = new ItemStack(material);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(Component.text(name, NamedTextColor.WHITE)));
            itemMeta.setLore(List.of(LegacyComponentSerializer.legacySection().serialize(Component.text("#" + path).color(NamedTextColor.GRAY)), LegacyComponentSerializer.legacySection().serialize(Component.text(description).color(NamedTextColor.WHITE)), "", LegacyComponentSerializer.legacySection().serialize(Component.text("Value: ").color(NamedTextColor.GRAY).append(Component.text(value).color(NamedTextColor.WHITE))), LegacyComponentSerializer.legacySection().serialize(Component.text("Click to change").color(NamedTextColor.DARK_GRAY))));
            itemStack.setItemMeta(itemMeta);
        }
        return ItemBuilder.from(itemStack).asGuiItem(action);
    }

    public static @NonNull GuiItem generateBooleanItem(String name, String path, String description, boolean toggle, GuiAction<InventoryClickEvent> action) {
        // Picks lime dye for true and the dye from UtilAPIs.redDye() for false, then defers to the
        // overload that takes an explicit material.
        return generateBooleanItem(name, path, description, toggle, toggle ? Material.LIME_DYE : UtilAPIs.redDye(), action);
    }

    public static @NonNull GuiItem generateBooleanItem(String name, String path, String description, boolean toggle, Material material, GuiAction<InventoryClickEvent> action) {
        return ItemBuilder.from(generateBooleanItem(name, path, description, material, toggle)).asGuiItem(action);
    }

    public static @NonNull ItemStack generateBooleanItem(String name, String path, String description, boolean toggle) {
        return generateBooleanItem(name, path, description, toggle ? Material.LIME_DYE : UtilAPIs.redDye(), toggle);
    }

    /**
     * Takes the material before the toggle flag, which tells it apart from the GuiItem overload.
     * The flag still chooses the enabled or disabled lore line, whatever the material.
     */
    public static @NonNull ItemStack generateBooleanItem(String name, String path, String description, Material material, boolean toggle) {
        final ItemStack itemStack = new ItemStack(material);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(Component.text(name, NamedTextColor.WHITE)));
            itemMeta.setLore(List.of(LegacyComponentSerializer.legacySection().serialize(Component.text("#" + path).color(NamedTextColor.GRAY)), LegacyComponentSerializer.legacySection().serialize(Component.text(description).color(NamedTextColor.WHITE)), "", toggle ? MessagesUtil.enabled : MessagesUtil.disabled, MessagesUtil.toggleOption));
            itemStack.setItemMeta(itemMeta);
        }
        return itemStack;
    }

    /**
     * The back head closes the current inventory and opens a freshly built ConfigMenu for the
     * player who clicked.
     */
    public static void mainTemplate(BukkitDupePlus plugin, Gui gui) {
        final ItemStack backHead = ItemUtils.generatePlayerHead(BACK_HEAD);
        ItemMeta backMeta = backHead.getItemMeta();
        if (backMeta != null) {
            backMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage().deserialize("<white>←</white> <b><red>BACK</red></b>").decoration(TextDecoration.ITALIC, false)));
        }
        backHead.setItemMeta(backMeta);
        gui.setItem(3, 9, ItemBuilder.from(backHead).asGuiItem(event -> {
            // Cancelling the click keeps the head from being taken out of the menu before the
            // menus switch.
            event.setCancelled(true);
            event.getWhoClicked().closeInventory();
            new ConfigMenu().getMenu(plugin).open(event.getWhoClicked());
        }));
        // Filler panes cancel their own clicks, so they cannot be picked up.
        gui.getFiller().fill(ItemBuilder.from(Material.GRAY_STAINED_GLASS_PANE).asGuiItem(event -> event.setCancelled(true)));
    }

    /**
     * Uses the same back head and filler as mainTemplate, but the back head reopens FilterMenu,
     * and a close action is also registered.
     */
    public static void filterTemplate(BukkitDupePlus plugin, Gui gui) {
        final ItemStack backHead = ItemUtils.generatePlayerHead(BACK_HEAD);
        ItemMeta backMeta = backHead.getItemMeta();
        if (backMeta != null) {
            backMeta.setDisplayName(LegacyComponentSerializer.legacySection().serialize(MiniMessage.miniMessage().deserialize("<white>←</white> <b><red>BACK</red></b>").decoration(TextDecoration.ITALIC, false)));
        }
        backHead.setItemMeta(backMeta);
        gui.setItem(3, 9, ItemBuilder.from(backHead).asGuiItem(event -> {
            event.setCancelled(true);
            event.getWhoClicked().closeInventory();
            new FilterMenu().getMenu(plugin).open(event.getWhoClicked());
        }));
        gui.getFiller().fill(ItemBuilder.from(Material.GRAY_STAINED_GLASS_PANE).asGuiItem(event -> event.setCancelled(true)));
        // Give back any item left in the filter slot when the menu closes
        gui.setCloseGuiAction(event -> {
            // Only a Player has a player inventory to receive the item, so other viewers are
            // ignored.
            if (!(event.getPlayer() instanceof Player player)) return;
            final ItemStack leftover = gui.getInventory().getItem(13);
            if (leftover == null || UtilAPIs.isAir(leftover.getType())) return;
            // Clearing the slot first keeps the item from staying in the menu while it is also
            // given to the player.
            gui.getInventory().setItem(13, null);
            final HashMap<Integer, ItemStack> remaining = player.getInventory().addItem(leftover);
            // addItem returns the stacks that did not fit. Those are dropped at the player's
            // location, so nothing is lost when the inventory is full.
            remaining.values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
        });
    }
}
