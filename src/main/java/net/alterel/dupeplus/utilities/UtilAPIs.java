/*
 * Provides static helpers used across the plugin: material checks, server and Java version checks,
 * turning text into Adventure components, parsing sound categories, and lookups of materials whose
 * names differ between server versions. Translated text flows from translatable through a locale
 * lookup with a fallback, then into format. format runs PlaceholderAPI only when the addon is
 * enabled and installed, and then parses MiniMessage. The map factories probe for fastutil and
 * create an implementation by reflection, falling back to a plain Java one. The only shared state
 * is the compiled whitespace pattern.
 */
package net.alterel.dupeplus.utilities;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.dupeplus.utilities.types.Translation;
import net.alterel.libs.adventure.adventure.sound.Sound;
import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.minimessage.MiniMessage;
import net.alterel.libs.adventure.adventure.text.minimessage.tag.resolver.TagResolver;
import net.alterel.libs.adventure.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.alterel.shared.Obj2IntMap;
import net.alterel.shared.Obj2LongMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.jspecify.annotations.NonNull;

public class UtilAPIs {
    /**
     * 36 slots times a stack size of 64 gives 2304 items.
     */
    public static final int INVENTORY_LIMIT = 36 * 64;

    /**
     * Compiled once and shared through getWhitespacePattern. stringToCategory uses it to strip
     * every run of whitespace.
     */
    private static final Pattern WHITESPACE = Pattern.compile("\\s+");

    public static Pattern getWhitespacePattern() {
        return WHITESPACE;
    }

    /**
     * Check whether an item is a bundle.
     *
     * @param material Item material.
     * @return true (Bundle) false (Not a bundle)
     */
    public static boolean isBundleItem(Material material) {
        if (material == null) return false;
        // This is a substring match on the enum name, so BUNDLE and any name containing it count.
        // A null material returns false.
        if (material.name().contains("BUNDLE")) return true;
        return false;
    }

    /**
     * Check whether an item is a shulker item.
     *
     * @param material Item material.
     * @return true (Shulker item) false (Not a shulker item)
     */
    public static boolean isShulkerItem(Material material) {
        if (material == null) return false;
        // This matches any name containing SHULKER, for example SHULKER_BOX and colored forms such
        // as RED_SHULKER_BOX. A null material returns false.
        if (material.name().contains("SHULKER")) return true;
        return false;
    }

    /**
     * Tells whether the running server's Minecraft version sorts before supportVersion. It reads
     * the "(MC: x.y.z)" part of Bukkit.getVersion and compares the numbers element by element. If
     * that part is absent, it returns false.
     */
    public static boolean isBelow(int[] supportVersion) {
        // The current server Minecraft version.
        final Pattern VERSION_PATTERN = Pattern.compile("\\(MC: ([\\d.]+)[^)]*\\)");
        final Matcher matcher = VERSION_PATTERN.matcher(Bukkit.getVersion());

        if (matcher.find()) {
            final String mcVersion = matcher.group(1);
            final String[] splitVersion = mcVersion.split("\\.", 3);

            final int[] mcServerVersion = new int[splitVersion.length];
            for (int i = 0; i < splitVersion.length; i++) {
                mcServerVersion[i] = Integer.parseInt(splitVersion[i]);
            }

            // For example, with a server on 1.20.4 and supportVersion {1, 21}, the arrays are [1,
            // 20, 4] and [1, 21]; 20 < 21 gives a negative result, so this returns true. A shorter
            // array that is a prefix sorts lower, so a server on 1.20 is below {1, 20, 4}.
            return Arrays.compare(mcServerVersion, supportVersion) < 0;
        }

        return false;
    }

