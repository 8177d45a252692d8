package net.alterel.dupeplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BukkitDupeCommandTest extends ServerTest {

    @BeforeAll
    static void startServer() {
        start("--with", "Vault");
        run("join Alex", "op Alex");
    }

    @BeforeEach
    void defaults() {
        run("hand Alex AIR");
        for (int slot = 1; slot < 36; slot++) run("console clear Alex " + slot);
    }

    @Test
    void dupesTheHeldStack() {
        run("hand Alex DIAMOND 3");
        assertOutput("cmd Alex dupe", "[Alex] DupePlus | Successfully duped Diamond x1");
        assertEquals(List.of("0 DIAMOND x6 \"\""), run("inv Alex"));
    }
}
