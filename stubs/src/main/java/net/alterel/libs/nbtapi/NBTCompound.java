// Stand-in for the NBT library (not served by any registry): a compound over a live map of the
// item's data. Nested compounds are maps, lists are lists, UUIDs are int[4] as the game keeps them.
package net.alterel.libs.nbtapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.alterel.libs.nbtapi.iface.ReadWriteNBT;
import net.alterel.libs.nbtapi.iface.ReadWriteNBTCompoundList;

@SuppressWarnings("unchecked")
final class NBTCompound implements ReadWriteNBT {
    private final Map<String, Object> data;

    NBTCompound(Map<String, Object> data) {
        this.data = data;
    }

    @Override
    public ReadWriteNBT getCompound(String key) {
        return data.get(key) instanceof Map<?, ?> map ? new NBTCompound((Map<String, Object>) map) : null;
    }

    @Override
    public String getString(String key) {
        return data.get(key) instanceof String value ? value : "";
    }

    @Override
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(data.get(key));
    }

    @Override
    public ReadWriteNBT getOrCreateCompound(String key) {
        if (!(data.get(key) instanceof Map)) data.put(key, new LinkedHashMap<String, Object>());
        return getCompound(key);
    }

    @Override
    public ReadWriteNBTCompoundList getCompoundList(String key) {
        if (!(data.get(key) instanceof List)) data.put(key, new ArrayList<>());
        final List<Object> list = (List<Object>) data.get(key);
        // This list can only append. The library's compound list can also get, count and remove
        // entries.
        return () -> {
            final Map<String, Object> compound = new LinkedHashMap<>();
            list.add(compound);
            return new NBTCompound(compound);
        };
    }

    @Override
    public void setString(String key, String value) {
        data.put(key, value);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        data.put(key, value);
    }

    @Override
    public void setUUID(String key, UUID value) {
        final long most = value.getMostSignificantBits(), least = value.getLeastSignificantBits();
        data.put(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    @Override
    public void removeKey(String key) {
        data.remove(key);
    }
}
