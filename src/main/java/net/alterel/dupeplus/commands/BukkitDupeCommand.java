/*
 * Registers the dupe command under the configured name and aliases and handles its runs, copying
 * the player's held stack. The handler checks the request in a fixed order: sender type,
 * permission, world, held item, NBT block tag, filter, cooldown, multiplier rules, then funds. The
 * first check that fails sends its translated message and returns, so nothing is charged or
 * copied. Only after every check passes does it withdraw money, start the cooldown, give the
 * copies, send success messages and play the sound. reloadCommand swaps the registration when the
 * name or aliases change.
 */
package net.alterel.dupeplus.commands;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.CooldownManager;
import net.alterel.dupeplus.utilities.ItemUtils;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.dupeplus.utilities.config.BukkitConfigManager;
import net.alterel.dupeplus.utilities.types.CustomItemPluginType;
import net.alterel.dupeplus.utilities.types.LoreMode;
import net.alterel.dupeplus.utilities.types.ModeType;
import net.alterel.dupeplus.utilities.types.config.Cooldown;
import net.alterel.dupeplus.utilities.types.config.Economy;
import net.alterel.dupeplus.utilities.types.config.Filter;
import net.alterel.dupeplus.utilities.types.config.Lore;
import net.alterel.dupeplus.utilities.types.config.Multiplier;
import net.alterel.dupeplus.utilities.types.config.SoundFeedback;
import net.alterel.dupeplus.utilities.types.config.Worlds;
import net.alterel.libs.adventure.adventure.audience.Audience;
import net.alterel.libs.adventure.adventure.sound.Sound;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.minimessage.tag.resolver.Formatter;
import net.alterel.libs.adventure.adventure.text.minimessage.tag.resolver.Placeholder;
import net.alterel.libs.adventure.adventure.text.minimessage.tag.resolver.TagResolver;
import net.alterel.libs.adventure.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.alterel.libs.cloud.context.CommandContext;
import net.alterel.libs.cloud.description.Description;
import net.alterel.libs.cloud.parser.standard.IntegerParser;
import net.alterel.libs.nbtapi.NBT;
import net.alterel.shared.Obj2IntMap;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jspecify.annotations.NonNull;

/**
 * The dupe command: /dupe, or the custom command name, with the configured aliases and an
 * optional amount. Every run reads the config manager, so menu edits apply at once.
 */
public class BukkitDupeCommand {
	private final BukkitDupePlus plugin;
	/**
	 * Shared by all runs and keyed by player UUID, so a cooldown follows the player, not the
	 * command name.
	 */
	private final CooldownManager cooldownManager;

	public BukkitDupeCommand(BukkitDupePlus plugin, CooldownManager cooldownManager) {
		this.plugin = plugin;
		this.cooldownManager = cooldownManager;
	}

	public void registerCommand() {
		final BukkitConfigManager config = plugin.getConfigManager();
		// The custom name replaces "dupe" only while the custom command is enabled; the aliases
		// come from the config list either way.
		final String name = config.getCustomCommand().enabled() ? config.getCustomCommand().name() : "dupe";
		plugin.getCommandManager().command(plugin.getCommandManager().commandBuilder(name, Description.of("Dupe Command, duplicates the held item"), config.getAliases().toArray(new String[0]))
				.optional("amount", IntegerParser.integerParser())
				.handler(this::execute)
				);
	}

	/**
	 * Deletes the command registered under the old name, with its aliases, and registers it under
	 * the current name and aliases.
	 */
	public void reloadCommand(String oldName) {
		// The caller passes the old name because the config already holds the new one; deleting
		// first keeps the old root and its aliases from staying registered alongside the new one.
		plugin.getCommandManager().deleteRootCommand(oldName);
		registerCommand();
	}

