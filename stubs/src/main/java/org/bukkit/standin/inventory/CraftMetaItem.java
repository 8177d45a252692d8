// Stand-in for the Bukkit server (no registry serves it): the item meta of the stand-in server, with its data container.
package org.bukkit.standin.inventory;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CraftMetaItem implements ItemMeta, PersistentDataContainer, PersistentDataAdapterContext {
    private String displayName;
    private String itemName;
    private List<String> lore;
    private Map<String, Object> values = new LinkedHashMap<>();

    /**
     * This method is not in the CraftBukkit class: it hands out the backing map itself, keyed by
     * each key's string form, so changes made through it show in this meta.
     */
    public Map<String, Object> values() { return values; }

    @Override public boolean hasDisplayName() { return displayName != null; }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public boolean hasItemName() { return itemName != null; }
    @Override public String getItemName() { return itemName; }
    @Override public void setItemName(String name) { itemName = name; }
    @Override public boolean hasLore() { return lore != null; }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }
    /**
     * CraftBukkit returns a separate container object, but this stub returns the meta itself,
     * whose values map backs the container.
     */
    @Override public PersistentDataContainer getPersistentDataContainer() { return this; }

    /**
     * CraftBukkit rejects a null value with IllegalArgumentException, but this stub passes it
     * unchecked to toPrimitive.
     */
    @Override public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { values.put(key.toString(), type.toPrimitive(value, this)); }
    @Override public void remove(NamespacedKey key) { values.remove(key.toString()); }

    @Override
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object v = values.get(key.toString());
        if (v == null) return null;
        if (!type.getPrimitiveType().isInstance(v)) throw new IllegalArgumentException(key + " holds no " + type.getPrimitiveType().getSimpleName());
        return type.fromPrimitive(type.getPrimitiveType().cast(v), this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CraftMetaItem clone() {
        try {
            CraftMetaItem m = (CraftMetaItem) super.clone();
            m.lore = lore == null ? null : new ArrayList<>(lore);
            m.values = (Map<String, Object>) copy(values);
            return m;
        } catch (CloneNotSupportedException e) { throw new Error(e); }
    }

    @Override public boolean equals(Object o) { return o instanceof CraftMetaItem m && Objects.equals(displayName, m.displayName) && Objects.equals(itemName, m.itemName) && Objects.equals(lore, m.lore) && same(values, m.values); }
    @Override public int hashCode() { return Objects.hash(displayName, itemName, lore); }
    @Override public String toString() { return "meta{name=" + displayName + ", itemName=" + itemName + ", lore=" + lore + ", data=" + values.keySet() + "}"; }

    // Deep copy of the NBT-like values: compounds are maps, lists are lists, arrays are copied.
    public static Object copy(Object v) {
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> c = new LinkedHashMap<>();
            m.forEach((k, x) -> c.put((String) k, copy(x)));
            return c;
        }
        if (v instanceof List<?> l) {
            List<Object> c = new ArrayList<>();
            for (Object x : l) c.add(copy(x));
            return c;
        }
        if (v != null && v.getClass().isArray()) {
            Object c = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
            System.arraycopy(v, 0, c, 0, Array.getLength(v));
            return c;
        }
        return v;
    }

    // Deep comparison of the NBT-like values.
    public static boolean same(Object a, Object b) {
        if (a instanceof Map<?, ?> x && b instanceof Map<?, ?> y) {
            if (!x.keySet().equals(y.keySet())) return false;
            for (Object k : x.keySet()) if (!same(x.get(k), y.get(k))) return false;
            return true;
        }
        if (a instanceof List<?> x && b instanceof List<?> y) {
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) if (!same(x.get(i), y.get(i))) return false;
            return true;
        }
        return Objects.deepEquals(a, b);
    }
}