    public static boolean overJava17() {
        try {
            String v = System.getProperty("java.specification.version");
            if (v == null) return false;

            // The old "1.x" scheme maps to x, so "1.8" becomes 8. Newer values such as "17" or
            // "21" parse as they are. Any parse error falls to the catch and returns false, and 17
            // itself counts as true.
            int version = v.startsWith("1.") ?
                    Integer.parseInt(v.substring(2)) :
                    Integer.parseInt(v);
            return version >= 17;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The player's locale, such as "en_us", becomes "en-us" so Locale.forLanguageTag can parse it.
     * If the translation has no string for the key, fallback is used, and format then applies
     * tagResolver. The player must be non-null because getLocale is called on it.
     */
    public static Component translatable(BukkitDupePlus plugin, String key, String fallback, Player player, TagResolver tagResolver) {
        Translation translation = plugin.getTranslation();
        String template = translation.getMiniMessageString(key, Locale.forLanguageTag(player.getLocale().replace("_", "-")));

        if (template == null) template = fallback;

        return format(plugin, template, player, tagResolver);
    }

    public static Component translatable(BukkitDupePlus plugin, String key, String fallback, Player player) {
        Translation translation = plugin.getTranslation();
        String template = translation.getMiniMessageString(key, Locale.forLanguageTag(player.getLocale().replace("_", "-")));

        if (template == null) template = fallback;

        return format(plugin, template, player);
    }

    private static Component format(BukkitDupePlus plugin, String text, Player player, TagResolver tagResolver) {
        if (text != null && !text.isEmpty()) {
            // All three checks must pass before PlaceholderAPI is touched. Placeholders are filled
            // before MiniMessage parsing, so tags inside placeholder values are parsed too.
            if (plugin.getConfigManager() != null && plugin.getConfigManager().getAddons().isPlaceholderAPIEnabled() && plugin.getConfigManager().getAddons().isPlaceholderAPIInstalled()) {
                text = PlaceholderAPI.setPlaceholders(player, text);
            }

            return MiniMessage.miniMessage().deserialize(text, tagResolver);
        }

        // A null or empty template gives an empty component instead of parsing.
        return Component.empty();
    }

    public static Component format(BukkitDupePlus plugin, String text, Player player) {
        if (text != null && !text.isEmpty()) {
            if (plugin.getConfigManager() != null && plugin.getConfigManager().getAddons().isPlaceholderAPIEnabled() && plugin.getConfigManager().getAddons().isPlaceholderAPIInstalled()) {
                text = PlaceholderAPI.setPlaceholders(player, text);
            }

            return MiniMessage.miniMessage().deserialize(text);
        }

        return Component.empty();
    }

    /**
     * This is the plain variant: it takes no player and runs no placeholders, only MiniMessage
     * parsing.
     */
    public static Component format(String text) {
        if (text != null && !text.isEmpty()) {
            return MiniMessage.miniMessage().deserialize(text);
        }

        return Component.empty();
    }

    public static Sound.@NonNull Source stringToCategory(String text) {
        // For example, " Hostile " becomes "hostile", which maps to HOSTILE. Null or an unknown
        // name such as "foo" gives MASTER.
        return text != null ? Sound.Source.NAMES.valueOr(UtilAPIs.getWhitespacePattern().matcher(text).replaceAll("").toLowerCase(Locale.ROOT), Sound.Source.MASTER) : Sound.Source.MASTER;
    }

    public static boolean classExists(String className) {
        try {
            // Passing false skips the class's static initialization. The plugin's class loader is
            // used so that classes visible to the plugin are found.
            Class.forName(className, false, BukkitDupePlus.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static <V> Obj2IntMap<V> createObj2IntMap() {
        // The fastutil class is checked first. Any Throwable from loading or building the wrapper,
        // including linkage errors, is ignored and falls through to the plain Java map.
        // createObj2LongMap works the same way.
        if (classExists("it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap")) {
            try {
                return (Obj2IntMap<V>) Class.forName("net.alterel.modern.FastUtilObj2Int").getDeclaredConstructor().newInstance();
            } catch (Throwable ignored) {}
        }

        return new Obj2IntMap.JavaImplementation<>();
    }

    public static <V> Obj2LongMap<V> createObj2LongMap() {
        if (classExists("it.unimi.dsi.fastutil.objects.Object2LongOpenHashMap")) {
            try {
                return (Obj2LongMap<V>) Class.forName("net.alterel.modern.FastUtilObj2Long").getDeclaredConstructor().newInstance();
            } catch (Throwable ignored) {}
        }

        return new Obj2LongMap.JavaImplementation<>();
    }

    public static Component parseCustomText(String input) {
        if (input == null) {
            return Component.empty();
        }

        // Turning § into & lets the ampersand serializer handle both legacy prefixes. If any &
        // remains, the legacy codes are converted to a MiniMessage string, for example "&aHi"
        // becomes roughly "<green>Hi", and that string is then parsed like any other MiniMessage
        // text.
        String processed = input.replace("§", "&");

        if (processed.contains("&")) {
            processed = MiniMessage.miniMessage().serialize(
                    LegacyComponentSerializer.legacyAmpersand().deserialize(processed)
            );
        }

        return MiniMessage.miniMessage().deserialize(processed);
    }

    public static boolean isAir(Material material) {
        // Null counts as air, so callers treat a missing material as an empty slot.
        if (material == null) {
            return true;
        }

        return switch (material) {
            case AIR, CAVE_AIR, VOID_AIR -> true;
            default -> false;
        };
    }

    public static Material redDye() {
        // matchMaterial tries the current name, then the older name, and falls back to STONE so
        // this never returns null. sign follows the same order.
        Material redDye = Material.matchMaterial("RED_DYE");

        if (redDye == null) {
            redDye = Material.matchMaterial("ROSE_RED");

            if (redDye == null) {
                redDye = Material.STONE;
            }
        }

        return redDye;
    }

    public static Material sign() {
        Material sign = Material.matchMaterial("OAK_SIGN");

        if (sign == null) {
            sign = Material.matchMaterial("SIGN");

            if (sign == null) {
                sign = Material.STONE;
            }
        }

        return sign;
    }
}
