/*
 * Mutable lore settings: an on/off flag, the lore text, a LoreMode and a permission flag. The text
 * and mode have same-named getter and setter pairs, while the flag stored in the permission field
 * is read and written through isPermissionEnabled and setPermissionEnabled. Equality and hashing
 * use all four values and accept null for text and mode.
 */
package net.alterel.dupeplus.utilities.types.config;

import java.util.Objects;

import net.alterel.dupeplus.utilities.types.LoreMode;

public final class Lore {
	private boolean enabled;
	private String  text;
	private LoreMode mode;
	/**
	 * Exposed under the isPermissionEnabled name, while toString labels it permission.
	 */
	private boolean permission;

	public Lore(boolean enabled, String text, LoreMode mode, boolean permission) {
		this.enabled = enabled;
		this.text = text;
        this.mode = mode;
		this.permission = permission;
	}

	public boolean enabled() {
		return enabled;
	}

	public void enabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String text() {
		return text;
	}

	public void text(String text) {
		this.text = text;
	}

    public LoreMode mode() {
        return this.mode;
    }

    /**
     * No null check; a null mode is stored and compares equal to another null mode.
     */
    public void mode(LoreMode mode) {
        this.mode = mode;
    }

    public boolean isPermissionEnabled() {
        return this.permission;
    }

    public void setPermissionEnabled(boolean option) {
        this.permission = option;
    }

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (obj == null || obj.getClass() != this.getClass()) return false;
		var that = (Lore) obj;
		return this.enabled == that.enabled &&
				Objects.equals(this.text, that.text) &&
                Objects.equals(this.mode, that.mode) &&
                this.permission == that.permission;
    }

	@Override
	public int hashCode() {
		return Objects.hash(enabled, text, mode, permission);
	}

	@Override
	public String toString() {
		return "Lore[" +
				"enabled=" + enabled + ", " +
				"text=" + text + ", " +
                "mode=" + mode + ", " +
                "permission=" + permission + ']';
    }

}