	private void execute(@NonNull CommandContext<CommandSender> context) {
		final BukkitConfigManager config = plugin.getConfigManager();
		// The console gets the plain configured string, since the rest of the handler needs a
		// Player for the hand, permissions and locale.
		if (!(context.sender() instanceof Player player)) {
			context.sender().sendMessage(config.getConsoleMessage());
			return;
		}
		final Audience p = plugin.adventure().player(player);
		// Built once and reused in every reply so each message shows the same per-player prefix.
		final TagResolver.Single prefix = Placeholder.component("prefix", plugin.getConfigyml().getPrefix(player));

		// The dupeplus.dupe node is only enforced while the permission option is on; otherwise
		// every player may run the command.
		if (config.permission() && !player.hasPermission("dupeplus.dupe")) {
			p.sendMessage(UtilAPIs.translatable(plugin, "permission-message", "<prefix> <red>You are not allowed to use this command</red>", player, prefix));
			return;
		}

		final Worlds worlds = config.getWorlds();
		if (worlds.enabled()) {
			final boolean listed = worlds.worlds().stream().anyMatch(world -> world.equalsIgnoreCase(player.getWorld().getName()));
			// Refuses when "listed" equals "mode is blacklist". Under a blacklist a listed world
			// is refused; under a whitelist an unlisted world is refused, because false == false.
			// Names compare ignoring case, so World_Nether matches world_nether.
			if (listed == (worlds.modeType() == ModeType.BLACKLIST)) {
				p.sendMessage(UtilAPIs.translatable(plugin, "dupe.world", "<prefix> <red>You can't dupe items in this world</red>", player, prefix));
				return;
			}
		}

		// Picks the hand the same way as /dupeplus block: a missing value means the main hand.
		final boolean isMainHand = config.getDupeOn() == null || config.getDupeOn().equalsIgnoreCase("mainhand");
		final ItemStack itemStack = isMainHand ? player.getInventory().getItemInMainHand() : player.getInventory().getItemInOffHand();
		if (itemStack == null || UtilAPIs.isAir(itemStack.getType())) {
			p.sendMessage(UtilAPIs.translatable(plugin, "dupe.empty-hand", "<prefix> <red>You need to hold an item to dupe it</red>", player, prefix));
			return;
		}

		final String tag = config.getCustomNBTItem().tag();
		// The item is refused only when the configured tag is stored as true; an absent tag reads
		// as false and passes.
		if (config.getCustomNBTItem().enabled() && NBT.get(itemStack, nbt -> nbt.getBoolean(tag))) {
			p.sendMessage(UtilAPIs.translatable(plugin, "dupe.blocked-item", "<prefix> <red>This item can't be duped</red>", player, prefix));
			return;
		}

		final Filter filter = config.getFilter();
		if (filter.enabled()) {
			// The item counts as listed if any source matches. The sources are the vanilla
			// material set, one of the custom item plugin lists, or a shulker box or bundle while
			// its own flag is on.
			final boolean listed = config.getVanillaFilter().contains(itemStack.getType())
					|| ItemUtils.isFilteredItemsAdderItem(itemStack, config.getCustomFilter(CustomItemPluginType.ItemsAdder))
					|| ItemUtils.isFilteredOraxenItem(itemStack, config.getCustomFilter(CustomItemPluginType.Oraxen))
					|| ItemUtils.isFilteredNexoItem(itemStack, config.getCustomFilter(CustomItemPluginType.Nexo))
					|| ItemUtils.isFilteredMinehutCosmeticItem(itemStack, config.getCustomFilter(CustomItemPluginType.MinehutCosmetics))
					|| (filter.shulkerBox() && UtilAPIs.isShulkerItem(itemStack.getType()))
					|| (filter.bundle() && UtilAPIs.isBundleItem(itemStack.getType()));
			// Same rule as the world check: with a whitelist, for example, a DIAMOND missing from
			// every source is refused.
			if (listed == (filter.modeType() == ModeType.BLACKLIST)) {
				p.sendMessage(UtilAPIs.translatable(plugin, "dupe.filtered", "<prefix> <red>This item is not allowed to be duped</red>", player, prefix));
				return;
			}
		}

		final Cooldown cooldown = config.getCooldown();
		// Computed once and reused later, so the same decision governs both the check here and
		// setting the new cooldown. Holding dupeplus.cooldown skips the cooldown only while its
		// permission option is on.
		final boolean onCooldown = cooldown.enabled() && !(cooldown.isPermissionEnabled() && player.hasPermission("dupeplus.cooldown"));
		if (onCooldown && cooldownManager.hasCooldown(player.getUniqueId())) {
			// Rounds the remainder up to whole seconds: 59,001 ms gives (59,001 + 999) / 1000 =
			// 60, and 1 ms still shows 1.
			final long seconds = (cooldownManager.getRemainingCooldown(player.getUniqueId()).toMillis() + 999) / 1000;
			p.sendMessage(UtilAPIs.translatable(plugin, "dupe.cooldown", "<prefix> <red>You can dupe again in <seconds> seconds</red>", player,
					TagResolver.resolver(prefix, Formatter.number("seconds", seconds))));
			return;
		}

		// A run without the argument counts as one copy.
		final int amount = context.<Integer>optional("amount").orElse(1);
		final Multiplier multiplier = config.getMultiplier();
		if (!multiplier.enabled()) {
			// With the multiplier off, only exactly one copy passes.
			if (amount != 1) {
				p.sendMessage(UtilAPIs.translatable(plugin, "dupe.multiplier-disabled", "<prefix> <red>You can only dupe one copy at a time</red>", player, prefix));
				return;
			}
		} else {
			// The permission is only needed for amounts other than one, so a plain /dupe still
			// works without it.
			if (multiplier.permission() && amount != 1 && !player.hasPermission("dupeplus.multiplier")) {
				p.sendMessage(UtilAPIs.translatable(plugin, "dupe.multiplier-permission", "<prefix> <red>You are not allowed to dupe more than one copy</red>", player, prefix));
				return;
			}
			// The player's maximum is the largest value among the max entries whose node they
			// hold, or 1 when they hold none.
			int max = Integer.MIN_VALUE;
			for (final Obj2IntMap.Entry<String> entry : multiplier.maxValues().fastIterable()) {
				if (player.hasPermission("dupeplus.multiplier." + entry.getKey())) {
					max = Math.max(max, entry.getIntValue());
				}
			}
			// For example, a player holding only dupeplus.multiplier.vip with vip mapped to 3 gets
			// max 3, and a player holding no matching node gets 1.
			if (max == Integer.MIN_VALUE) max = 1;
			// The minimum is checked before the maximum, so an amount below both reports the
			// minimum.
			if (amount < multiplier.min()) {
				p.sendMessage(UtilAPIs.translatable(plugin, "dupe.multiplier-min", "<prefix> <red>You must dupe at least <min> copies</red>", player,
						TagResolver.resolver(prefix, Formatter.number("min", multiplier.min()))));
				return;
			}
			if (amount > max) {
				p.sendMessage(UtilAPIs.translatable(plugin, "dupe.multiplier-max", "<prefix> <red>You can dupe at most <max> copies</red>", player,
						TagResolver.resolver(prefix, Formatter.number("max", max))));
				return;
			}
			// The product is taken as a long so a huge amount cannot overflow int. With the limit
			// of 2,304, 37 copies of a 64 stack (2,368) are refused, while 36 copies (2,304) pass.
			// This cap is only checked while the multiplier is on.
			if ((long) amount * itemStack.getAmount() > UtilAPIs.INVENTORY_LIMIT) {
				p.sendMessage(UtilAPIs.translatable(plugin, "dupe.inventory-limit", "<prefix> <red>You can't dupe more than <limit> items at once</red>", player,
						TagResolver.resolver(prefix, Formatter.number("limit", UtilAPIs.INVENTORY_LIMIT))));
				return;
			}
		}

		final Economy economy = config.getEconomy();
		// Charging needs the option on and a Vault economy present. Without Vault, dupes cost
		// nothing. Holding dupeplus.bypasseconomy skips payment only while the bypass permission
		// option is on.
		if (economy.enabled() && plugin.getEconomy() != null && !(economy.isPermissionEnabled() && player.hasPermission("dupeplus.bypasseconomy"))) {
			// With a price of 10 and an amount of 2, charge-per-dupe takes 20; otherwise the flat
			// 10 is taken for any amount.
			final double cost = economy.chargePerDupe() ? economy.price() * amount : economy.price();
			if (!plugin.getEconomy().has(player, cost)) {
				p.sendMessage(UtilAPIs.translatable(plugin, "dupe.insufficient-funds", "<prefix> <red>You need <price> to dupe this item</red>", player,
						TagResolver.resolver(prefix, Formatter.number("price", cost))));
				return;
			}
			plugin.getEconomy().withdrawPlayer(player, cost);
		}

		if (onCooldown) {
			// Set only after every check and the payment have passed, so refused attempts never
			// start a cooldown.
			cooldownManager.setCooldown(player.getUniqueId(), Duration.ofSeconds(cooldown.seconds()));
		}

		// Lore is added to a clone, so the held stack keeps its own lore, and the success message
		// below still names the original item.
		final ItemStack copy = itemStack.clone();
		final Lore lore = config.getLore();
		final ItemMeta meta = copy.getItemMeta();
		if (lore.enabled() && meta != null && (!lore.isPermissionEnabled() || player.hasPermission("dupeplus.lore"))) {
			// APPEND keeps the item's existing lines and adds one; any other mode replaces them
			// with the single new line.
			final List<String> lines = lore.mode() == LoreMode.APPEND && meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
			// setLore takes strings, so the parsed component is turned back into section-sign
			// legacy text.
			lines.add(LegacyComponentSerializer.legacySection().serialize(UtilAPIs.parseCustomText(lore.text())));
			meta.setLore(lines);
			copy.setItemMeta(meta);
		}
		// What does not fit into the inventory drops at the player's feet.
		for (int i = 0; i < amount; i++) {
			// Each pass adds a fresh clone of the whole stack; addItem returns the leftovers that
			// did not fit.
			player.getInventory().addItem(copy.clone()).values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
		}

		final Component successful = UtilAPIs.translatable(plugin, "dupe.successful", "<prefix> <white>Successfully duped <item> x<amount></white>", player,
				TagResolver.resolver(prefix, Placeholder.component("item", ItemUtils.itemStackName(itemStack)), Formatter.number("amount", amount)));
		for (int i = 0; i < (multiplier.oneTimeMessage() ? 1 : amount); i++) {
			p.sendMessage(successful);
		}

		final SoundFeedback soundFeedback = config.getSoundFeedback();
		// Playing the sound requires dupeplus.soundfeedback only while the sound's permission
		// option is on.
		if (soundFeedback.enabled() && (!soundFeedback.isPermissionEnabled() || player.hasPermission("dupeplus.soundfeedback"))) {
			p.playSound(Sound.sound(soundFeedback.sound(), soundFeedback.category(), soundFeedback.volume(), soundFeedback.pitch()));
		}
	}
}
