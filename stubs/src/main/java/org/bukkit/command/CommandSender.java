// Stand-in for the Bukkit API (no registry serves it): something that sends commands and receives messages.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);
    void sendMessage(String... messages);
    String getName();
    Server getServer();
    boolean isOp();
    boolean isPermissionSet(String name);
    boolean hasPermission(String name);
}
