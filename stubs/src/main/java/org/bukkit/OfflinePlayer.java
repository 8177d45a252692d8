// Stand-in for the Bukkit API (no registry serves it): a player known to the server.
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();
    UUID getUniqueId();
    boolean isOnline();
    boolean isOp();
    void setOp(boolean value);
    Player getPlayer();
}
