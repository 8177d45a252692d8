/*
 * Update source choices; toString() yields the display name, and match() maps a case-insensitive
 * "spigotmc" to SpigotMC while null or any other text gives Modrinth.
 */
package net.alterel.dupeplus.utilities.types;

public enum UpdateAPIType {
    Modrinth("Modrinth"),
    SpigotMC("SpigotMC"),
    ;

    private final String name;

    UpdateAPIType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static UpdateAPIType match(String mode) {
        if (mode == null) return Modrinth;
        if (mode.equalsIgnoreCase("spigotmc")) {
            return SpigotMC;
        } else {
            return Modrinth;
        }
    }
}
