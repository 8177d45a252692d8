/*
 * Mutable pair of an on/off flag and a tag string, each with a same-named getter and setter.
 * Equality uses Objects.equals on the tag, so two instances with a null tag and the same flag
 * compare equal instead of throwing.
 */
package net.alterel.dupeplus.utilities.types.config;

import java.util.Objects;

public final class CustomNBTItem {
	private boolean enabled;
	private String  tag;

	public CustomNBTItem(boolean enabled, String tag) {
		this.enabled = enabled;
		this.tag = tag;
	}

	public boolean enabled() {
		return enabled;
	}

	public void enabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String tag() {
		return tag;
	}

	public void tag(String tag) {
		this.tag = tag;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (obj == null || obj.getClass() != this.getClass()) return false;
		var that = (CustomNBTItem) obj;
		return this.enabled == that.enabled &&
				Objects.equals(this.tag, that.tag);
	}

	@Override
	public int hashCode() {
		// Objects.hash accepts a null tag as well.
		return Objects.hash(enabled, tag);
	}

	@Override
	public String toString() {
		return "CustomNBTItem[" +
				"enabled=" + enabled + ", " +
				"tag=" + tag + ']';
	}

}
