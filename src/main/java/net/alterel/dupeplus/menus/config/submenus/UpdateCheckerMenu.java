/*
 * Builds the three-row config menu for update checking, backed by the update-checker settings held
 * by the plugin's config manager. Slots 0, 2 and 3 each negate one boolean and redraw their icon
 * from a fresh read. Slot 1 switches the update source between SpigotMC and Modrinth and redraws
 * its player-head icon through generateItemAPIType. MenuUtils.mainTemplate runs on the menu before
 * it is returned.
 */
package net.alterel.dupeplus.menus.config.submenus;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.ItemUtils;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.dupeplus.utilities.MessagesUtil;
import net.alterel.dupeplus.utilities.types.UpdateAPIType;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.adventure.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.alterel.libs.gui.builder.item.ItemBuilder;
import net.alterel.libs.gui.guis.Gui;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jspecify.annotations.NonNull;

public class UpdateCheckerMenu {
    /**
     * Icons reflect the settings read when this method runs; each click handler redraws only its
     * own slot.
     */
    public Gui getMenu(BukkitDupePlus plugin) {
        Gui gui = Gui.gui()
                .title(Component.text("Update Checker Menu", NamedTextColor.DARK_GRAY)
                        .decoration(TextDecoration.ITALIC, false)).rows(3).create();
        gui.setItem(0, MenuUtils.generateBooleanItem("Update Checker Option", "updates.enabled",
                "If the plugin should check for updates", plugin.getConfigManager().getUpdateChecker().enabled(),
                event -> {
                    // Cancelling the click keeps the icon from being taken out of the menu.
                    event.setCancelled(true);
                    // Reads the flag and writes its negation, then the redraw below reads it
                    // again, so the icon shows the stored value.
                    plugin.getConfigManager().getUpdateChecker()
                            .enabled(!plugin.getConfigManager().getUpdateChecker().enabled());
                    gui.updateItem(0, MenuUtils.generateBooleanItem("Update Checker Option", "updates.enabled",
                            "If the plugin should check for updates", plugin.getConfigManager().getUpdateChecker().enabled()));
                }
        ));
        // The source icon is drawn from the type read at build time; the click handler keeps it in
        // step afterwards.
        gui.setItem(1, ItemBuilder.from(generateItemAPIType(plugin.getConfigManager().getUpdateChecker().apiType()))
                .asGuiItem(event -> {
                    event.setCancelled(true);
                    // SpigotMC switches to Modrinth and any other value switches to SpigotMC, so
                    // clicks alternate between the two.
                    UpdateAPIType newAPIType = plugin.getConfigManager().getUpdateChecker().apiType()
                            .equals(UpdateAPIType.SpigotMC) ? UpdateAPIType.Modrinth
                            : UpdateAPIType.SpigotMC;
                    plugin.getConfigManager().getUpdateChecker().apiType(newAPIType);
                    // Redraws from the computed type rather than reading the config again.
                    gui.updateItem(1, generateItemAPIType(newAPIType));
                }
        ));
        // Player and console notifications are separate flags, each toggled on its own.
        gui.setItem(2, MenuUtils.generateBooleanItem("Player Notify", "updates.notify.player-notify",
                "If admins should be notified when there's a new update.", plugin.getConfigManager().getUpdateChecker().playerNotify(),
                event -> {
                    event.setCancelled(true);
                    plugin.getConfigManager().getUpdateChecker()
                            .playerNotify(!plugin.getConfigManager().getUpdateChecker().playerNotify());
                    gui.updateItem(2, MenuUtils.generateBooleanItem("Player Notify", "updates.notify.player-notify",
                            "If admins should be notified when there's a new update.", plugin.getConfigManager().getUpdateChecker().playerNotify()));
                }
        ));
        // Same negate-then-redraw toggle, for the console notification flag.
        gui.setItem(3, MenuUtils.generateBooleanItem("Console Notify", "updates.notify.console-notify",
                "If the console should be notified when there's a new update.", plugin.getConfigManager().getUpdateChecker().consoleNotify(),
                event -> {
                    event.setCancelled(true);
                    plugin.getConfigManager().getUpdateChecker()
                            .consoleNotify(!plugin.getConfigManager().getUpdateChecker().consoleNotify());
                    gui.updateItem(3, MenuUtils.generateBooleanItem("Console Notify", "updates.notify.console-notify",
                            "If the console should be notified when there's a new update.", plugin.getConfigManager().getUpdateChecker().consoleNotify()));
                }
        ));
        MenuUtils.mainTemplate(plugin, gui);
        return gui;
    }

    /**
     * Builds a player-head icon for an update source. Modrinth gets the Modrinth head texture and
     * every other type gets the SpigotMC one. The name and lore also follow the type.
     */
    public @NonNull ItemStack generateItemAPIType(UpdateAPIType type) {
        ItemStack item = ItemUtils.generatePlayerHead(type == UpdateAPIType.Modrinth ?
                MenuUtils.MODRINTH_HEAD :
                MenuUtils.SPIGOTMC_HEAD);
        // getItemMeta can return null; the head is then returned without a name or lore.
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            // The display name is type.toString(), in white and without italics, flattened to a
            // section-sign legacy string for the Bukkit setter.
            meta.setDisplayName(
                    LegacyComponentSerializer.legacySection().serialize(Component.text(type.toString()).color(NamedTextColor.WHITE)
                            .decoration(TextDecoration.ITALIC, false)));
            // The lore lines come prebuilt from MessagesUtil, chosen by the same Modrinth check as
            // the head texture.
            meta.setLore(type == UpdateAPIType.Modrinth ? MessagesUtil.modrinthUpdateLore : MessagesUtil.spigotUpdateLore);
            item.setItemMeta(meta);
        }
        return item;
    }
}
