/*
 * Loads the plugin's YAML configuration into typed records kept in fields, writes those fields
 * back to the file, and applies command changes on reload. loadConfig first checks the file's
 * version and replaces an outdated file, then reloads and fills in defaults. It splits the single
 * filter list into a set of vanilla materials and a per-plugin map of custom item ids, then builds
 * one record per section. saveConfig does the reverse, turning both filters back into one string
 * list through parseFilterIntoList. reloadConfig records the command settings, calls loadConfig,
 * and registers or unregisters commands from the difference.
 */
package net.alterel.dupeplus.utilities.config;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.dupeplus.utilities.types.CustomItemPluginType;
import net.alterel.dupeplus.utilities.types.LoreMode;
import net.alterel.dupeplus.utilities.types.ModeType;
import net.alterel.dupeplus.utilities.types.UpdateAPIType;
import net.alterel.dupeplus.utilities.types.config.Addons;
import net.alterel.dupeplus.utilities.types.config.ConfigData;
import net.alterel.dupeplus.utilities.types.config.Cooldown;
import net.alterel.dupeplus.utilities.types.config.CustomCommand;
import net.alterel.dupeplus.utilities.types.config.CustomNBTItem;
import net.alterel.dupeplus.utilities.types.config.Economy;
import net.alterel.dupeplus.utilities.types.config.Filter;
import net.alterel.dupeplus.utilities.types.config.Lore;
import net.alterel.dupeplus.utilities.types.config.Multiplier;
import net.alterel.dupeplus.utilities.types.config.SoundFeedback;
import net.alterel.dupeplus.utilities.types.config.UpdateChecker;
import net.alterel.dupeplus.utilities.types.config.Worlds;
import net.alterel.libs.adventure.adventure.key.Key;
import net.alterel.shared.Obj2IntMap;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jspecify.annotations.NonNull;

/**
 * Every record field stays null until loadConfig has run once, so the getters below return null
 * before that.
 */
public final class BukkitConfigManager implements ConfigData {

    private final BukkitDupePlus plugin;

    private Addons addons;
    private boolean permission;
    private CustomCommand customCommand;
    private Set<String> aliases;
    private Worlds worlds;
    private CustomNBTItem customNBTItem;
    private String dupeOn;
    private String consoleMessage;
    private Filter filter;
    private Cooldown cooldown;
    private Multiplier multiplier;
    private Lore lore;
    private SoundFeedback soundFeedback;
    private Economy economy;
    private UpdateChecker updateChecker;
    private boolean adminShorthandCommands;

    // CustomItem ID "itemsadder:namespace:id" ~ here namespace is the key; and id is the value
    private Map<CustomItemPluginType, Map<String, Set<String>>> customFilter = new EnumMap<>(CustomItemPluginType.class);
    private Set<Material> vanillaFilter = new HashSet<>();

    public BukkitConfigManager(final BukkitDupePlus plugin) {
        this.plugin = plugin;
    }

