/*
 * Registers and removes a root "dupefilter" command for players with dupeplus.admin.features. It
 * reuses the main command object's filter-menu handler, so that object must exist before
 * registerCommand runs.
 */
package net.alterel.dupeplus.commands;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.libs.cloud.description.Description;

import org.bukkit.entity.Player;

public class BukkitDupeFilterCommand {
	private final BukkitDupePlus plugin;
	
	public BukkitDupeFilterCommand(BukkitDupePlus plugin) {
		this.plugin = plugin;
	}
	
    public void registerCommand() {
    	plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupefilter", Description.of("Dupe Blocklist Command, opens a Blacklist Menu"))
    			.permission("dupeplus.admin.features")
    			.senderType(Player.class)
    			.handler(plugin.getBukkitDupePlusCommand()::executeFilterGUI)
    			);
    }
	
	/**
	 * Deletes the whole root node, so a later registerCommand call can add it again.
	 */
	public void unregisterCommand() {
		plugin.getCommandManager().deleteRootCommand("dupefilter");
	}
}
