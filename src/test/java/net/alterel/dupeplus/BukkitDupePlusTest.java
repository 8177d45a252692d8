package net.alterel.dupeplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BukkitDupePlusTest extends ServerTest {

    @BeforeAll
    static void startServer() {
        start();
        run("join Alex", "op Alex", "join Bob");
    }

    @Test
    void writesConfigAndMessagesOnFirstStart() {
        assertEquals("1.5", YamlConfiguration.loadConfiguration(new File(dataFolder(), "config.yml")).getString("config-version"));
        assertTrue(new File(dataFolder(), "lang/en_us.yml").isFile());
    }

    @Test
    void helpIssuesAndDocs() {
        assertTrue(run("cmd Alex dupeplus").contains("[Alex] └ reload (Reloads the config.yml)"));
        final List<String> issues = run("cmd Alex dupeplus issues");
        assertTrue(issues.contains("[Alex] DupePlus Bug Tracker"), issues::toString);
        assertEquals(issues, run("cmd Alex dupeplus bugs"));
        assertTrue(run("cmd Alex dupeplus docs").contains("[Alex] DupePlus Docs"));
    }

    @Test
    void reloadFromPlayerAndConsole() {
        assertOutput("cmd Alex dupeplus reload", "[Alex] DupePlus | Successfully reloaded!");
        assertOutput("console dupeplus reload", "[console] DupePlus | Successfully reloaded!");
    }

    @Test
    void blockAndUnblockTheHeldItem() {
        run("hand Alex DIAMOND");
        assertOutput("cmd Alex dupeplus block", "[Alex] DupePlus | Successfully made your item undupeable!");
        assertOutput("cmd Alex dupe", "[Alex] DupePlus | This item can't be duped");
        assertOutput("cmd Alex dupeplus unblock", "[Alex] DupePlus | Successfully made your item dupeable!");
        assertTrue(run("cmd Alex dupe").get(0).contains("Successfully duped"));
    }

    @Test
    void refusals() {
        assertOutput("cmd Bob dupeplus block", "[Bob] I'm sorry, but you do not have permission to perform this command.");
    }
}
