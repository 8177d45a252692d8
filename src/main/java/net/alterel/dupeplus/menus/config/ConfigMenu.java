/*
 * Builds the six-row top-level config menu. Section items open a newly built submenu for the
 * clicking player, and one boolean item toggles the shorthand-commands setting in place. Every
 * empty slot is then filled with inert gray panes. Each click handler cancels its event, so no
 * item can be taken out of the inventory. A new Gui is built on each call, so the toggle it shows
 * reflects the config at build time.
 */
package net.alterel.dupeplus.menus.config;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.menus.config.filter.FilterMenu;
import net.alterel.dupeplus.menus.config.general.GeneralMenu;
import net.alterel.dupeplus.menus.config.multiplier.MultiplierMenu;
import net.alterel.dupeplus.menus.config.submenus.CooldownMenu;
import net.alterel.dupeplus.menus.config.submenus.CustomCommandsMenu;
import net.alterel.dupeplus.menus.config.submenus.CustomNBTItemMenu;
import net.alterel.dupeplus.menus.config.submenus.EconomyMenu;
import net.alterel.dupeplus.menus.config.submenus.IntegrationsMenu;
import net.alterel.dupeplus.menus.config.submenus.LoreMenu;
import net.alterel.dupeplus.menus.config.submenus.SoundFeedbackMenu;
import net.alterel.dupeplus.menus.config.submenus.UpdateCheckerMenu;
import net.alterel.dupeplus.menus.config.worlds.WorldsMenu;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.gui.builder.item.ItemBuilder;
import net.alterel.libs.gui.guis.Gui;

import org.bukkit.Material;

public class ConfigMenu {

    /**
     * Section buttons sit in slots 0 to 9, with Worlds placed in slot 2 even though it is set
     * after Filter. Slots 27 to 35 hold a red divider, and slots 36 to 38 hold the toggle and two
     * more sections.
     */
    public Gui getMenu(BukkitDupePlus plugin) {

        // Six rows of nine columns give 54 slots, indexed 0 to 53.
        Gui gui = Gui.gui()
                .title(Component.text("Config Menu", NamedTextColor.DARK_GRAY).decoration(TextDecoration.ITALIC, false))
                .rows(6)
                .create();

        // Each click creates a new submenu instance and builds its Gui afresh, so nothing is
        // cached between clicks.
        gui.setItem(0, MenuUtils.generateSectionItem("General", "dupe.*",
                Material.TRIPWIRE_HOOK, event -> {
            event.setCancelled(true);
            new GeneralMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        gui.setItem(1, MenuUtils.generateSectionItem("Custom Commands", "dupe.custom-command.*",
                Material.COMMAND_BLOCK, event -> {
            event.setCancelled(true);
            new CustomCommandsMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        gui.setItem(3, MenuUtils.generateSectionItem("Custom NBT Item", "dupe.custom-nbt-item.*",
                Material.ANVIL, event -> {
            event.setCancelled(true);
            new CustomNBTItemMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        gui.setItem(4, MenuUtils.generateSectionItem("Filter", "dupe.filter.*",
                Material.BOOK, event -> {
            event.setCancelled(true);
            new FilterMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        gui.setItem(2, MenuUtils.generateSectionItem("Worlds", "dupe.worlds.*",
                Material.GRASS_BLOCK, event -> {
            event.setCancelled(true);
            new WorldsMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        gui.setItem(5, MenuUtils.generateSectionItem("Cooldown", "dupe.cooldown.*",
                Material.CLOCK, event -> {
            event.setCancelled(true);
            new CooldownMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        gui.setItem(6, MenuUtils.generateSectionItem("Multiplier", "dupe.multiplier.*",
                Material.DIAMOND, event -> {
            event.setCancelled(true);
            new MultiplierMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        gui.setItem(7, MenuUtils.generateSectionItem("Lore", "dupe.lore.*",
                Material.NAME_TAG, event -> {
            event.setCancelled(true);
            new LoreMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        gui.setItem(8, MenuUtils.generateSectionItem("Sound Feedback", "dupe.sound-feedback.*",
                Material.NOTE_BLOCK, event -> {
            event.setCancelled(true);
            new SoundFeedbackMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        gui.setItem(9, MenuUtils.generateSectionItem("Economy", "dupe.economy.*",
                Material.EMERALD, event -> {
            event.setCancelled(true);
            new EconomyMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        // Slots 27 to 35 are the whole fourth row (27 / 9 = 3). They separate the section buttons
        // above from the bottom rows.
        for (int i = 27; i < 36 ;i++) {
            gui.setItem(i, ItemBuilder.from(Material.RED_STAINED_GLASS_PANE)
                    .asGuiItem(event -> {
                        event.setCancelled(true);
                    }));
        }

        gui.setItem(36, MenuUtils.generateBooleanItem("Shorthand Commands", "dupeplus.shorthand-commands",
                "If /dupeblock, /dupeunblock and /dupefilter should be enabled. (Restart required)",
                plugin.getConfigManager().adminShorthandCommands(), event -> {
            event.setCancelled(true);
            // Reads the current value and writes its negation. For example, true becomes false.
            // The description warns that a restart is required for the command change to take
            // effect.
            plugin.getConfigManager().adminShorthandCommands(!plugin.getConfigManager().adminShorthandCommands());
            // Replaces slot 36 in the open view with an item built from the value just written.
            // Without this, the button would keep showing the old state until the menu is
            // reopened.
            gui.updateItem(36, MenuUtils.generateBooleanItem("Shorthand Commands", "dupeplus.shorthand-commands",
                    "If /dupeblock, /dupeunblock and /dupefilter should be enabled. (Restart required)",
                    plugin.getConfigManager().adminShorthandCommands()));
        }));

        // Update Checker and Integrations are given keys under updates.* and integrations.* rather
        // than the dupe.* keys used by the other sections.
        gui.setItem(37, MenuUtils.generateSectionItem("Update Checker", "updates.*",
                Material.DAYLIGHT_DETECTOR, event -> {
            event.setCancelled(true);
            new UpdateCheckerMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        gui.setItem(38, MenuUtils.generateSectionItem("Integrations", "integrations.*",
                Material.HOPPER, event -> {
            event.setCancelled(true);
            new IntegrationsMenu().getMenu(plugin).open(event.getWhoClicked());
        }));

        // This runs last so the filler covers only slots still empty after all explicit items are
        // set, which leaves the gaps in rows two, three, five and six. Each filler pane cancels
        // its own click.
        gui.getFiller().fill(ItemBuilder.from(Material.GRAY_STAINED_GLASS_PANE).asGuiItem(event -> event.setCancelled(true)));

        return gui;
    }
}
