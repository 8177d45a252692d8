// Stand-in for the Bukkit API (no registry serves it): an online player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;

public interface Player extends HumanEntity, OfflinePlayer {
    String getDisplayName();
    String getLocale();
    void updateInventory();
    void updateCommands();
    void playSound(Location location, String sound, float volume, float pitch);
    void playSound(Location location, String sound, SoundCategory category, float volume, float pitch);
    void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch);
    void stopSound(String sound);
    void stopSound(String sound, SoundCategory category);
}
