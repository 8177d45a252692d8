/*
 * Tests the dupe command end to end on a server harness that is started once with Vault. Each test
 * drives the server through text commands such as join, perm, hand, cmd, inv and money, and
 * asserts the exact lines the server prints back. config(...) sets the named options, and with no
 * pairs leaves the custom name off so /dupe is the root again. The tests cover the success path,
 * the multiplier limits, overflow drops, the order of refusals, the cooldown, Vault charges, lore,
 * sound and command renames.
 */
package net.alterel.dupeplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BukkitDupeCommandTest extends ServerTest {

    @BeforeAll
    static void startServer() {
        // Vault is needed by chargesThroughVault; without it getEconomy() is null and no money
        // would be taken.
        start("--with", "Vault");
    }

    /** A player who joins holding only dupeplus.dupe and the given nodes, with a stack in the main hand. */
    static void player(String name, String material, String... nodes) {
        // Each player gets a stack of 2, so one copy of it doubles the held count.
        run("join " + name, "perm " + name + " dupeplus.dupe", "hand " + name + " " + material + " 2");
        for (final String node : nodes) run("perm " + name + " " + node);
    }

    @Test
    void dupesTheHeldStack() {
        config();
        player("Alex", "DIAMOND");
        assertOutput("cmd Alex dupe", "[Alex] DupePlus | Successfully duped item.minecraft.diamond x1");
        // The held 2 plus one copied 2 merge in slot 0, giving 4.
        assertEquals(List.of("0 DIAMOND x4 \"\""), run("inv Alex"));
        // a renamed item is named by its display name
        final ItemStack held = server.getPlayer("Alex").getInventory().getItem(0);
        final ItemMeta meta = held.getItemMeta();
        meta.setDisplayName("Ruby");
        held.setItemMeta(meta);
        // After the rename the message takes the item's display name, not its translation key.
        assertOutput("cmd Alex dupe", "[Alex] DupePlus | Successfully duped Ruby x1");
        assertOutput("console dupe", "[console] DupePlus | Only players can dupe items!");
    }

    @Test
    void multipliesUpToThePlayersMaximum() {
        config("dupe.multiplier.enabled", true, "dupe.multiplier.max", Map.of("vip", 3, "mvp", 10));
        player("Mia", "STONE", "dupeplus.multiplier.vip");
        // One-time-message is off, so three copies send three lines, and the stack grows from 2 to
        // 2 + 3 × 2 = 8.
        assertEquals(Collections.nCopies(3, "[Mia] DupePlus | Successfully duped block.minecraft.stone x3"), run("cmd Mia dupe 3"));
        assertEquals(List.of("0 STONE x8 \"\""), run("inv Mia"));
        // 4 exceeds the largest entry Mia holds, vip = 3.
        assertOutput("cmd Mia dupe 4", "[Mia] DupePlus | You can dupe at most 3 copies");
        config("dupe.multiplier.enabled", true, "dupe.multiplier.one-time-message", true, "dupe.multiplier.min", 2);
        assertOutput("cmd Mia dupe 1", "[Mia] DupePlus | You must dupe at least 2 copies");
        run("perm Mia dupeplus.multiplier.vip false");
        // With vip revoked no max entry matches, so the maximum falls back to 1 and 2 is refused.
        assertOutput("cmd Mia dupe 2", "[Mia] DupePlus | You can dupe at most 1 copies");
    }

    @Test
    void dropsWhatDoesNotFit() {
        config("dupe.multiplier.enabled", true, "dupe.multiplier.max", Map.of("vip", 36));
        player("Ann", "STONE", "dupeplus.multiplier.vip");
        run("hand Ann STONE 64");
        // The hand holds 64 and 36 copies of 64 are added; exactly one stack of 64 is left over
        // and dropped once the inventory is full.
        assertEquals(List.of("drop world STONE x64"), run("cmd Ann dupe 36").stream().filter(line -> line.startsWith("drop ")).toList());
    }

    @Test
    void refusesInRuleOrder() {
        // Each following step clears exactly one earlier refusal, proving the checks run in order:
        // permission, world, empty hand, filter, multiplier.
        config("dupe.worlds.worlds", List.of("World_Nether"), "dupe.filter.enabled", true, "dupe.filter.items", List.of("minecraft:dirt", "itemsadder:gems:ruby"));
        run("join Nia", "hand Nia DIAMOND");
        assertOutput("cmd Nia dupe", "[Nia] DupePlus | You are not allowed to use this command");
        run("join Ned world_nether", "perm Ned dupeplus.dupe", "hand Ned DIAMOND");
        // Ned joins world_nether, which matches the listed World_Nether ignoring case, under the
        // default mode that refuses listed worlds.
        assertOutput("cmd Ned dupe", "[Ned] DupePlus | You can't dupe items in this world");
        player("Ola", "AIR");
        assertOutput("cmd Ola dupe", "[Ola] DupePlus | You need to hold an item to dupe it");
        run("hand Ola DIRT");
        assertOutput("cmd Ola dupe", "[Ola] DupePlus | This item is not allowed to be duped");
        run("hand Ola EMERALD", "nbt Ola itemsadder.namespace gems", "nbt Ola itemsadder.id ruby");
        // An EMERALD whose NBT carries the listed ItemsAdder namespace and id is caught by the
        // custom filter, not the vanilla one.
        assertOutput("cmd Ola dupe", "[Ola] DupePlus | This item is not allowed to be duped");
        run("hand Ola SHULKER_BOX");
        // The shulker box passes the filter because the shulker flag is off, so the next rule, the
        // disabled multiplier, refuses amount 2.
        assertOutput("cmd Ola dupe 2", "[Ola] DupePlus | You can only dupe one copy at a time");

        // whitelist: only the listed worlds and items pass
        config("dupe.worlds.mode", "whitelist", "dupe.worlds.worlds", List.of("world_nether"), "dupe.filter.enabled", true, "dupe.filter.mode", "whitelist", "dupe.filter.items", List.of("minecraft:diamond"));
        // Under a world whitelist, Ola's default world is not listed and is refused before any
        // item check.
        assertOutput("cmd Ola dupe", "[Ola] DupePlus | You can't dupe items in this world");
        assertEquals("[Ned] DupePlus | Successfully duped item.minecraft.diamond x1", run("cmd Ned dupe").get(0));
        run("hand Ned DIRT");
        assertOutput("cmd Ned dupe", "[Ned] DupePlus | This item is not allowed to be duped");

        config("dupe.filter.enabled", true, "dupe.filter.shulkerbox", true, "dupe.multiplier.enabled", true, "dupe.multiplier.permission", true, "dupe.multiplier.max", Map.of("all", 5000));
        assertOutput("cmd Ola dupe", "[Ola] DupePlus | This item is not allowed to be duped");
        run("hand Ola STONE 64", "perm Ola dupeplus.multiplier.all");
        // Ola holds a max entry but lacks dupeplus.multiplier, which is required for amounts above
        // one while the multiplier permission is on.
        assertOutput("cmd Ola dupe 2", "[Ola] DupePlus | You are not allowed to dupe more than one copy");
        run("perm Ola dupeplus.multiplier");
        // 37 copies of a 64 stack make 2,368, above the 2,304 cap.
        assertOutput("cmd Ola dupe 37", "[Ola] DupePlus | You can't dupe more than 2,304 items at once");
    }

    @Test
    void cooldownBetweenDupes() {
        config("dupe.cooldown.enabled", true, "dupe.cooldown.seconds", 60);
        player("Cal", "APPLE");
        run("cmd Cal dupe");
        // The full 60 seconds remain, and the rounding up shows 60.
        assertOutput("cmd Cal dupe", "[Cal] DupePlus | You can dupe again in 60 seconds");
        run("perm Cal dupeplus.cooldown");
        // Holding dupeplus.cooldown skips the cooldown, so only the single success line is
        // printed.
        assertEquals(1, run("cmd Cal dupe").size());
    }

    @Test
    void chargesThroughVault() {
        config("dupe.economy.enabled", true, "dupe.economy.price", 10.0, "dupe.multiplier.enabled", true, "dupe.multiplier.max", Map.of("vip", 3));
        player("Eve", "GOLD_INGOT", "dupeplus.multiplier.vip");
        run("money Eve 25");
        run("cmd Eve dupe 2");
        // Charge per dupe takes 2 × 10 = 20 from 25, leaving 5.
        assertOutput("money Eve", "[Eve] balance 5.0");
        // The remaining 5 is below the price of 10, so the request is refused and no copy is made.
        assertOutput("cmd Eve dupe", "[Eve] DupePlus | You need 10 to dupe this item");
        config("dupe.economy.enabled", true, "dupe.economy.price", 5.0, "dupe.economy.charge-per-dupe", false, "dupe.multiplier.enabled", true, "dupe.multiplier.max", Map.of("vip", 3));
        run("cmd Eve dupe 3");
        // With a flat charge, 3 copies cost the single price of 5, taking the balance from 5 to 0.
        assertOutput("money Eve", "[Eve] balance 0.0");
    }

    @Test
    void loreAndSound() {
        config("dupe.lore.enabled", true, "dupe.lore.text", "&cCopy", "dupe.sound-feedback.enabled", true, "dupe.sound-feedback.category", "player", "dupe.sound-feedback.pitch", 2.0);
        player("Lou", "PAPER");
        // The sound line shows the category option "player" as PLAYERS and a default volume of
        // 1.0.
        assertEquals(List.of("[Lou] DupePlus | Successfully duped item.minecraft.paper x1", "[Lou] sound minecraft:block.amethyst_block.chime PLAYERS 1.0 2.0"), run("cmd Lou dupe"));
        // The copy carries lore, so it cannot merge with the plain held stack and lands in slot 1
        // with the &c code stripped from the displayed text.
        assertEquals("1 PAPER x2 \"\" | Copy", run("inv Lou").get(1));
        // the copy goes to the hand through a number-key swap while the add-item menu is open
        run("perm Lou dupeplus.admin.filter", "cmd Lou dupeplus filter", "click Lou 2", "click Lou 55 number_key", "close Lou");
        config("dupe.lore.enabled", true, "dupe.lore.text", "<gray>Again</gray>", "dupe.lore.mode", "append");
        run("cmd Lou dupe");
        // Append mode keeps the copied item's existing "Copy" line and adds "Again" after it.
        assertEquals("2 PAPER x2 \"\" | Copy | Again", run("inv Lou").get(2));
    }

    @Test
    void customNameAliasesAndRename() {
        // A rename makes the config call print the reload notice about tab completion.
        assertEquals(List.of("[console] DupePlus | Successfully reloaded! (Players will need to rejoin to see the changed dupe command in tab complete)"),
                config("dupe.custom-command.name", "copy", "dupe.aliases", List.of("clone")));
        player("Kim", "BREAD");
        assertEquals(1, run("cmd Kim copy").size());
        assertEquals(1, run("cmd Kim clone").size());
        // The old root name is deleted on rename, so /dupe becomes unknown while /copy and its
        // alias work.
        assertOutput("cmd Kim dupe", "[Kim] Unknown command: dupe");
        config();
        assertEquals(1, run("cmd Kim dupe").size());
        assertOutput("cmd Kim copy", "[Kim] Unknown command: copy");
    }
}
