// Stand-in for the NBT library (not served by any registry): read and write access to a compound.
package net.alterel.libs.nbtapi.iface;

import java.util.UUID;

public interface ReadWriteNBT extends ReadableNBT {
    ReadWriteNBT getOrCreateCompound(String key);

    ReadWriteNBTCompoundList getCompoundList(String key);

    void setString(String key, String value);

    void setBoolean(String key, boolean value);

    void setUUID(String key, UUID value);

    void removeKey(String key);
}
