// Stand-in for the NBT library (not served by any registry): read access to a compound.
package net.alterel.libs.nbtapi.iface;

public interface ReadableNBT {
    /** The nested compound under the key, or null when there is none. */
    ReadableNBT getCompound(String key);

    /** The string under the key, or "" when there is none. */
    String getString(String key);

    /** The boolean under the key, or false when there is none. */
    boolean getBoolean(String key);
}
