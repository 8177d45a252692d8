// Stand-in for the Bukkit API (no registry serves it): something that sends commands and receives messages.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean isPermissionSet(String name);
    boolean hasPermission(String name);
}
