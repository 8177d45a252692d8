/*
 * Holds the dupe command's custom name and whether it replaces "dupe";
 * BukkitDupeCommand.registerCommand reads both to choose the root name. Both fields can be changed
 * in place through the setters.
 */
package net.alterel.dupeplus.utilities.types.config;

import java.util.Objects;

/**
 * The dupe command's own name, used instead of /dupe while enabled. name may be null.
 */
public final class CustomCommand {
	private boolean enabled;
	private String  name;

	public CustomCommand(boolean enabled, String name) {
		this.enabled = enabled;
		this.name = name;
	}

	public boolean enabled() {
		return enabled;
	}

	public void enabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String name() {
		return name;
	}

	public void name(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		// Exact class equality is required, so only another CustomCommand with the same flag and
		// name, both null names included, is equal.
		if (obj == null || obj.getClass() != this.getClass()) return false;
		var that = (CustomCommand) obj;
		return this.enabled == that.enabled &&
				Objects.equals(this.name, that.name);
	}

	@Override
	public int hashCode() {
		// Both fields are mutable, so the hash changes after a setter call; an instance placed in
		// a hash set must not be changed while it is there.
		return Objects.hash(enabled, name);
	}

	@Override
	public String toString() {
		return "CustomCommand[" +
				"enabled=" + enabled + ", " +
				"name=" + name + ']';
	}

}
