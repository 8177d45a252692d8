/*
 * Checks the plugin's update check against a local update API that answers a chosen version. A
 * newer version is logged once and announced to ops as they join. The same version says nothing,
 * and an unreachable API gives one warning and no announcement. restartWith sets the system
 * property that the plugin reads for the API base and restarts it, so the check runs again.
 * awaitCheck polls the output because the result arrives asynchronously.
 */
package net.alterel.dupeplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.standin.UpdateApi;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UpdateCheckTest extends ServerTest {

    @BeforeAll
    static void startServer() {
        start();
    }

    /** Waits for the asynchronous check to print a line starting with the prefix, then runs a tick. */
    static List<String> awaitCheck(String prefix) {
        // The loop gives up after 50 sleeps of 100 ms, about five seconds. The assertions that
        // follow then fail instead of the test hanging.
        for (int i = 0; i < 50 && server.output().stream().noneMatch(line -> line.startsWith(prefix)); i++) run("sleep 100");
        return run("tick");
    }

    /** Points the plugin at an update API answering the version and enables it again. */
    static void restartWith(String base) {
        // The property stays set in this JVM for every later restart in the class.
        System.setProperty(BukkitDupePlus.UPDATE_API_PROPERTY, base);
        server.restartPlugin();
    }

    @Test
    void newerVersionTellsConsoleAndNotifiedPlayers() {
        config();
        restartWith(UpdateApi.start("9.9.9"));
        awaitCheck("[INFO] DupePlus | Update");
        assertTrue(server.output().contains("[INFO] DupePlus | Update DupePlus at https://modrinth.com/plugin/dupeplus"));
        run("op Alex");
        assertOutput("join Alex", "[Alex] DupePlus | DupePlus 9.9.9 is out! Update at https://modrinth.com/plugin/dupeplus");
        // Bob is not op, so joining prints nothing for him.
        assertOutput("join Bob");
        run("quit Alex", "quit Bob");

        // With the SpigotMC API chosen, both the log line and the join message point to that site.
        config("updates.api", "SpigotMC");
        restartWith(UpdateApi.start("2.0.0"));
        awaitCheck("[INFO] DupePlus | Update DupePlus at https://www.spigotmc.org/");
        assertOutput("join Alex", "[Alex] DupePlus | DupePlus 2.0.0 is out! Update at https://www.spigotmc.org/resources/dupeplus/");
        run("quit Alex");
    }

    @Test
    void sameVersionOrUnreachableSaysNothing() {
        config();
        // Only output after this index is searched below, so update lines from the other test
        // don't count.
        final int before = server.output().size();
        restartWith(UpdateApi.start(pluginVersion()));
        // The sleep and the tick give the check time to finish before silence is asserted.
        run("sleep 500", "tick", "op Cid");
        assertOutput("join Cid");
        assertTrue(server.output().subList(before, server.output().size()).stream().noneMatch(line -> line.contains("Update")));
        run("quit Cid");

        // Loopback port 1 is used as an address that refuses the connection.
        restartWith("http://127.0.0.1:1");
        awaitCheck("[WARNING]");
        // Exactly one warning is logged for the failed check.
        assertEquals(1, server.output().stream().filter(line -> line.startsWith("[WARNING] Could not check Modrinth for updates")).count());
        assertOutput("join Cid");
    }
}