    /**
     * checkConfigVersion must run before reloadConfig so that a replaced default file is what gets
     * read. copyDefaults(true) fills keys missing from the file with the bundled values in memory,
     * and saveDefaultConfig writes the bundled file only when none exists.
     */
    public void loadConfig() {
        checkConfigVersion();
        plugin.reloadConfig();

        plugin.getConfig().options().copyDefaults(true);
        plugin.saveDefaultConfig();

        final FileConfiguration config = plugin.getConfig();

        // Both filters come from the same list; each parser keeps only the prefixes it knows and
        // skips the rest, so one entry never ends up in both.
        List<String> filterItems = config.getStringList("dupe.filter.items");
        if (!filterItems.isEmpty()) {
            vanillaFilter = parseVanillaFilter(filterItems);
            customFilter = parseCustomFilter(filterItems);
        } else {
            // An empty list gives fresh empty collections, so filters from the previous load do
            // not survive a reload.
            vanillaFilter = new HashSet<>();
            customFilter = new HashMap<>();
        }

        // Dupeplus config startup
        adminShorthandCommands = config.getBoolean("dupeplus.shorthand-commands", false);

        // Addons startup
        final boolean isPlaceholderAPIEnabled = config.getBoolean("integrations.placeholderapi", true);
        // Installation is detected by looking the plugin up by name, separately from whether the
        // integration is switched on in the config.
        final boolean isPlaceholderAPIInstalled = plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null;
        final boolean isVaultEnabled = config.getBoolean("integrations.vault", true);
        // Vault counts as installed only when the plugin has an economy provider.
        final boolean isVaultInstalled = plugin.getEconomy() != null;
        addons = new Addons(isPlaceholderAPIEnabled, isPlaceholderAPIInstalled, isVaultEnabled, isVaultInstalled);

        // Dupe Item Settings & Vanilla Compatibility
        permission = config.getBoolean("dupe.permission", true);
        // All whitespace is stripped from the command name, so "my dupe" becomes "mydupe".
        customCommand = new CustomCommand(
                config.getBoolean("dupe.custom-command.enabled", true),
                UtilAPIs.getWhitespacePattern().matcher(config.getString("dupe.custom-command.name", "dupe")).replaceAll("")
        );
        // Aliases get the same whitespace stripping, and collecting them into a set drops
        // duplicates.
        aliases = noWhiteSpaceSet(config.getStringList("dupe.aliases"));
        // The world mode string is lowercased before matching, so "BLACKLIST" and "blacklist" give
        // the same mode.
        worlds = new Worlds(
                config.getBoolean("dupe.worlds.enabled", true),
                ModeType.match(config.getString("dupe.worlds.mode", "blacklist").toLowerCase(Locale.ROOT)),
                new HashSet<>(config.getStringList("dupe.worlds.worlds"))
        );
        customNBTItem = new CustomNBTItem(
                config.getBoolean("dupe.custom-nbt-item.enabled", true),
                config.getString("dupe.custom-nbt-item.tag", "dupenotallowed")
        );
        // These two keys have no inline fallback; a value comes only from the file or from the
        // bundled defaults copied in above.
        dupeOn = config.getString("dupe.dupe-on");
        consoleMessage = config.getString("dupe.console-message");

        // Dupe Filter
        filter = new Filter(
                config.getBoolean("dupe.filter.enabled", false),
                ModeType.match(config.getString("dupe.filter.mode", "blacklist")),
                config.getBoolean("dupe.filter.shulkerbox", false),
                config.getBoolean("dupe.filter.bundle", false)
        );

        // Cooldown
        cooldown = new Cooldown(
                config.getBoolean("dupe.cooldown.enabled", false),
                config.getLong("dupe.cooldown.seconds", 3),
                config.getBoolean("dupe.cooldown.permission", true)
        );

        // Lore
        lore = new Lore(
                config.getBoolean("dupe.lore.enabled", false),
                config.getString("dupe.lore.text", "<dark_red>*</dark_red> <red>Duplicated Item</red>"),
                LoreMode.match(config.getString("dupe.lore.mode", "blacklist").toLowerCase(Locale.ROOT)),
                config.getBoolean("dupe.lore.permission", false)
        );

        // Sound Feedback
        soundFeedback = new SoundFeedback(
                config.getBoolean("dupe.sound-feedback.enabled", false),
                UtilAPIs.stringToCategory(config.getString("dupe.sound-feedback.category", "master")),
                Key.key(config.getString("dupe.sound-feedback.sound", "minecraft:block.amethyst_block.chime")),
                (float) config.getDouble("dupe.sound-feedback.pitch", 1.0),
                (float) config.getDouble("dupe.sound-feedback.volume", 1.0),
                config.getBoolean("dupe.sound-feedback.permission", false)
        );

        // Economy
        economy = new Economy(
                config.getBoolean("dupe.economy.enabled", false),
                config.getBoolean("dupe.economy.charge-per-dupe", true),
                config.getDouble("dupe.economy.price", 25),
                config.getBoolean("dupe.economy.permission", false)
        );

        updateChecker = new UpdateChecker(
                config.getBoolean("updates.enabled", true),
                UpdateAPIType.match(config.getString("updates.api", "Modrinth")),
                config.getBoolean("updates.notify.player-notify", true),
                config.getBoolean("updates.notify.console-notify", true),
                config.getString("updates.notify.console-notify-message", "DupePlus | Update DupePlus at <link>")
        );

        // Multiplier
        final Obj2IntMap<String> maxValues = UtilAPIs.createObj2IntMap();
        // Each direct child of dupe.multiplier.max becomes one entry, so "vip: 5" gives vip → 5,
        // and a value that is not an int reads as 1. A missing section leaves the map empty.
        final ConfigurationSection maxValuesSection = config.getConfigurationSection("dupe.multiplier.max");
        if (maxValuesSection != null) {
            final Set<String> keys = maxValuesSection.getKeys(false);
            for (final String key : keys) {
                maxValues.put(key, maxValuesSection.getInt(key, 1));
            }
        }
        multiplier = new Multiplier(
                config.getBoolean("dupe.multiplier.enabled", false),
                config.getInt("dupe.multiplier.min", 0),
                config.getBoolean("dupe.multiplier.one-time-message", false),
                config.getBoolean("dupe.multiplier.permission", false),
                maxValues
        );
    }

