/*
 * Sends an update notice to each joining player who has the dupeplus.updates.notify permission. It
 * passes the version string given at construction and an Adventure audience for that player to the
 * plugin's config message helper.
 */
package net.alterel.dupeplus.events;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.libs.adventure.adventure.audience.Audience;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class NotifyJoinPlayer implements Listener {

    private final BukkitDupePlus plugin;
    private final String newVersion;

    public NotifyJoinPlayer(BukkitDupePlus plugin, String newVersion) {
        this.plugin = plugin;
        this.newVersion = newVersion;
    }

    /**
     * MONITOR priority runs this after handlers of every other priority for the same join event.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if(!player.hasPermission("dupeplus.updates.notify")) {
            return;
        }
        Audience p = plugin.adventure().player(player);
        plugin.getConfigyml().updatePlayerMessage(player, newVersion, p);
    }
}
