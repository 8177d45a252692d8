package net.alterel.dupeplus.utilities.config;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.UtilAPIs;
import net.alterel.dupeplus.utilities.types.UpdateAPIType;
import net.alterel.libs.adventure.adventure.audience.Audience;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.minimessage.tag.resolver.Placeholder;
import net.alterel.libs.adventure.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Messages and filter edits built on the loaded config. Filter edits change the config manager's
 * sets, which saveConfig writes back.
 */
public class BukkitConfigYml {
    /**
     * The project's id on both update sites.
     */
    public static final String PROJECT_ID = "dupeplus";

    private final BukkitDupePlus plugin;

    public BukkitConfigYml(BukkitDupePlus plugin) {
        this.plugin = plugin;
    }

    public Component getPrefix(Player player) {
        return UtilAPIs.translatable(plugin, "prefix", "<green>DupePlus</green> <dark_gray>|</dark_gray>", player);
    }

    /**
     * True only when the material was not in the vanilla filter yet.
     */
    public boolean addItemToFilter(Material material) {
        return plugin.getConfigManager().getVanillaFilter().add(material);
    }

    public boolean removeItemFromFilter(Material material) {
        return plugin.getConfigManager().getVanillaFilter().remove(material);
    }

    public void updatePlayerMessage(Player player, String newVersion, Audience audience) {
        audience.sendMessage(UtilAPIs.translatable(plugin,
                "update.player-notify",
                "<prefix> <white>DupePlus <version> is out! Update at <link></white>",
                player,
                TagResolver.resolver(Placeholder.component("prefix", getPrefix(player)),
                        Placeholder.unparsed("version", newVersion),
                        Placeholder.unparsed("link", updateLink()))));
    }

    /**
     * The plugin's page on the update site the config names.
     */
    public String updateLink() {
        return plugin.getConfigManager().getUpdateChecker().apiType() == UpdateAPIType.SpigotMC
                ? "https://www.spigotmc.org/resources/" + PROJECT_ID + "/"
                : "https://modrinth.com/plugin/" + PROJECT_ID;
    }
}