    /**
     * Writes the in-memory values over the plugin's configuration and saves it to disk. Values
     * changed through the setters only reach the file through this method.
     */
    public void saveConfig() {
        final FileConfiguration config = plugin.getConfig();

        // parseComments keeps the file's comments when it is rewritten. Servers without that
        // method throw NoSuchMethodError, and those fall back to keeping only the header.
        try {
            config.options().parseComments(true);
        } catch (final NoSuchMethodError e) {
            // Older servers lack parseComments; keep at least the header
            config.options().copyHeader(true);
        }

        // The two filters are merged back into one list, vanilla materials first, in the same
        // string forms the parsers accept.
        final List<String> filterItems = parseFilterIntoList(getVanillaFilter(), getCustomFilter());
        config.set("dupe.filter.items", filterItems);

        config.set("dupe.permission", permission);

        // CustomCommand
        config.set("dupe.custom-command.enabled", customCommand.enabled());
        config.set("dupe.custom-command.name", customCommand.name());

        // Aliases
        config.set("dupe.aliases", new ArrayList<>(aliases));

        // Worlds
        config.set("dupe.worlds.enabled", worlds.enabled());
        // Modes are written as the enum constant's name() and read back through the type's match
        // method on the next load.
        config.set("dupe.worlds.mode", worlds.modeType().name());
        config.set("dupe.worlds.worlds", new ArrayList<>(worlds.worlds()));

        // CustomNBTItem
        config.set("dupe.custom-nbt-item.enabled", customNBTItem.enabled());
        config.set("dupe.custom-nbt-item.tag", customNBTItem.tag());

        // Dupe Item Settings
        config.set("dupe.dupe-on", dupeOn);
        config.set("dupe.console-message", consoleMessage);

        // Dupe Filter
        config.set("dupe.filter.enabled", filter.enabled());
        config.set("dupe.filter.mode", filter.modeType().name());
        config.set("dupe.filter.shulkerbox", filter.shulkerBox());
        config.set("dupe.filter.bundle", filter.bundle());

        // Cooldown
        config.set("dupe.cooldown.enabled", cooldown.enabled());
        config.set("dupe.cooldown.seconds", cooldown.seconds());
        config.set("dupe.cooldown.permission", cooldown.isPermissionEnabled());

        // Lore
        config.set("dupe.lore.enabled", lore.enabled());
        config.set("dupe.lore.text", lore.text());
        config.set("dupe.lore.mode", lore.mode().name());
        config.set("dupe.lore.permission", lore.isPermissionEnabled());

        // Sound Feedback
        config.set("dupe.sound-feedback.enabled", soundFeedback.enabled());
        config.set("dupe.sound-feedback.category", soundFeedback.category().name());
        config.set("dupe.sound-feedback.sound", soundFeedback.sound().asString());
        config.set("dupe.sound-feedback.pitch", soundFeedback.pitch());
        config.set("dupe.sound-feedback.volume", soundFeedback.volume());
        config.set("dupe.sound-feedback.permission", soundFeedback.isPermissionEnabled());

        // Economy
        config.set("dupe.economy.enabled", economy.enabled());
        config.set("dupe.economy.charge-per-dupe", economy.chargePerDupe());
        config.set("dupe.economy.price", economy.price());
        config.set("dupe.economy.permission", economy.isPermissionEnabled());

        // Multiplier
        config.set("dupe.multiplier.enabled", multiplier.enabled());
        config.set("dupe.multiplier.min", multiplier.min());
        config.set("dupe.multiplier.one-time-message", multiplier.oneTimeMessage());
        config.set("dupe.multiplier.permission", multiplier.permission());
        // Clearing the whole max section first removes keys that are no longer in the map. Each
        // entry is then written under its own dotted path.
        config.set("dupe.multiplier.max", null);
        multiplier.maxValues().forEachFast((key, value) -> config.set("dupe.multiplier.max." + key, value));

        // Update Checker
        config.set("updates.enabled", updateChecker.enabled());
        config.set("updates.api", updateChecker.apiType().name());
        config.set("updates.notify.player-notify", updateChecker.playerNotify());
        config.set("updates.notify.console-notify", updateChecker.consoleNotify());

        // Integrations - Addons
        config.set("integrations.placeholderapi", addons.isPlaceholderAPIEnabled());
        config.set("integrations.vault", addons.isVaultEnabled());

        // Dupeplus
        config.set("dupeplus.shorthand-commands", adminShorthandCommands);

        // Only this call writes the file; every set call above changes the in-memory configuration
        // alone.
        plugin.saveConfig();
    }

