/*
 * Inspects and builds Bukkit item stacks through NBT. Four predicates read custom-item identifiers
 * from an item's NBT and match them against a compiled filter map of namespace to id set, with "*"
 * as a wildcard. Other helpers resolve a displayable name, create named items with lore, create
 * textured player heads, and set or remove a boolean marker tag. The static supportsItemName flag
 * is shared by the naming helpers: once the item-name API throws NoSuchMethodError, the flag is
 * cleared and later calls go straight to display names.
 */
package net.alterel.dupeplus.utilities;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.alterel.libs.nbtapi.NBT;
import net.alterel.libs.nbtapi.iface.ReadWriteNBT;
import net.alterel.libs.nbtapi.iface.ReadableNBT;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jspecify.annotations.NonNull;

@SuppressWarnings("deprecation")
public class ItemUtils {

    /**
     * Starts true. The catch blocks below turn it off, and the public setter at the end of the
     * class can set it either way.
     */
    private static boolean supportsItemName = true;

    public static boolean supportsItemName() {
        return supportsItemName;
    }

    /**
     * Checks run from broadest to narrowest: the "*" key holding "*", then the item's namespace
     * holding "*", then the "" key holding "*" or the id, and last the namespace holding the id.
     * Example: filters {"myns": {"ruby"}} match an item with namespace myns and id ruby only at
     * the last check.
     */
    public static boolean isFilteredItemsAdderItem(ItemStack itemStack, Map<String, Set<String>> compiledFilters) {
        if (itemStack == null || compiledFilters == null || compiledFilters.isEmpty()) {
            return false;
        }
        return NBT.get(itemStack, nbt -> {
            final ReadableNBT itemsadderCompound = nbt.getCompound("itemsadder");
            if (itemsadderCompound == null) return false;
            final String namespace = itemsadderCompound.getString("namespace");
            final String id = itemsadderCompound.getString("id");
            // Returns false only when both values are missing or blank. An item that has just one
            // of them still goes on to matching.
            if ((namespace == null || namespace.isBlank()) && (id == null || id.isBlank())) return false;

            final Set<String> globalWildcard = compiledFilters.get("*");
            if (globalWildcard != null && globalWildcard.contains("*")) return true;

            final Set<String> namespaceSpecific = compiledFilters.get(namespace);
            if (namespaceSpecific != null && namespaceSpecific.contains("*")) return true;

            final Set<String> emptyNamespace = compiledFilters.get("");
            if (emptyNamespace != null && (emptyNamespace.contains("*") || emptyNamespace.contains(id))) return true;

            return namespaceSpecific != null && namespaceSpecific.contains(id);
        });
    }

    /**
     * Unlike the namespace-aware checks, this one consults only the "oraxen" key of the filter
     * map, and it matches on "*" or on the exact id.
     */
    public static boolean isFilteredOraxenItem(ItemStack itemStack, Map<String, Set<String>> compiledFilters) {
        if (itemStack == null || compiledFilters == null || compiledFilters.isEmpty()) {
            return false;
        }
        return NBT.get(itemStack, nbt -> {
            final ReadableNBT oraxenCompound = nbt.getCompound("PublicBukkitValues");
            if (oraxenCompound == null) return false;
            final String id = oraxenCompound.getString("oraxen:id");
            if (id == null || id.isBlank()) return false;
            final Set<String> oraxenItems = compiledFilters.get("oraxen");
            return oraxenItems != null && (oraxenItems.contains("*") || oraxenItems.contains(id));
        });
    }

    /**
     * Uses the same logic as the Oraxen check, but reads the nexo:id entry and the "nexo" filter
     * key.
     */
    public static boolean isFilteredNexoItem(ItemStack itemStack, Map<String, Set<String>> compiledFilters) {
        if (itemStack == null || compiledFilters == null || compiledFilters.isEmpty()) {
            return false;
        }
        return NBT.get(itemStack, nbt -> {
            final ReadableNBT nexoCompound = nbt.getCompound("PublicBukkitValues");
            if (nexoCompound == null) return false;
            final String id = nexoCompound.getString("nexo:id");
            if (id == null || id.isBlank()) return false;
            final Set<String> nexoItems = compiledFilters.get("nexo");
            return nexoItems != null && (nexoItems.contains("*") || nexoItems.contains(id));
        });
    }

