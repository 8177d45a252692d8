// Stand-in for the Bukkit API (no registry serves it): a stack of items with its meta and its NBT-like data (custom data and data components).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.standin.inventory.CraftMetaItem;

public class ItemStack implements Cloneable {
    private static final String PDC = "PublicBukkitValues";
    private Material type;
    private int amount;
    private CraftMetaItem meta;
    private Map<String, Object> customData = new LinkedHashMap<>();
    private Map<String, Object> components = new LinkedHashMap<>();

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
    /**
     * The damage argument is ignored here, unlike Bukkit, whose constructor stores it as the
     * stack's durability.
     */
    public ItemStack(Material type, int amount, short damage) { this(type, amount); }

    public Map<String, Object> standInCustomData() { return customData; }
    public Map<String, Object> standInComponents() { return components; }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }
    /**
     * Always 0 in this stub, unlike Bukkit, which reads the damage from the item's meta.
     */
    public short getDurability() { return 0; }
    public boolean hasItemMeta() { return meta != null || customData.containsKey(PDC); }

    @SuppressWarnings("unchecked")
    public ItemMeta getItemMeta() {
        if (type.isAir()) return null;
        CraftMetaItem m = meta == null ? new CraftMetaItem() : meta.clone();
        Object pdc = customData.get(PDC);
        if (pdc instanceof Map) m.values().putAll((Map<String, Object>) CraftMetaItem.copy(pdc));
        return m;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        customData.remove(PDC);
        meta = null;
        if (itemMeta == null) return true;
        CraftMetaItem m = ((CraftMetaItem) itemMeta).clone();
        if (!m.values().isEmpty()) customData.put(PDC, CraftMetaItem.copy(m.values()));
        m.values().clear();
        if (!m.equals(new CraftMetaItem())) meta = m;
        return true;
    }

    public boolean isSimilar(ItemStack o) {
        return o != null && (o == this || o.type == type && Objects.equals(meta, o.meta)
                && CraftMetaItem.same(customData, o.customData) && CraftMetaItem.same(components, o.components));
    }

    @Override public boolean equals(Object o) { return o instanceof ItemStack s && s.amount == amount && isSimilar(s); }
    @Override public int hashCode() { return Objects.hash(type, amount, meta, customData.keySet(), components.keySet()); }
    @Override public String toString() { return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}"; }

    @Override
    public ItemStack clone() {
        try {
            ItemStack s = (ItemStack) super.clone();
            s.copyFrom(this);
            return s;
        } catch (CloneNotSupportedException e) { throw new Error(e); }
    }

    @SuppressWarnings("unchecked")
    private void copyFrom(ItemStack o) {
        meta = o.meta == null ? null : o.meta.clone();
        customData = (Map<String, Object>) CraftMetaItem.copy(o.customData);
        components = (Map<String, Object>) CraftMetaItem.copy(o.components);
    }
}
