/*
 * Enables the plugin by building, in a fixed order, the shared services that the command and menu
 * classes later reach through its getters. These services are the Adventure audiences, the
 * optional Vault economy, the config manager, the translations and the cloud command manager.
 * After the commands are registered it starts an update check off the main thread. onEnable's
 * order matters: the economy is looked up before the config loads, the config and translations
 * exist before any command, and the main /dupeplus command object exists before the shorthand
 * commands bind to it. onDisable writes the config back and closes the audiences and stats.
 */
package net.alterel.dupeplus;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Locale;

import com.google.gson.JsonParser;

import net.alterel.dupeplus.commands.BukkitDupeBlockCommand;
import net.alterel.dupeplus.commands.BukkitDupeCommand;
import net.alterel.dupeplus.commands.BukkitDupeFilterCommand;
import net.alterel.dupeplus.commands.BukkitDupePlusCommand;
import net.alterel.dupeplus.commands.BukkitDupeUnblockCommand;
import net.alterel.dupeplus.events.NotifyJoinPlayer;
import net.alterel.dupeplus.utilities.CooldownManager;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.dupeplus.utilities.config.BukkitConfigManager;
import net.alterel.dupeplus.utilities.config.BukkitConfigYml;
import net.alterel.dupeplus.utilities.types.Translation;
import net.alterel.dupeplus.utilities.types.UpdateAPIType;
import net.alterel.dupeplus.utilities.types.config.UpdateChecker;
import net.alterel.libs.adventure.adventure.platform.bukkit.BukkitAudiences;
import net.alterel.libs.cloud.execution.ExecutionCoordinator;
import net.alterel.libs.cloud.paper.LegacyPaperCommandManager;
import net.alterel.libs.cloud.setting.ManagerSetting;
import net.alterel.modern.FastStats;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitDupePlus extends JavaPlugin {
    /**
     * Points both update sites at another address, e.g. a local copy of their APIs.
     */
    public static final String UPDATE_API_PROPERTY = "dupeplus.update-api";

    /**
     * Set to null in onDisable, after which adventure() throws instead of handing out a closed
     * instance.
     */
    private BukkitAudiences adventure;
    /**
     * Null when the Vault plugin is missing, integrations.vault is false or no Economy provider is
     * registered, so every user must null-check it as the dupe command does.
     */
    private Economy economy;
    private BukkitConfigManager configManager;
    private BukkitConfigYml configyml;
    private Translation translation;
    /**
     * Only exists after onEnable reaches the createNative call; any registerCommand run before
     * that would fail on a null manager.
     */
    private LegacyPaperCommandManager<CommandSender> commandManager;
    private BukkitDupePlusCommand bukkitDupePlusCommand;
    private BukkitDupeCommand bukkitDupeCommand;
    private BukkitDupeBlockCommand dupeBlockCommand;
    private BukkitDupeFilterCommand dupeFilterCommand;
    private BukkitDupeUnblockCommand dupeUnblockCommand;
    /**
     * Stays null unless UtilAPIs.overJava17() was true at enable time, which is why onDisable
     * checks it before closing.
     */
    private FastStats fastStats;

    @Override
    public void onEnable() {
        // Created first because every message path, including the dupe handler, goes through
        // adventure().
        adventure = BukkitAudiences.create(this);
        // loadConfig reads getEconomy(), so Vault is looked up first.
        economy = setupEconomy();
        // The config manager must be loaded before the commands are built, since registerCommand
        // reads the custom command name, the aliases and adminShorthandCommands from it.
        configManager = new BukkitConfigManager(this);
        configManager.loadConfig();
        configyml = new BukkitConfigYml(this);
        translation = new Translation();
        loadMessages();

        try {
            // A failure here is rethrown unchecked, so the plugin does not enable without a
            // command manager.
            commandManager = LegacyPaperCommandManager.createNative(this, ExecutionCoordinator.simpleCoordinator());
        } catch (Exception e) {
            throw new IllegalStateException("Failed to create the command manager", e);
        }
        // Commands are registered again after start-up (reload, renamed dupe command).
        commandManager.settings().set(ManagerSetting.ALLOW_UNSAFE_REGISTRATION, true);
        // Must be set before the shorthand commands register, because their handlers are method
        // references on getBukkitDupePlusCommand(), and Java evaluates that receiver when the
        // reference is created; a null receiver would throw there.
        bukkitDupePlusCommand = new BukkitDupePlusCommand(this);
        // One CooldownManager lives inside the dupe command object, so reloadCommand, which reuses
        // that object, keeps players' running cooldowns across a rename.
        bukkitDupeCommand = new BukkitDupeCommand(this, new CooldownManager(this));
        bukkitDupeCommand.registerCommand();

        dupeBlockCommand = new BukkitDupeBlockCommand(this);
        dupeFilterCommand = new BukkitDupeFilterCommand(this);
        dupeUnblockCommand = new BukkitDupeUnblockCommand(this);
        // The three shorthand objects are always built but only registered when the option is on,
        // so the getters never return null and unregisterCommand can be called on them later.
        if (configManager.adminShorthandCommands()) {
            dupeBlockCommand.registerCommand();
            dupeFilterCommand.registerCommand();
            dupeUnblockCommand.registerCommand();
        }

        // Runs after configManager and configyml exist, because it reads the update checker
        // settings and the update link from them.
        checkForUpdates();

        if (UtilAPIs.overJava17()) {
            fastStats = new FastStats(this, getConfig().getString("config-version"));
        }
    }

    @Override
    public void onDisable() {
        // Edits made in the config menus live in the config manager until here.
        if (configManager != null && configManager.getCustomCommand() != null) {
            configManager.saveConfig();
        }
        if (fastStats != null) {
            fastStats.close();
            fastStats = null;
        }
        if (adventure != null) {
            adventure.close();
            adventure = null;
        }
    }

    private Economy setupEconomy() {
        // Reads Bukkit's own getConfig() rather than the config manager, since this runs before
        // loadConfig; a missing integrations.vault key counts as true.
        if (getServer().getPluginManager().getPlugin("Vault") == null || !getConfig().getBoolean("integrations.vault", true)) {
            return null;
        }
        final RegisteredServiceProvider<Economy> provider = getServer().getServicesManager().getRegistration(Economy.class);
        return provider != null ? provider.getProvider() : null;
    }

    /**
     * Copies the bundled English messages on first start, then registers every file in lang/
     * under the locale its name gives (en_us.yml is en-US).
     */
    private void loadMessages() {
        final File langFolder = new File(getDataFolder(), "lang");
        if (!new File(langFolder, "en_us.yml").exists()) {
            saveResource("lang/en_us.yml", false);
        }
        // listFiles returns null when lang/ does not exist or cannot be read, and then no messages
        // are registered.
        final File[] files = langFolder.listFiles((dir, name) -> name.endsWith(".yml"));
        if (files == null) return;
        for (final File file : files) {
            // Cuts the four characters of ".yml" and turns underscores into hyphens, so pt_br.yml
            // becomes the tag "pt-br" and the locale pt-BR.
            final Locale locale = Locale.forLanguageTag(file.getName().substring(0, file.getName().length() - 4).replace("_", "-"));
            final YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
            // getKeys(true) also yields section paths such as "dupe"; the instanceof check keeps
            // only string leaves like "dupe.world", so sections, lists and numbers are skipped.
            for (final String key : messages.getKeys(true)) {
                if (messages.get(key) instanceof String message) {
                    translation.register(key, locale, message);
                }
            }
        }
    }

    /**
     * Asks the configured update site for the newest version off the main thread. A different
     * version is told to the console and, from the main thread, to joining players.
     */
    private void checkForUpdates() {
        // The settings and link are read on the main thread before the async task, so the task
        // only captures fixed values.
        final UpdateChecker updateChecker = configManager.getUpdateChecker();
        if (!updateChecker.enabled()) return;
        final UpdateAPIType apiType = updateChecker.apiType();
        final String link = configyml.updateLink();
        getServer().getScheduler().runTaskAsynchronously(this, () -> {
            final String newVersion;
            try {
                // Any failure, including a timeout, a non-200 answer or a JSON shape that does not
                // parse, is logged as one warning and ends the check without notifying anyone.
                newVersion = fetchNewestVersion(apiType);
            } catch (Exception e) {
                getLogger().warning("Could not check " + apiType + " for updates: " + e);
                return;
            }
            // Only exact string equality counts as current, so any other answer, older or newer,
            // is reported as an update.
            if (newVersion.equals(getDescription().getVersion())) return;
            if (updateChecker.consoleNotify()) {
                getLogger().info(updateChecker.consoleNotifyMessage().replace("<link>", link));
            }
            if (updateChecker.playerNotify()) {
                // Listener registration is moved back onto the main thread with runTask; each
                // successful check with a different version adds one NotifyJoinPlayer listener.
                getServer().getScheduler().runTask(this, () -> getServer().getPluginManager().registerEvents(new NotifyJoinPlayer(this, newVersion), this));
            }
        });
    }

    private String fetchNewestVersion(UpdateAPIType apiType) throws IOException, InterruptedException {
        final String base = System.getProperty(UPDATE_API_PROPERTY);
        final String url = apiType == UpdateAPIType.SpigotMC
                ? (base != null ? base : "https://api.spigotmc.org") + "/legacy/update.php?resource=" + BukkitConfigYml.PROJECT_ID
                : (base != null ? base : "https://api.modrinth.com") + "/v2/project/" + BukkitConfigYml.PROJECT_ID + "/version";
        // The 5-second connect timeout and 10-second request timeout bound how long the async task
        // can hang.
        final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
        final HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(10)).build(), HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) throw new IOException("HTTP " + response.statusCode());
        // SpigotMC answers with plain text, which is trimmed. Modrinth answers with a JSON array,
        // from which the first entry's version_number is taken; an empty array throws here and is
        // caught by the caller's catch.
        final String version = apiType == UpdateAPIType.SpigotMC
                ? response.body().trim()
                : JsonParser.parseString(response.body()).getAsJsonArray().get(0).getAsJsonObject().get("version_number").getAsString();
        // A blank answer is turned into an IOException so the caller logs it instead of announcing
        // an empty version.
        if (version.isEmpty()) throw new IOException("empty answer");
        return version;
    }

    public BukkitAudiences adventure() {
        // Throws only after onDisable has closed and cleared the audiences.
        if (adventure == null) {
            throw new IllegalStateException("Tried to access Adventure when the plugin was disabled!");
        }
        return adventure;
    }

    public Economy getEconomy() {
        return economy;
    }

    public BukkitConfigManager getConfigManager() {
        return configManager;
    }

    public BukkitConfigYml getConfigyml() {
        return configyml;
    }

    public Translation getTranslation() {
        return translation;
    }

    public LegacyPaperCommandManager<CommandSender> getCommandManager() {
        return commandManager;
    }

    public BukkitDupePlusCommand getBukkitDupePlusCommand() {
        return bukkitDupePlusCommand;
    }

    public BukkitDupeCommand getBukkitDupeCommand() {
        return bukkitDupeCommand;
    }

    public BukkitDupeBlockCommand dupeBlockCommand() {
        return dupeBlockCommand;
    }

    public BukkitDupeFilterCommand dupeFilterCommand() {
        return dupeFilterCommand;
    }

    public BukkitDupeUnblockCommand dupeUnblockCommand() {
        return dupeUnblockCommand;
    }
}
