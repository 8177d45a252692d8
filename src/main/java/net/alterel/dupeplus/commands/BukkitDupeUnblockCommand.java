package net.alterel.dupeplus.commands;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.libs.cloud.description.Description;

import org.bukkit.entity.Player;

/**
 * Registers a standalone /dupeunblock that runs the same handler as /dupeplus unblock.
 */
public class BukkitDupeUnblockCommand {
	private final BukkitDupePlus plugin;

	public BukkitDupeUnblockCommand(BukkitDupePlus plugin) {
		this.plugin = plugin;
	}

    public void registerCommand() {
    	// The shared handler checks dupeplus.admin.unblock again and answers with the permission
    	// message.
    	plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupeunblock", Description.of("Dupe Unblock Command, makes the held item dupeable"))
    			.permission("dupeplus.admin.features")
    			.senderType(Player.class)
    			.handler(plugin.getBukkitDupePlusCommand()::executeUnblockCommand)
    			);
    }

	public void unregisterCommand() {
		plugin.getCommandManager().deleteRootCommand("dupeunblock");
	}
}
