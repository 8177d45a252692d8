/*
 * Builds the /dupeplus command tree in the constructor and holds the handler each subcommand runs.
 * Every subcommand except reload accepts only player senders; reload also answers the console in
 * plain text. Handlers send a prepared message, open the config or filter menu, reload the
 * configuration, or mark the held item as undupeable or dupeable. Block and unblock pick the hand
 * from the dupe.dupe-on setting and take the tag from the config manager. executeFilterGUI is
 * public so the separate dupefilter command can share it.
 */
package net.alterel.dupeplus.commands;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.menus.config.ConfigMenu;
import net.alterel.dupeplus.menus.config.filter.FilterMenu;
import net.alterel.dupeplus.utilities.ItemUtils;
import net.alterel.dupeplus.utilities.MessagesUtil;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.libs.adventure.adventure.audience.Audience;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.minimessage.tag.resolver.Placeholder;
import net.alterel.libs.cloud.context.CommandContext;
import net.alterel.libs.cloud.description.Description;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jspecify.annotations.NonNull;

public class BukkitDupePlusCommand {
	private final BukkitDupePlus plugin;

	public BukkitDupePlusCommand(BukkitDupePlus plugin) {
		this.plugin = plugin;
        // The bare /dupeplus shows help. Each later builder starts again from the root "dupeplus"
        // and adds one literal, so every subcommand carries its own permission node.
        plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupeplus", Description.of("DupePlus Command"))
        		.permission("dupeplus.admin")
        		.senderType(Player.class)
        		.handler(this::executeHelpCommand)
        		);
		// Reload sets no sender type, which is what lets the console run it.
		plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupeplus", Description.of("DupePlus Command"))
				.literal("reload")
				.permission("dupeplus.admin.reload")
				.handler(this::executeReloadCommand)
				);
		plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupeplus", Description.of("DupePlus Command"))
				.literal("config")
				.permission("dupeplus.admin.config")
				.senderType(Player.class)
				.handler(this::executeConfigCommand)
				);
		plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupeplus", Description.of("DupePlus Command"))
				.literal("filter")
				.permission("dupeplus.admin.filter")
				.senderType(Player.class)
				.handler(this::executeFilterGUI)
				);
		plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupeplus", Description.of("DupePlus Command"))
				.literal("block")
				.permission("dupeplus.admin.block")
				.senderType(Player.class)
				.handler(this::executeBlockCommand)
				);
		plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupeplus", Description.of("DupePlus Command"))
				.literal("unblock")
				.permission("dupeplus.admin.unblock")
				.senderType(Player.class)
				.handler(this::executeUnblockCommand)
				);
		// "bugs" is an alias of "issues". This subcommand and docs use the base dupeplus.admin
		// node rather than a node of their own.
		plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupeplus", Description.of("DupePlus Command"))
				.literal("issues", "bugs")
				.permission("dupeplus.admin")
				.senderType(Player.class)
				.handler(this::executeIssuesCommand));


		plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder("dupeplus", Description.of("DupePlus Command"))
				.literal("docs")
				.permission("dupeplus.admin")
				.senderType(Player.class)
				.handler(this::executeDocsCommand));
	}
	
	private void executeDocsCommand(@NonNull CommandContext<Player> context) {
		final Player player = context.sender();
		final Audience p = plugin.adventure().player(player);
		p.sendMessage(MessagesUtil.docsCommandMessage);
	}
	
	private void executeConfigCommand(@NonNull CommandContext<Player> context) {
		final Player player = context.sender();
		new ConfigMenu().getMenu(plugin).open(player);
	}
	
	/**
	 * This handler also backs /dupefilter, which is gated by dupeplus.admin.features. A player who
	 * has that node but not dupeplus.admin.filter gets nothing and no message.
	 */
	public void executeFilterGUI(@NonNull CommandContext<Player> context) {
		final Player player = context.sender();
		if (!player.hasPermission("dupeplus.admin.filter"))
			return;
    	new FilterMenu().getMenu(plugin).open(player);
	}
	
	private void executeReloadCommand(@NonNull CommandContext<CommandSender> context) {
		// Players get coloured Adventure components through their audience. Any other sender falls
		// to the else branch and gets the same text as plain strings.
		if (context.sender() instanceof Player player) {
			Audience p = plugin.adventure().player(player);
			if (!player.hasPermission("dupeplus.admin.reload"))
				return;
			// A true result selects the longer message telling players to rejoin so tab complete
			// shows the changed dupe command.
			boolean customCommandReloaded = plugin.getConfigManager().reloadConfig();
			if (customCommandReloaded) {
				p.sendMessage(Component.text("DupePlus")
						.color(NamedTextColor.GREEN)
						.appendSpace()
						.append(Component.text("|")
								.color(NamedTextColor.DARK_GRAY))
						.appendSpace()
						.append(Component.text("Successfully reloaded! (Players will need to rejoin to see the changed dupe command in tab complete)")
								.color(NamedTextColor.WHITE)));
			} else {
				p.sendMessage(Component.text("DupePlus")
						.color(NamedTextColor.GREEN)
						.appendSpace()
						.append(Component.text("|")
								.color(NamedTextColor.DARK_GRAY))
						.appendSpace()
						.append(Component.text("Successfully reloaded!")
								.color(NamedTextColor.WHITE)));
			}
		} else {
			// Same flow as the player branch: the permission is checked first, and a missing
			// permission returns silently.
			if (!context.sender().hasPermission("dupeplus.admin.reload"))
				return;
			boolean customCommandReloaded = plugin.getConfigManager().reloadConfig();
			if (customCommandReloaded) {
				context.sender().sendMessage("DupePlus | Successfully reloaded! (Players will need to rejoin to see the changed dupe command in tab complete)");
			} else {
				context.sender().sendMessage("DupePlus | Successfully reloaded!");
			}
		}
	}

	private void executeHelpCommand(@NonNull CommandContext<Player> context) {
		final Player player = context.sender();
		final Audience p = plugin.adventure().player(player);

		p.sendMessage(MessagesUtil.helpCommandMessage);
	}

	private void executeIssuesCommand(@NonNull CommandContext<Player> context) {
		final Player player = context.sender();
		final Audience p = plugin.adventure().player(player);

		p.sendMessage(MessagesUtil.issuesCommandMessage);
	}
	
	public void executeBlockCommand(@NonNull CommandContext<Player> context) {
		final Player player = context.sender();
		final Audience p = plugin.adventure().player(player);
		// Unlike the filter and reload handlers, a missing permission here sends the translatable
		// "permission-message" text. The prefix placeholder is resolved for this player.
		if (!player.hasPermission("dupeplus.admin.block")) {
			p.sendMessage(UtilAPIs.translatable(plugin,
					"permission-message",
					"<prefix> <red>You are not allowed to use this command</red>",
					player,
					Placeholder.component("prefix", plugin.getConfigyml().getPrefix(player))));
			return;
		}
		// Only the value "mainhand", in any case, picks the main hand. "MainHand" gives the main
		// hand, while "offhand" or any other string gives the off hand, and a missing key falls
		// back to "mainhand".
		final boolean isMainHand = plugin.getConfig().getString("dupe.dupe-on", "mainhand").equalsIgnoreCase("mainhand");
		// An empty hand (air) ends the command with no feedback, so no tag is ever written to an
		// air stack.
		if (isMainHand ? UtilAPIs.isAir(player.getInventory().getItemInMainHand().getType())
				: UtilAPIs.isAir(player.getInventory().getItemInOffHand().getType()))
			return;
		// Reads the same hand that passed the air check above.
		final ItemStack itemStack = isMainHand ? player.getInventory().getItemInMainHand() : player.getInventory().getItemInOffHand();
		// The configured custom NBT tag is passed in, so the marker depends on the current config.
		// The success message is sent after the call returns.
		ItemUtils.undupeableItem(itemStack, plugin.getConfigManager().getCustomNBTItem().tag());
		p.sendMessage(UtilAPIs.translatable(plugin,
				"block.successful",
				"<prefix> <white>Successfully made your item undupeable!</white>",
				player,
				Placeholder.component("prefix", plugin.getConfigyml().getPrefix(player))));
	}

	public void executeUnblockCommand(@NonNull CommandContext<Player> context) {
		final Player player = context.sender();
		final Audience p = plugin.adventure().player(player);
		if (!player.hasPermission("dupeplus.admin.unblock")) {
			p.sendMessage(UtilAPIs.translatable(plugin,
					"permission-message",
					"<prefix> <red>You are not allowed to use this command</red>",
					player,
					Placeholder.component("prefix", plugin.getConfigyml().getPrefix(player))));
			return;
		}
		// Hand selection mirrors executeBlockCommand. Change both together, or block and unblock
		// could act on different hands.
		final boolean isMainHand = plugin.getConfig().getString("dupe.dupe-on", "mainhand").equalsIgnoreCase("mainhand");
		if (isMainHand ? UtilAPIs.isAir(player.getInventory().getItemInMainHand().getType())
				: UtilAPIs.isAir(player.getInventory().getItemInOffHand().getType()))
			return;
		final ItemStack itemStack = isMainHand ? player.getInventory().getItemInMainHand() : player.getInventory().getItemInOffHand();
		// Uses the same configured tag as block. If the tag setting changes between a block and an
		// unblock, the call is given a different tag from the one used to block the item.
		ItemUtils.dupeableItem(itemStack, plugin.getConfigManager().getCustomNBTItem().tag());
		p.sendMessage(UtilAPIs.translatable(plugin,
				"unblock.successful",
				"<prefix> <white>Successfully made your item dupeable!</white>",
				player,
				Placeholder.component("prefix", plugin.getConfigyml().getPrefix(player))));
	}
}
