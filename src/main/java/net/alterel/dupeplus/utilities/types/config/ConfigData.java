/*
 * Contract for the loaded plugin configuration, handing out one settings object per feature plus a
 * few direct values. Two booleans, permission and adminShorthandCommands, use an overloaded read
 * and write pair instead of a settings object.
 */
package net.alterel.dupeplus.utilities.types.config;

import java.util.Map;
import java.util.Set;

import net.alterel.dupeplus.utilities.types.CustomItemPluginType;

import org.bukkit.Material;

public interface ConfigData {

    Addons getAddons();

    boolean permission();

    void permission(boolean permission);

    CustomCommand getCustomCommand();

    Set<String> getAliases();

    Worlds getWorlds();

    CustomNBTItem getCustomNBTItem();

    String getDupeOn();

    String getConsoleMessage();

    Filter getFilter();

    Cooldown getCooldown();

    Multiplier getMultiplier();

    Lore getLore();

    SoundFeedback getSoundFeedback();

    Economy getEconomy();

    /**
     * Nested map from custom item plugin type to string keys, each mapping to a set of strings;
     * the overload below returns the inner map for one type.
     */
    Map<CustomItemPluginType, Map<String, Set<String>>> getCustomFilter();

    Map<String, Set<String>> getCustomFilter(CustomItemPluginType type);

    Set<Material> getVanillaFilter();

    UpdateChecker getUpdateChecker();

    boolean adminShorthandCommands();

    void adminShorthandCommands(boolean enabled);
}
