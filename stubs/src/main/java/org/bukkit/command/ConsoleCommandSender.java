// Stand-in for the Bukkit API (no registry serves it): the server console as a sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {}
