/*
 * Holds whether the PlaceholderAPI and Vault integrations are enabled, alongside whether each is
 * installed. The installed flags are fixed at construction, while the enabled flags can be changed
 * later through the setters, so a caller can switch an integration off at runtime without altering
 * what was detected as installed. Equality, hashing and the string form cover all four flags.
 */
package net.alterel.dupeplus.utilities.types.config;

import java.util.Objects;

public final class Addons {
    /**
     * Mutable; setPlaceholderAPIEnabled can change it after construction.
     */
    private boolean isPlaceholderAPIEnabled;
    private final boolean isPlaceholderAPIInstalled;
    private boolean isVaultEnabled;
    private final boolean isVaultInstalled;

    public Addons(boolean isPlaceholderAPIEnabled, boolean isPlaceholderAPIInstalled, boolean isVaultEnabled, boolean isVaultInstalled) {
        this.isPlaceholderAPIEnabled = isPlaceholderAPIEnabled;
        this.isPlaceholderAPIInstalled = isPlaceholderAPIInstalled;
        this.isVaultEnabled = isVaultEnabled;
        this.isVaultInstalled = isVaultInstalled;
    }

    public boolean isPlaceholderAPIEnabled() {
        return isPlaceholderAPIEnabled;
    }

    public boolean isPlaceholderAPIInstalled() {
        return isPlaceholderAPIInstalled;
    }

    public boolean isVaultEnabled() {
        return isVaultEnabled;
    }

    public boolean isVaultInstalled() {
        return isVaultInstalled;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // Compares the exact class rather than using instanceof; since the class is final this
        // only rejects other types.
        if (obj == null || obj.getClass() != this.getClass()) return false;
        var that = (Addons) obj;
        return this.isPlaceholderAPIEnabled == that.isPlaceholderAPIEnabled &&
                this.isPlaceholderAPIInstalled == that.isPlaceholderAPIInstalled &&
                this.isVaultEnabled == that.isVaultEnabled &&
                this.isVaultInstalled == that.isVaultInstalled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isPlaceholderAPIEnabled, isPlaceholderAPIInstalled, isVaultEnabled, isVaultInstalled);
    }

    @Override
    public String toString() {
        return "Addons[" +
                "isPlaceholderAPIEnabled=" + isPlaceholderAPIEnabled + ", " +
                "isPlaceholderAPIInstalled=" + isPlaceholderAPIInstalled + ", " +
                "isVaultEnabled=" + isVaultEnabled + ", " +
                "isVaultInstalled=" + isVaultInstalled + ']';
    }

    /**
     * Only the enabled flags have setters; changing one changes equals() and hashCode(), so an
     * instance used as a hash key should not be mutated.
     */
    public void setVaultEnabled(boolean enabled) {
        isVaultEnabled = enabled;
    }

    public void setPlaceholderAPIEnabled(boolean enabled) {
        isPlaceholderAPIEnabled = enabled;
    }
}
