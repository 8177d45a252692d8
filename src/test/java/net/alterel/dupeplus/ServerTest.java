package net.alterel.dupeplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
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
        // The update API stand-in answers the plugin's own version unless a test names another.
        final List<String> all = new ArrayList<>(List.of(flags));
        if (!all.contains("--update-api")) all.addAll(List.of("--update-api", pluginVersion()));
        server = StandInCraftServer.start(dir, all.toArray(new String[0]));
    }

    static String pluginVersion() {
        try (Reader reader = new InputStreamReader(ServerTest.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8)) {
            return YamlConfiguration.loadConfiguration(reader).getString("version");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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

    /**
     * Writes the bundled config.yml with these values set (path, value, path, value ...) and
     * reloads the plugin's config.
     */
    static List<String> config(Object... pathsAndValues) {
        final YamlConfiguration yaml = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(ServerTest.class.getResourceAsStream("/config.yml"), StandardCharsets.UTF_8)) {
            yaml.load(reader);
            for (int i = 0; i < pathsAndValues.length; i += 2) {
                yaml.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
            }
            yaml.save(new File(dataFolder(), "config.yml"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return run("console dupeplus reload");
    }
}
