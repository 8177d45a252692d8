/*
 * Builds the three-row config menu for sound feedback, backed by the sound-feedback settings held
 * by the plugin's config manager. Slots 0 and 5 toggle two flags and redraw themselves from a
 * fresh read. Slots 1 to 4 each open an anvil prompt to edit the category, sound key, volume or
 * pitch. Every prompt takes the same path: clicks outside the output slot are ignored, blank input
 * closes without a change, whitespace is stripped, and the text is parsed; a parsed value is
 * written and the prompt closes, while input that fails to parse plays a refusal sound and keeps
 * the prompt open for another try.
 */
package net.alterel.dupeplus.menus.config.submenus;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.ItemUtils;
import net.alterel.dupeplus.utilities.MenuUtils;
import net.alterel.dupeplus.utilities.MessagesUtil;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.libs.adventure.adventure.audience.Audience;
import net.alterel.libs.adventure.adventure.key.InvalidKeyException;
import net.alterel.libs.adventure.adventure.key.Key;
import net.alterel.libs.adventure.adventure.sound.Sound;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.gui.guis.Gui;
import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class SoundFeedbackMenu {
    /**
     * All current values shown on the icons and prefilled in the prompts are read when the handler
     * runs or the menu is built.
     */
    public Gui getMenu(BukkitDupePlus plugin) {
        Gui gui = Gui.gui()
                .title(Component.text("Sound Feedback Menu", NamedTextColor.DARK_GRAY)
                        .decoration(TextDecoration.ITALIC, false)).rows(3).create();
        // Same negate-then-redraw toggle as slot 5: the flag is flipped, then the icon is rebuilt
        // from the new stored value.
        gui.setItem(0, MenuUtils.generateBooleanItem("Sound Feedback Option", "dupe.sound-feedback.enabled",
                "If the sound feedback feature should be enabled or not", plugin.getConfigManager().getSoundFeedback().enabled(),
                event -> {
                    event.setCancelled(true);
                    plugin.getConfigManager().getSoundFeedback()
                            .enabled(!plugin.getConfigManager().getSoundFeedback().enabled());
                    gui.updateItem(0, MenuUtils.generateBooleanItem("Sound Feedback Option", "dupe.sound-feedback.enabled",
                            "If the sound feedback feature should be enabled or not", plugin.getConfigManager().getSoundFeedback().enabled()));
                }
        ));
        gui.setItem(1, MenuUtils.generateTextItem("Sound Category", "dupe.sound-feedback.category",
                "The sound category used to play the sound" , plugin.getConfigManager().getSoundFeedback().category().name(),
                Material.NAME_TAG, event -> {
                    event.setCancelled(true);
                    // The chest is closed before the anvil prompt opens.
                    event.getWhoClicked().closeInventory();
                    // Only a Player can be shown an anvil; other clickers stop here.
                    if (!(event.getWhoClicked() instanceof Player player)) return;
                    // The Audience from plugin.adventure() is taken once per click and captured by
                    // the prompt, which uses it only to play the refusal sound.
                    Audience audience = plugin.adventure().player(player);
                    new AnvilGUI.Builder().onClick((slot, stateSnapshot) -> {
                        // Clicks on the input slots return no actions, so only taking the output
                        // submits.
                        if (slot != AnvilGUI.Slot.OUTPUT) return Collections.emptyList();
                        String userInput = stateSnapshot.getText();
                        // Null as well as blank text closes the prompt and leaves the category
                        // unchanged.
                        if (userInput == null || userInput.isBlank()) {
                            return List.of(AnvilGUI.ResponseAction.close());
                        }
                        // Whitespace is removed and the text lowercased with Locale.ROOT, so "
                        // Master " becomes "master"; Locale.ROOT avoids locale-specific case
                        // rules.
                        userInput = UtilAPIs.getWhitespacePattern().matcher(userInput).replaceAll("").toLowerCase(Locale.ROOT);
                        // NAMES maps each category's name to its Sound.Source and returns null for
                        // an unknown name.
                        Sound.Source value = Sound.Source.NAMES.value(userInput);
                        if (value == null) {
                            // A fixed villager refusal sound on the UI source at volume and pitch
                            // 1.0 signals bad input; returning no actions keeps the anvil open so
                            // the player can retry.
                            audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1.0F, 1.0F));
                            return Collections.emptyList();
                        }
                        // Reached only for a known category, which is then stored and the prompt
                        // closed.
                        plugin.getConfigManager().getSoundFeedback().category(value);
                        return List.of(AnvilGUI.ResponseAction.close());
                    }).itemLeft(ItemUtils.generateItemStack(Material.CHEST, plugin.getConfigManager().getSoundFeedback().category().name(), MessagesUtil.soundFeedbackCategoryLore))
                            .itemRight(ItemUtils.generateItemStack(Material.PAPER, "Categories", MessagesUtil.soundFeedbackCategoryHelpLore))
                            .title("Sound Category").text(plugin.getConfigManager().getSoundFeedback().category().name()).plugin(plugin)
                            .open(player);
                }
        ));
        gui.setItem(2, MenuUtils.generateTextItem("Played Sound", "dupe.sound-feedback.sound",
                "The sound played when a player does /dupe" , plugin.getConfigManager().getSoundFeedback().sound().asString(),
                Material.JUKEBOX, event -> {
                    event.setCancelled(true);
                    event.getWhoClicked().closeInventory();
                    if (!(event.getWhoClicked() instanceof Player player)) return;
                    Audience audience = plugin.adventure().player(player);
                    new AnvilGUI.Builder().onClick((slot, stateSnapshot) -> {
                        if (slot != AnvilGUI.Slot.OUTPUT) return Collections.emptyList();
                        String userInput = stateSnapshot.getText();
                        if (userInput == null || userInput.isBlank()) {
                            return List.of(AnvilGUI.ResponseAction.close());
                        }
                        // Whitespace is stripped but case is kept; Key.key puts a value without a
                        // colon in the minecraft namespace, e.g. "entity.player.levelup" becomes
                        // "minecraft:entity.player.levelup", and rejects characters keys do not
                        // allow, such as uppercase letters.
                        userInput = UtilAPIs.getWhitespacePattern().matcher(userInput).replaceAll("");
                        Key sound;
                        try {
                            sound = Key.key(userInput);
                            // The config write sits inside the try, so it runs only when the key
                            // parsed.
                            plugin.getConfigManager().getSoundFeedback().sound(sound);
                        } catch (InvalidKeyException ignored) {
                            // An invalid key gets the same refusal sound and leaves the prompt
                            // open.
                            audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1.0F, 1.0F));
                            return Collections.emptyList();
                        }
                        return List.of(AnvilGUI.ResponseAction.close());
                    }).itemLeft(ItemUtils.generateItemStack(Material.JUKEBOX, plugin.getConfigManager().getSoundFeedback().sound().asString(), MessagesUtil.soundFeedbackSoundLore))
                            .title("Played Sound").text(plugin.getConfigManager().getSoundFeedback().sound().asString()).plugin(plugin)
                            .open(player);
                }
        ));
        gui.setItem(3, MenuUtils.generateTextItem("Volume", "dupe.sound-feedback.volume",
                "The volume of the sound played", String.valueOf(plugin.getConfigManager().getSoundFeedback().volume()),
                Material.NAME_TAG, event -> {
                    event.setCancelled(true);
                    // Only a Player can be shown an anvil; other clickers stop here.
                    if (!(event.getWhoClicked() instanceof Player player)) return;
                    Audience audience = plugin.adventure().player(player);
                    new AnvilGUI.Builder().onClick((slot, stateSnapshot) -> {
                        if (slot != AnvilGUI.Slot.OUTPUT) return Collections.emptyList();
                        String userInput = stateSnapshot.getText();
                        // Blank input closes the prompt and leaves the volume unchanged.
                        if (userInput.isBlank()) {
                            return List.of(AnvilGUI.ResponseAction.close());
                        }
                        int volume;
                        try {
                            // Whitespace is stripped before parsing, so "1 0" parses as 10;
                            // decimals such as "0.5" or numbers beyond int range throw
                            // NumberFormatException and are refused.
                            volume = Integer.parseInt(UtilAPIs.getWhitespacePattern().matcher(userInput).replaceAll(""));
                            // No range is checked in this handler; the parsed int, zero or
                            // negative included, goes straight to the setter.
                            plugin.getConfigManager().getSoundFeedback().volume(volume);
                        } catch (NumberFormatException ignored) {
                            audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1.0F, 1.0F));
                            // Returning no actions keeps the prompt open after the refusal sound.
                            return Collections.emptyList();
                        }
                        return List.of(AnvilGUI.ResponseAction.close());
                    }).itemLeft(ItemUtils.generateItemStack(Material.NAME_TAG, String.valueOf(plugin.getConfigManager().getSoundFeedback().volume()), MessagesUtil.soundFeedbackVolumeLore))
                            .title("Sound Volume").text(String.valueOf(plugin.getConfigManager().getSoundFeedback().volume())).plugin(plugin)
                            .open(player);
                }
        ));
        gui.setItem(4, MenuUtils.generateTextItem("Pitch", "dupe.sound-feedback.pitch",
                "The pitch of the sound played", String.valueOf(plugin.getConfigManager().getSoundFeedback().pitch()),
                Material.NAME_TAG, event -> {
                    event.setCancelled(true);
                    if (!(event.getWhoClicked() instanceof Player player)) return;
                    Audience audience = plugin.adventure().player(player);
                    new AnvilGUI.Builder().onClick((slot, stateSnapshot) -> {
                        if (slot != AnvilGUI.Slot.OUTPUT) return Collections.emptyList();
                        String userInput = stateSnapshot.getText();
                        // Blank input closes the prompt and leaves the pitch unchanged.
                        if (userInput.isBlank()) {
                            return List.of(AnvilGUI.ResponseAction.close());
                        }
                        int pitch;
                        try {
                            // Pitch is parsed as a whole number the same way, so "2" is accepted
                            // and "1.5" is refused with the villager sound.
                            pitch = Integer.parseInt(UtilAPIs.getWhitespacePattern().matcher(userInput).replaceAll(""));
                            // The write runs only after a successful parse, since it sits inside
                            // the try.
                            plugin.getConfigManager().getSoundFeedback().pitch(pitch);
                        } catch (NumberFormatException ignored) {
                            audience.playSound(Sound.sound(Key.key("minecraft:entity.villager.no"), Sound.Source.UI, 1.0F, 1.0F));
                            return Collections.emptyList();
                        }
                        return List.of(AnvilGUI.ResponseAction.close());
                    }).itemLeft(ItemUtils.generateItemStack(Material.NAME_TAG, String.valueOf(plugin.getConfigManager().getSoundFeedback().pitch()), MessagesUtil.soundFeedbackPitchLore))
                            .title("Sound Pitch").text(String.valueOf(plugin.getConfigManager().getSoundFeedback().pitch())).plugin(plugin)
                            .open(player);
                }
        ));
        // Flips whether the feature is gated by a permission, then redraws slot 5 from the new
        // stored value.
        gui.setItem(5, MenuUtils.generateBooleanItem("Sound Feedback Permission", "dupe.sound-feedback.permission",
                "If the sound feedback feature should be behind a permission.", plugin.getConfigManager().getSoundFeedback().isPermissionEnabled(),
                event -> {
                    event.setCancelled(true);
                    plugin.getConfigManager().getSoundFeedback()
                            .setPermissionEnabled(!plugin.getConfigManager().getSoundFeedback().isPermissionEnabled());
                    gui.updateItem(5, MenuUtils.generateBooleanItem("Sound Feedback Permission", "dupe.sound-feedback.permission",
                            "If the sound feedback feature should be behind a permission.", plugin.getConfigManager().getSoundFeedback().isPermissionEnabled()));
                }
        ));
        // Run after all six feature slots are placed, just before the menu is returned.
        MenuUtils.mainTemplate(plugin, gui);
        return gui;
    }
}
