// Stand-in for the NBT library (not served by any registry): a list of compounds.
package net.alterel.libs.nbtapi.iface;

public interface ReadWriteNBTCompoundList {
    /** Appends an empty compound to the list and returns it. */
    ReadWriteNBT addCompound();
}