    /**
     * Returns true only when the dupe command was re-registered. The old command state is captured
     * before loadConfig because loadConfig overwrites the fields.
     */
    public boolean reloadConfig() {
        final boolean customCommandEnabled = getCustomCommand().enabled();
        final String oldCustomCommandName = getCustomCommand().name();
        final boolean registered = adminShorthandCommands;

        loadConfig();

        // Commands change only when the shorthand flag flips. Reloading twice with the same value
        // registers or unregisters nothing the second time.
        if (adminShorthandCommands && !registered) {
            plugin.dupeBlockCommand().registerCommand();
            plugin.dupeFilterCommand().registerCommand();
            plugin.dupeUnblockCommand().registerCommand();
        } else if (!adminShorthandCommands && registered) {
            plugin.dupeBlockCommand().unregisterCommand();
            plugin.dupeFilterCommand().unregisterCommand();
            plugin.dupeUnblockCommand().unregisterCommand();
        }

        // Re-register the dupe command if it was renamed or has just been enabled.
        if (getCustomCommand().enabled() && (!oldCustomCommandName.equals(getCustomCommand().name()) || !customCommandEnabled)) {
            plugin.getBukkitDupeCommand().reloadCommand(oldCustomCommandName);
            return true;
        }

        return false;
    }

    /**
     * Builds plugin type → namespace → ids. "itemsadder:myns:sword" gives ItemsAdder → {"myns":
     * {"sword"}}, and "itemsadder:sword" gives namespace "" with id "sword". Entries with other
     * prefixes are skipped, and so are null entries.
     */
    public @NonNull Map<CustomItemPluginType, Map<String, Set<String>>> parseCustomFilter(final List<String> filterItems) {
        final Map<CustomItemPluginType, Map<String, Set<String>>> compiled = new EnumMap<>(CustomItemPluginType.class);

        if (filterItems == null) {
            return compiled;
        }

        for (final String filter : filterItems) {
            if (filter == null) {
                continue;
            }

            if (filter.startsWith("itemsadder:") || filter.startsWith("minehutcosmetics:")) {
                final CustomItemPluginType pluginType = filter.startsWith("itemsadder:") ? CustomItemPluginType.ItemsAdder : CustomItemPluginType.MinehutCosmetics;
                // The limit of 4 keeps any text after a third colon in a fourth part, which is
                // never read, so only the namespace and id segments count.
                final String[] parts = filter.split(":", 4);
                if (parts.length < 2) continue;

                String namespace;
                final String id;
                if (parts.length == 2) {
                    namespace = "";
                    // Whitespace is removed from each segment, so "my ns" and "myns" name the same
                    // bucket.
                    id = UtilAPIs.getWhitespacePattern().matcher(parts[1]).replaceAll("");
                } else {
                    namespace = UtilAPIs.getWhitespacePattern().matcher(parts[1]).replaceAll("");
                    id = UtilAPIs.getWhitespacePattern().matcher(parts[2]).replaceAll("");
                }

                // A bare wildcard like "itemsadder:*" is stored under namespace "*" rather than
                // "", giving the "*" → {"*"} bucket.
                if (namespace.isEmpty() && id.equals("*")) namespace = "*";

                compiled.computeIfAbsent(pluginType, k -> new HashMap<>())
                        .computeIfAbsent(namespace, k -> new HashSet<>())
                        .add(id);
            } else if (filter.startsWith("oraxen:") || filter.startsWith("nexo:")) {
                // Oraxen and Nexo entries have no namespace. Every id goes into one bucket keyed
                // by pluginType.key().
                final CustomItemPluginType pluginType = filter.startsWith("oraxen:") ? CustomItemPluginType.Oraxen : CustomItemPluginType.Nexo;
                // The limit of 2 keeps the rest of the string as the id, so "oraxen:a:b" stores id
                // "a:b".
                final String[] parts = filter.split(":", 2);
                if (parts.length < 2) continue;

                final String id = UtilAPIs.getWhitespacePattern().matcher(parts[1]).replaceAll("");
                compiled.computeIfAbsent(pluginType, k -> new HashMap<>())
                        .computeIfAbsent(pluginType.key(), k -> new HashSet<>())
                        .add(id);
            }
        }

        return compiled;
    }

