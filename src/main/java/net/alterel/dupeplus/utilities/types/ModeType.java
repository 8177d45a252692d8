/*
 * Blacklist or whitelist mode; match() returns WHITELIST only for a case-insensitive "whitelist",
 * so null, "white" or a typo falls back to BLACKLIST.
 */
package net.alterel.dupeplus.utilities.types;

public enum ModeType {
    BLACKLIST,
    WHITELIST;

    public static ModeType match(String mode) {
        if (mode == null) return BLACKLIST;
        if (mode.equalsIgnoreCase("whitelist")) {
            return WHITELIST;
        } else {
            return BLACKLIST;
        }
    }
}