    /**
     * Uses the same four-step matching as the ItemsAdder check, with the cosmetic category taking
     * the place of the namespace.
     */
    public static boolean isFilteredMinehutCosmeticItem(ItemStack itemStack, Map<String, Set<String>> compiledFilters) {
        if (itemStack == null || compiledFilters == null || compiledFilters.isEmpty()) return false;
        return NBT.get(itemStack, nbt -> {
            final ReadableNBT publicBukkitValues = nbt.getCompound("PublicBukkitValues");
            if (publicBukkitValues == null) return false;
            final String namespace = publicBukkitValues.getString("minehutcosmetics:cosmetic_category");
            final String id = publicBukkitValues.getString("minehutcosmetics:cosmetic_id");
            if ((namespace == null || namespace.isBlank()) && (id == null || id.isBlank())) return false;

            final Set<String> globalWildcard = compiledFilters.get("*");
            if (globalWildcard != null && globalWildcard.contains("*")) return true;

            final Set<String> namespaceSpecific = compiledFilters.get(namespace);
            if (namespaceSpecific != null && namespaceSpecific.contains("*")) return true;

            final Set<String> emptyNamespace = compiledFilters.get("");
            if (emptyNamespace != null && (emptyNamespace.contains("*") || emptyNamespace.contains(id))) return true;

            return namespaceSpecific != null && namespaceSpecific.contains(id);
        });
    }

    /**
     * Falls back to a translatable key when there is no meta or no custom name. For example, a
     * DIAMOND item with neither becomes item.minecraft.diamond, while a block material gets the
     * block.minecraft. prefix. Custom names are parsed as legacy section-sign text.
     */
    public static @NonNull Component itemStackName(@NonNull ItemStack itemStack) {
        if (itemStack.getItemMeta() == null) {
            return Component.translatable((itemStack.getType().isBlock() ? "block.minecraft." : "item.minecraft.") + itemStack.getType().getKey().getKey());
        } else {
            if (supportsItemName()) {
                try {
                    // While item names are supported, an item name wins over a display name.
                    if (itemStack.getItemMeta().hasItemName()) {
                        return LegacyComponentSerializer.legacySection().deserialize(itemStack.getItemMeta().getItemName());
                    }
                } catch (NoSuchMethodError e) {
                    supportsItemName(false);
                }
            }
            if (itemStack.getItemMeta().hasDisplayName()) {
                return LegacyComponentSerializer.legacySection().deserialize(itemStack.getItemMeta().getDisplayName());
            }
            return Component.translatable((itemStack.getType().isBlock() ? "block.minecraft." : "item.minecraft.") + itemStack.getType().getKey().getKey());
        }
    }

    /**
     * Wraps the varargs lore array as a list and delegates to the list overload.
     */
    public static @NonNull ItemStack generateItemStack(Material material, String text, String... lore) {
        return generateItemStack(material, text, Arrays.asList(lore));
    }

    public static @NonNull ItemStack generateItemStack(Material material, String text, List<String> lore) {
        final ItemStack itemStack = new ItemStack(material);
        final ItemMeta meta = itemStack.getItemMeta();
        // If the material yields no meta, the stack is returned without a name or lore.
        if (meta != null) {
            if (supportsItemName()) {
                try {
                    meta.setItemName(text);
                } catch (NoSuchMethodError e) {
                    supportsItemName(false);
                    meta.setDisplayName(text);
                }
            } else {
                meta.setDisplayName(text);
            }
            meta.setLore(lore);
            itemStack.setItemMeta(meta);
        }
        return itemStack;
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    public static @NonNull ItemStack generatePlayerHead(String base64) {
        final ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        // When UtilAPIs.isBelow returns true for {1, 20, 4}, the texture goes into the SkullOwner
        // NBT compound. Otherwise it is written to the minecraft:profile data component. Each head
        // gets a fresh random UUID.
        if (UtilAPIs.isBelow(new int[]{1, 20, 4})) {
            NBT.modify(item, nbt -> {
                ReadWriteNBT skullOwnerCompound = nbt.getOrCreateCompound("SkullOwner");
                skullOwnerCompound.setUUID("Id", UUID.randomUUID());
                skullOwnerCompound.getOrCreateCompound("Properties").getCompoundList("textures").addCompound().setString("Value", base64);
            });
        } else {
            NBT.modifyComponents(item, nbt -> {
                ReadWriteNBT profileNbt = nbt.getOrCreateCompound("minecraft:profile");
                profileNbt.setUUID("id", UUID.randomUUID());
                var propertiesNbt = profileNbt.getCompoundList("properties").addCompound();
                propertiesNbt.setString("name", "textures");
                propertiesNbt.setString("value", base64);
            });
        }
        return item;
    }

    /**
     * Sets the given tag to true in the item's NBT. dupeableItem removes the same key, so passing
     * the same tag to both methods undoes the marker.
     */
    public static void undupeableItem(@NonNull ItemStack itemStack, String tag) {
        NBT.modify(itemStack, nbt -> {
            nbt.setBoolean(tag, true);
        });
    }

    public static void dupeableItem(@NonNull ItemStack itemStack, String tag) {
        NBT.modify(itemStack, nbt -> {
            nbt.removeKey(tag);
        });
    }

    /**
     * Overrides the shared flag that supportsItemName() reads. Both naming helpers consult it
     * before trying the item-name API.
     */
    public static void supportsItemName(boolean supportsItemName) {
        ItemUtils.supportsItemName = supportsItemName;
    }
}
