/*
 * Runs the plugin on one test server for the whole class, with PlaceholderAPI loaded, op Alex and
 * plain Bob joined, and checks each feature by the exact lines a console command prints. The tests
 * share that server and its data folder, so whatever a test leaves behind stays for the next one.
 * This includes a config written through config(), which reloads the plugin, and the German
 * language file. Tests that depend on a setting write it themselves.
 */
package net.alterel.dupeplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BukkitDupePlusTest extends ServerTest {

    @BeforeAll
    static void startServer() {
        // PlaceholderAPI is loaded so the locale test can see %player_name% and %player_world%
        // filled in.
        start("--with", "PlaceholderAPI");
        // Alex is op and may use the admin commands. Bob joins without op, and the
        // permission-denied assertions rely on that.
        run("op Alex", "join Alex", "join Bob");
    }

    @Test
    void writesConfigAndMessagesOnFirstStart() {
        assertEquals("1.5", YamlConfiguration.loadConfiguration(new File(dataFolder(), "config.yml")).getString("config-version"));
        assertTrue(new File(dataFolder(), "lang/en_us.yml").isFile());
    }

    @Test
    void movesAnOutdatedConfigAside() {
        // config() returns what the reload printed. A config-version of 1.4 makes the plugin
        // rename the file to old.config.yml and start again from a fresh config.
        assertEquals(List.of("[INFO] Old config renamed to old.config.yml", "[console] DupePlus | Successfully reloaded!"),
                config("config-version", "1.4", "dupe.console-message", "old"));
        assertEquals("old", YamlConfiguration.loadConfiguration(new File(dataFolder(), "old.config.yml")).getString("dupe.console-message"));
        assertEquals("1.5", YamlConfiguration.loadConfiguration(new File(dataFolder(), "config.yml")).getString("config-version"));
        // The console gets the default message, not "old", which shows the fresh config is the one
        // in use.
        assertOutput("console dupe", "[console] DupePlus | Only players can dupe items!");
    }

    @Test
    void helpIssuesAndDocs() {
        assertTrue(run("cmd Alex dupeplus").contains("[Alex] └ reload (Reloads the config.yml)"));
        final List<String> issues = run("cmd Alex dupeplus issues");
        // On failure, issues::toString puts the whole help output into the message.
        assertTrue(issues.contains("[Alex] ├ https://tracker.example/issues"), issues::toString);
        // bugs must print exactly the same lines as issues.
        assertEquals(issues, run("cmd Alex dupeplus bugs"));
        assertTrue(run("cmd Alex dupeplus docs").contains("[Alex] └ https://docs.example/manual"));
    }

    @Test
    void messagesInThePlayersLocaleWithPlaceholders() throws IOException {
        // The file is written after startup, so the plugin is restarted to read it. Dora's client
        // locale de_de then picks it.
        Files.writeString(new File(dataFolder(), "lang/de_de.yml").toPath(), "prefix: '%player_name% in %player_world% |'\n");
        server.restartPlugin();
        run("op Dora", "join Dora world_nether de_de", "hand Dora DIAMOND");
        assertOutput("cmd Dora dupe", "[Dora] Dora in world_nether | Successfully duped item.minecraft.diamond x1");
        // With the integration off, the placeholders stay literal, so the plugin does not fill
        // these two by itself.
        config("integrations.placeholderapi", false);
        assertOutput("cmd Dora dupe", "[Dora] %player_name% in %player_world% | Successfully duped item.minecraft.diamond x1");
        run("hand Alex DIAMOND");
        // Alex joined without a locale, so he gets the English prefix.
        assertOutput("cmd Alex dupe", "[Alex] DupePlus | Successfully duped item.minecraft.diamond x1");
    }

    @Test
    void reloadFromPlayerAndConsole() {
        assertOutput("cmd Alex dupeplus reload", "[Alex] DupePlus | Successfully reloaded!");
        assertOutput("console dupeplus reload", "[console] DupePlus | Successfully reloaded!");
        // Bob gets the server's standard refusal, not a DupePlus message.
        assertOutput("cmd Bob dupeplus reload", "[Bob] I'm sorry, but you do not have permission to perform this command.");
    }

    @Test
    void blockAndUnblockTheItemInTheConfiguredHand() {
        // With dupe-on set to offhand, block, unblock and dupe act on the off-hand diamond. The
        // stone in the main hand shows that the main hand is ignored.
        config("dupe.dupe-on", "offhand");
        run("offhand Alex DIAMOND", "hand Alex STONE");
        assertOutput("cmd Alex dupeplus block", "[Alex] DupePlus | Successfully made your item undupeable!");
        assertOutput("cmd Alex dupe", "[Alex] DupePlus | This item can't be duped");
        assertOutput("cmd Alex dupeplus unblock", "[Alex] DupePlus | Successfully made your item dupeable!");
        assertOutput("cmd Alex dupe", "[Alex] DupePlus | Successfully duped item.minecraft.diamond x1");
        assertOutput("cmd Bob dupeplus block", "[Bob] I'm sorry, but you do not have permission to perform this command.");
    }

    @Test
    void shorthandCommandsFollowTheSetting() {
        // With no arguments, config() restores the bundled defaults, where dupeblock is not
        // registered.
        config();
        run("join Cid", "perm Cid dupeplus.admin.features", "hand Cid DIAMOND");
        assertOutput("cmd Cid dupeblock", "[Cid] Unknown command: dupeblock");
        config("dupeplus.shorthand-commands", true);
        // Being registered is not enough: with only dupeplus.admin.features, Cid is refused both
        // shorthands.
        assertOutput("cmd Cid dupeblock", "[Cid] DupePlus | You are not allowed to use this command");
        assertOutput("cmd Cid dupeunblock", "[Cid] DupePlus | You are not allowed to use this command");
        run("perm Cid dupeplus.admin.filter");
        assertOutput("cmd Cid dupefilter", "[Cid] open Filter Menu");
        run("close Cid");
        // Turning the setting back off at reload unregisters the shorthand commands again.
        config();
        assertOutput("cmd Cid dupefilter", "[Cid] Unknown command: dupefilter");
    }
}
