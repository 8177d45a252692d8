/*
 * Lore modes read through match(): only a case-insensitive "append" gives APPEND, and null or any
 * other string gives SET.
 */
package net.alterel.dupeplus.utilities.types;

public enum LoreMode {

    SET,
    APPEND;

    public static LoreMode match(String mode) {
        if (mode == null) return SET;
        if (mode.equalsIgnoreCase("append")) {
            return APPEND;
        } else {
            return SET;
        }
    }
}
