// Stand-in for the Bukkit server (no registry serves it): an online player driven from the console.
package org.bukkit.standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Acts as a player driven from the console: permissions fall back to server defaults, messages and
 * sounds go to server output, and opening or closing an inventory fires the open and close events,
 * tracks viewers and, on close, moves the cursor item into the inventory, dropping what does not
 * fit.
 */
public class StandInPlayer implements Player {
    private final StandInCraftServer server;
    private final String name;
    private final UUID uuid;
    private final World world;
    private final String locale;
    final Map<String, Boolean> permissions = new HashMap<>();
    private final StandInInventory.Player inventory = new StandInInventory.Player(this);
    private boolean op;
    private ItemStack cursor;
    private View view;

    StandInPlayer(StandInCraftServer server, String name, World world, String locale) {
        this.server = server; this.name = name; this.world = world; this.locale = locale;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    final class View extends InventoryView {
        private final Inventory top;

        View(Inventory top) { this.top = top; }

        @Override public Inventory getTopInventory() { return top; }
        @Override public Inventory getBottomInventory() { return inventory; }
        @Override public HumanEntity getPlayer() { return StandInPlayer.this; }
        @Override public String getTitle() { return ((StandInInventory) top).title; }
    }

    @Override public String getName() { return name; }
    @Override public String getDisplayName() { return name; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public World getWorld() { return world; }
    /**
     * Always the same point in the world, unlike Bukkit, which gives the player's real position.
     */
    @Override public Location getLocation() { return new Location(world, 0.5, 64, 0.5); }
    @Override public String getLocale() { return locale; }
    @Override public void setOp(boolean op) { this.op = op; }
    @Override public boolean isPermissionSet(String node) { return permissions.containsKey(node.toLowerCase(Locale.ROOT)); }

    @Override
    public boolean hasPermission(String node) {
        Boolean set = permissions.get(node.toLowerCase(Locale.ROOT));
        return set != null ? set : server.permissionDefault(node, op);
    }

    @Override public void sendMessage(String message) { server.message(name, message); }
    @Override public void updateInventory() {}
    @Override public void updateCommands() {}
    @Override public boolean isSleeping() { return false; }
    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(org.bukkit.Material.AIR, 0) : cursor; }
    @Override public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item; }

    @Override
    public void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
        // The location argument is ignored; the sound is only printed.
        server.out("[" + name + "] sound " + (sound.contains(":") ? sound : "minecraft:" + sound) + " " + category + " " + volume + " " + pitch);
    }

    @Override public void playSound(Location location, String sound, float volume, float pitch) { playSound(location, sound, SoundCategory.MASTER, volume, pitch); }
    @Override public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) { playSound(location, sound.getKey().toString(), category, volume, pitch); }
    @Override public void stopSound(String sound) {}
    @Override public void stopSound(String sound, SoundCategory category) {}

    View openView() { return view; }

    @Override
    public InventoryView openInventory(Inventory inv) {
        if (view != null) closeInventory();
        View v = new View(inv);
        InventoryOpenEvent event = new InventoryOpenEvent(v);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        view = v;
        ((StandInInventory) inv).viewers.add(this);
        server.out("[" + name + "] open " + StandInCraftServer.strip(v.getTitle()));
        return v;
    }

    @Override
    public void closeInventory() {
        View v = view;
        if (v == null) return;
        view = null;
        ((StandInInventory) v.getTopInventory()).viewers.remove(this);
        server.out("[" + name + "] close");
        server.getPluginManager().callEvent(new InventoryCloseEvent(v));
        if (cursor != null) {
            inventory.addItem(cursor).values().forEach(rest -> world.dropItemNaturally(getLocation(), rest));
            cursor = null;
        }
    }
}