    /**
     * Turns the two filter structures back into the strings parseVanillaFilter and
     * parseCustomFilter read, so a save followed by a load gives the same sets.
     */
    @SuppressWarnings("NullableProblems")
    private List<String> parseFilterIntoList(final Set<Material> vanillaFilter, final Map<CustomItemPluginType, Map<String, Set<String>>> customFilter) {
        final List<String> list = new ArrayList<>();

        if (vanillaFilter != null && !vanillaFilter.isEmpty()) {
            for (final Material material : vanillaFilter) {
                // A material's key prints as namespace:key, e.g. "minecraft:stone", which matches
                // the prefix parseVanillaFilter requires.
                list.add(material.getKey().toString());
            }
        }

        if (customFilter == null || customFilter.isEmpty()) {
            return list;
        }

        for (final Map.Entry<CustomItemPluginType, Map<String, Set<String>>> entry : customFilter.entrySet()) {
            final CustomItemPluginType pluginType = entry.getKey();
            // The prefix is the enum name lowercased, e.g. ItemsAdder → "itemsadder", matching the
            // prefixes parseCustomFilter checks for.
            final String key = pluginType.name().toLowerCase(Locale.ROOT);
            final Map<String, Set<String>> namespacesMap = entry.getValue();

            if (namespacesMap == null) continue;

            if (pluginType.equals(CustomItemPluginType.Oraxen) || pluginType.equals(CustomItemPluginType.Nexo)) {
                // Oraxen and Nexo keep all ids in a single bucket, so taking the first value set
                // reads every id for that type.
                final Set<String> ids = namespacesMap.values().iterator().next();

                for (final String id : ids) {
                    if (id == null) continue;
                    list.add(key + ":" + id);
                }
                continue;
            }

            for (final Map.Entry<String, Set<String>> namespaceID : namespacesMap.entrySet()) {
                final String namespace = namespaceID.getKey();
                final Set<String> ids = namespaceID.getValue();

                if (namespace == null || ids == null || ids.isEmpty()) continue;

                for (final String id : ids) {
                    if (id == null) {
                        continue;
                    }
                    // An empty namespace gives the two-part form. Namespace "*" with id "*" is
                    // written as "itemsadder:*:*", which parses back into the same bucket.
                    if (namespace.isEmpty()) {
                        list.add(key + ":" + id);
                    } else {
                        list.add(key + ":" + namespace + ":" + id);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Only entries starting with "minecraft:" are considered. Names that matchMaterial cannot
     * resolve are dropped without notice, and the set removes duplicates.
     */
    private Set<Material> parseVanillaFilter(final List<String> filterItems) {
        final Set<Material> compiled = new HashSet<>();

        if (filterItems == null) {
            return compiled;
        }

        for (final String filter : filterItems) {
            if (filter == null || !filter.startsWith("minecraft:")) {
                continue;
            }
            final Material material = Material.matchMaterial(filter);
            if (material != null) {
                compiled.add(material);
            }
        }
        return compiled;
    }

    /**
     * Reads config.yml straight from disk instead of the plugin's cached copy, so the version seen
     * is the one in the file. A missing file or key falls back to "1.5", which is not in the list,
     * so it counts as current.
     */
    private void checkConfigVersion() {
        final File configFile = new File(plugin.getDataFolder(), "config.yml");
        final FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        final List<String> versions = List.of("1.0", "1.1", "1.2", "1.3", "1.4", "1.4.2", "1.4.3");

        // Outdated configs are backed up to old.config.yml and replaced with the default one.
        if (versions.contains(config.getString("config-version", "1.5"))) {
            final File oldConfigFile = new File(plugin.getDataFolder(), "old.config.yml");
            // Any earlier backup is deleted first so the rename has a free target name.
            if (oldConfigFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                oldConfigFile.delete();
            }
            if (configFile.renameTo(oldConfigFile)) {
                plugin.getLogger().info("Old config renamed to old.config.yml");
            } else {
                plugin.getLogger().info("Failed to rename old config to old.config.yml");
            }

            // Overwrites config.yml with the bundled default whether or not the rename succeeded.
            plugin.saveResource("config.yml", true);
        }
    }

    @Override
    public Addons getAddons() {
        return addons;
    }

    @Override
    public boolean permission() {
        return permission;
    }

    /**
     * Changes only the in-memory value; it reaches the file through saveConfig, and a loadConfig
     * without a save restores the file's value.
     */
    @Override
    public void permission(boolean permission) {
        this.permission = permission;
    }

    @Override
    public CustomCommand getCustomCommand() {
        return customCommand;
    }

    @Override
    public Set<String> getAliases() {
        return aliases;
    }

    @Override
    public Worlds getWorlds() {
        return worlds;
    }

    @Override
    public CustomNBTItem getCustomNBTItem() {
        return customNBTItem;
    }

    @Override
    public String getDupeOn() {
        return dupeOn;
    }

    @Override
    public String getConsoleMessage() {
        return consoleMessage;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Cooldown getCooldown() {
        return cooldown;
    }

    @Override
    public Multiplier getMultiplier() {
        return multiplier;
    }

    @Override
    public Lore getLore() {
        return lore;
    }

    @Override
    public SoundFeedback getSoundFeedback() {
        return soundFeedback;
    }

    @Override
    public Economy getEconomy() {
        return economy;
    }

    /**
     * Returns the field itself, so changes made through the result are what saveConfig writes.
     */
    @Override
    public Map<CustomItemPluginType, Map<String, Set<String>>> getCustomFilter() {
        return customFilter;
    }

    /**
     * Returns null when no entries of that plugin type were parsed.
     */
    @Override
    public Map<String, Set<String>> getCustomFilter(final CustomItemPluginType customItemPluginType) {
        return customFilter.get(customItemPluginType);
    }

    @Override
    public Set<Material> getVanillaFilter() {
        return vanillaFilter;
    }

    @Override
    public UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    @Override
    public boolean adminShorthandCommands() {
        return adminShorthandCommands;
    }

    /**
     * Like the permission setter, this is memory only. reloadConfig compares the value captured
     * from here with the file's, so an unsaved change makes the next reload treat the flag as
     * flipped.
     */
    @Override
    public void adminShorthandCommands(final boolean enabled) {
        this.adminShorthandCommands = enabled;
    }

    /**
     * Removes all whitespace from each entry and collects the results into a set, so ["d p", "dp"]
     * becomes {"dp"}. A null or empty list gives a new empty HashSet.
     */
    private Set<String> noWhiteSpaceSet(final List<String> inputSet) {
        if (inputSet == null || inputSet.isEmpty()) {
            return new HashSet<>();
        }
        return inputSet.stream()
                .map(s -> UtilAPIs.getWhitespacePattern().matcher(s).replaceAll(""))
                .collect(Collectors.toSet());
    }
}
