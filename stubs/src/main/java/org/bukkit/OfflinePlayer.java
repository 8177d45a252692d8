// Stand-in for the Bukkit API (no registry serves it): a player known to the server.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();
    UUID getUniqueId();
    void setOp(boolean value);
}
