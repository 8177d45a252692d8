/*
 * Drives the plugin's config and filter menus and its anvil prompts as op Alex. It clicks slots
 * and types anvil text through console lines, then checks the result through later commands, the
 * redrawn view or the saved config.yml. The entries() and slot() helpers parse the lines that
 * "view Alex" prints. Every test starts from a config it writes itself, because the shared server
 * keeps the previous test's settings.
 */
package net.alterel.dupeplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigMenusTest extends ServerTest {

    /**
     * The refusal sound that the plugin plays to Alex when a prompt rejects its input; the prompt
     * then stays open.
     */
    static final String NO = "[Alex] sound minecraft:entity.villager.no MASTER 1.0 1.0";

    @BeforeAll
    static void startServer() {
        start();
        // The stone gives Alex something to dupe. filterAddAndRemove puts it back after using TNT.
        run("op Alex", "join Alex", "hand Alex STONE");
    }

    /** The entries of Alex's open list menu (material, amount, name), sorted. */
    static List<String> entries() {
        return run("view Alex").stream().filter(l -> l.contains("Q (Drop) to remove"))
                .map(l -> l.substring(l.indexOf(' ') + 1, l.indexOf(" |"))).sorted().toList();
    }

    /** The view line of one slot of Alex's open view. */
    static String slot(int slot) {
        // Matching slot + " " keeps slot 1 from also matching a line for slot 18. An empty slot
        // gives null.
        return run("view Alex").stream().filter(l -> l.startsWith(slot + " ")).findFirst().orElse(null);
    }

    @Test
    void worldsModeToggleFlipsAndRedraws() {
        config();
        run("cmd Alex dupeplus config", "click Alex 2", "click Alex 1");
        // Slot 1 is redrawn in place with the flipped mode, Whitelist.
        assertEquals("1 WHITE_WOOL x1 \"Whitelist\" | #dupe.worlds.mode | Whitelist |  | Click to configure", slot(1));
        // an empty whitelist leaves no world to dupe in
        assertOutput("cmd Alex dupe", "[Alex] DupePlus | You can't dupe items in this world");
    }

    @Test
    void anvilPromptStoresNumbersOnly() {
        // The cooldown is enabled without a permission requirement, so op Alex is held to it.
        config("dupe.cooldown.enabled", true, "dupe.cooldown.permission", false);
        run("cmd Alex dupeplus config", "click Alex 5", "click Alex 1");
        // x1 is refused and the prompt stays open, as the view's first line, its title, shows.
        assertOutput("anvil Alex x1", NO);
        assertEquals("view Cooldown Seconds", run("view Alex").get(0));
        assertOutput("anvil Alex 45", "[Alex] close");
        run("cmd Alex dupeplus config", "click Alex 5", "click Alex 1");
        // An empty prompt closes without changing the value. The cooldown message below still
        // reports the 45 seconds stored before.
        assertOutput("anvil Alex", "[Alex] close");
        // The first dupe starts the cooldown, and the second one reports it.
        run("cmd Alex dupe");
        assertOutput("cmd Alex dupe", "[Alex] DupePlus | You can dupe again in 45 seconds");
    }

    @Test
    void renamedDupeCommandAnswersAtOnce() {
        config();
        run("cmd Alex dupeplus config", "click Alex 1", "click Alex 1");
        // The command becomes copyme: lower case with the space removed, as the next call shows.
        assertOutput("anvil Alex Copy Me", "[Alex] DupePlus | Players will need to rejoin to see the changed dupe command in tab complete", "[Alex] close");
        assertTrue(run("cmd Alex copyme").get(0).contains("Successfully duped"));
        // The old name is unknown at once, without a rejoin.
        assertOutput("cmd Alex dupe", "[Alex] Unknown command: dupe");
    }

    @Test
    void worldsListRenameAddRemove() {
        config("dupe.worlds.worlds", List.of("World_Nether"));
        // A right click on the one entry opens a rename prompt.
        run("cmd Alex dupeplus config", "click Alex 2", "click Alex 2", "click Alex 0 right");
        assertEquals(List.of("[Alex] close", "[Alex] open Worlds Menu"), run("anvil Alex Hell"));
        run("click Alex 2");
        // The typed name Hell is stored in lower case and listed as hell.
        assertEquals(List.of("GRASS_BLOCK x1 \"hell\""), entries());
        run("click Alex 18");
        // Adding hell again is refused as a duplicate.
        assertOutput("anvil Alex hell", NO);
        // The leading space typed before world_the_end is trimmed in the stored entry.
        run("anvil Alex  world_the_end", "click Alex 2");
        assertEquals(List.of("END_STONE x1 \"world_the_end\"", "GRASS_BLOCK x1 \"hell\""), entries());
        // Both entries are dropped. Leaving the list and reopening it shows that the removals were
        // kept.
        run("click Alex 0 drop", "click Alex 1 drop", "click Alex 26", "click Alex 2");
        assertEquals(List.of(), entries());
    }

    @Test
    void multiplierMaxAddTrimsTheDefaultSpace() {
        config();
        run("cmd Alex dupeplus config", "click Alex 6", "click Alex 1", "click Alex 18", "anvil Alex  vip", "click Alex 18");
        // vip is refused as a duplicate, so the earlier " vip" was stored trimmed.
        assertOutput("anvil Alex vip", NO);
    }

    @Test
    void filterAddAndRemove() {
        config("dupe.filter.enabled", true);
        run("hand Alex TNT", "cmd Alex dupeplus filter", "click Alex 2", "click Alex 54 shift_left");
        // The chime comes two ticks after the click and confirms the item was added.
        assertOutput("tick 2", "[Alex] sound minecraft:block.note_block.chime RECORDS 1.0 1.0");
        run("close Alex");
        // Adding it to the filter leaves the TNT in Alex's inventory.
        assertEquals(List.of("0 TNT x1 \"\""), run("inv Alex"));
        assertOutput("cmd Alex dupe", "[Alex] DupePlus | This item is not allowed to be duped");
        run("cmd Alex dupeplus filter", "click Alex 1");
        assertEquals(List.of("TNT x1 \"\""), entries());
        run("click Alex 0 drop");
        assertEquals(List.of(), entries());
        run("close Alex");
        assertTrue(run("cmd Alex dupe").get(0).contains("Successfully duped"));
        // Restores the stone that the other tests expect in Alex's hand.
        run("hand Alex STONE");
    }

    @Test
    void menuEditsSavedAndReadBack() {
        // economy stays enabled on disk though Vault is missing
        config("dupe.economy.enabled", true);
        run("cmd Alex dupeplus config", "click Alex 36", "click Alex 9", "click Alex 2", "anvil Alex 12.5");
        run("cmd Alex dupeplus config", "click Alex 6", "click Alex 0", "close Alex");
        // After the restart, config.yml is read anew, so the checks below see what the menus
        // saved, not values held in memory.
        server.restartPlugin();
        final YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(dataFolder(), "config.yml"));
        assertEquals(12.5, saved.getDouble("dupe.economy.price"));
        assertTrue(saved.getBoolean("dupe.economy.enabled"));
        assertTrue(saved.getBoolean("dupeplus.shorthand-commands"));
        assertTrue(saved.getBoolean("dupe.multiplier.enabled"));
        // The shorthand command enabled through the menu is registered after the restart.
        assertOutput("cmd Alex dupefilter", "[Alex] open Filter Menu");
        run("cmd Alex dupeplus config", "click Alex 9");
        assertEquals("2 PAPER x1 \"Economy Price\" | #dupe.economy.price | The price that the player must pay for /dupe |  | Value: 12.5 | Click to change", slot(2));
    }
}
