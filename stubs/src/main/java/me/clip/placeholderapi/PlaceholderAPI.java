// Stand-in for PlaceholderAPI (not served by any registry): fills the player's own placeholders.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    /** Fills %player_name% and %player_world% from the player; other text stays as it is. */
    public static String setPlaceholders(Player player, String text) {
        if (player == null || text == null) return text;
        return text.replace("%player_name%", player.getName()).replace("%player_world%", player.getWorld().getName());
    }
}
