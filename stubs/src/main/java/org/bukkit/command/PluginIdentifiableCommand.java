// Stand-in for the Bukkit API (no registry serves it): a command that belongs to a plugin.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public interface PluginIdentifiableCommand {
    Plugin getPlugin();
}
