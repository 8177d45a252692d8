// Stand-in for the NBT library (not served by any registry), in the package the sources import:
// reads and writes the item stack's own data maps (ItemStack#standInCustomData, #standInComponents).
package net.alterel.libs.nbtapi;

import java.util.function.Consumer;
import java.util.function.Function;

import net.alterel.libs.nbtapi.iface.ReadWriteNBT;
import net.alterel.libs.nbtapi.iface.ReadableNBT;

import org.bukkit.inventory.ItemStack;

public final class NBT {
    private NBT() {
    }

    /** Reads the item's custom data and returns what the function gives back. */
    public static <T> T get(ItemStack item, Function<ReadableNBT, T> reader) {
        return reader.apply(new NBTCompound(item.standInCustomData()));
    }

    /** Changes the item's custom data in place. */
    public static void modify(ItemStack item, Consumer<ReadWriteNBT> modifier) {
        modifier.accept(new NBTCompound(item.standInCustomData()));
    }

    /** Changes the item's data components in place. */
    public static void modifyComponents(ItemStack item, Consumer<ReadWriteNBT> modifier) {
        modifier.accept(new NBTCompound(item.standInComponents()));
    }
}
