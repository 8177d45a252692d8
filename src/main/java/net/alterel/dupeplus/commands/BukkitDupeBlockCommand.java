package net.alterel.dupeplus.commands;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.libs.cloud.description.Description;

import org.bukkit.entity.Player;

/**
 * Registers a standalone /dupeblock that runs the same handler as /dupeplus block.
 */
public class BukkitDupeBlockCommand {
	private final BukkitDupePlus plugin;

	public BukkitDupeBlockCommand(BukkitDupePlus plugin) {
		this.plugin = plugin;
	}

    public void registerCommand() {
    	// The shared handler checks dupeplus.admin.block again and answers with the permission
    	// message.
    	plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupeblock", Description.of("Dupe Block Command, makes the held item undupeable"))
    			.permission("dupeplus.admin.features")
    			.senderType(Player.class)
    			.handler(plugin.getBukkitDupePlusCommand()::executeBlockCommand)
    			);
    }

	public void unregisterCommand() {
		plugin.getCommandManager().deleteRootCommand("dupeblock");
	}
}
