package net.alterel.dupeplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.standin.StandInCraftServer;
import org.junit.jupiter.api.AfterAll;

/**
 * Starts the stand-in server in-process with the plugin from the test class path (one server per
 * test class: Surefire forks a JVM for each) and drives it through its console.
 */
abstract class ServerTest {
    static StandInCraftServer server;
    static File dir;

    static void start(String... flags) {
        try {
            dir = Files.createTempDirectory("dupeplus").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server = StandInCraftServer.start(dir, flags);
    }

    @AfterAll
    static void stopServer() {
        if (server != null) server.stop();
    }

    /** Runs console lines and returns what they printed. */
    static List<String> run(String... lines) {
        final List<String> output = new ArrayList<>();
        for (final String line : lines) output.addAll(server.run(line));
        return output;
    }

    static void assertOutput(String line, String... expected) {
        assertEquals(List.of(expected), run(line));
    }

    static File dataFolder() {
        return new File(dir, "plugins/DupePlus");
    }

    /** Sets config.yml values on disk (path, value, path, value ...) and reloads the plugin's config. */
    static void config(Object... pathsAndValues) {
        final File file = new File(dataFolder(), "config.yml");
        final YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            yaml.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        }
        try {
            yaml.save(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        run("console dupeplus reload");
    }
}
