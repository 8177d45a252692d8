/*
 * Holds fixed display text for the plugin's in-game config menu and its chat replies. Each String
 * constant is an Adventure Component with a color, and sometimes bold, serialized by the legacy
 * section serializer into a plain String with formatting codes, so it can be used wherever a
 * String is needed, such as item names and lore lines. Most List constants pair a dark gray config
 * path line with a white line saying what clicking does. The three Component constants are parsed
 * from MiniMessage templates. Every value is built once, in declaration order, when the class
 * initializes, and no member changes after that.
 */
package net.alterel.dupeplus.utilities;

import java.util.List;

import net.alterel.libs.adventure.adventure.text.Component;
import net.alterel.libs.adventure.adventure.text.format.NamedTextColor;
import net.alterel.libs.adventure.adventure.text.format.TextDecoration;
import net.alterel.libs.adventure.adventure.text.minimessage.MiniMessage;
import net.alterel.libs.adventure.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.jetbrains.annotations.NotNull;

/**
 * There are no methods here; callers read the public static fields directly.
 */
public class MessagesUtil {
    /**
     * The legacy serializer writes the color code before the bold code and then the text, so the
     * result keeps both styles when shown as item text. Its companion, disabled, differs only in
     * wording and in using red.
     */
    public static final String enabled = LegacyComponentSerializer.legacySection().serialize(Component.text("Enabled").color(NamedTextColor.GREEN).decoration(TextDecoration.BOLD, true));
    public static final String disabled = LegacyComponentSerializer.legacySection().serialize(Component.text("Disabled").color(NamedTextColor.RED).decoration(TextDecoration.BOLD, true));
    /**
     * Static fields initialize from top to bottom, so this must stay above modrinthUpdateLore and
     * spigotUpdateLore, which embed it as their last line.
     */
    public static final String toggleOption = LegacyComponentSerializer.legacySection().serialize(Component.text("Click to toggle the feature").color(NamedTextColor.DARK_GRAY));

    /**
     * Bold red for blacklist mode and bold green for whitelist mode; they match the color scheme
     * used by disabled and enabled.
     */
    public static final String blacklistLore = LegacyComponentSerializer.legacySection().serialize(Component.text("Blacklist").color(NamedTextColor.RED).decoration(TextDecoration.BOLD, true));
    public static final String whitelistLore = LegacyComponentSerializer.legacySection().serialize(Component.text("Whitelist").color(NamedTextColor.GREEN).decoration(TextDecoration.BOLD, true));

    /**
     * Line one shows the config path in dark gray and line two describes the action in white.
     * List.of returns an immutable list, so a caller that needs to add lines must copy it first,
     * because add throws UnsupportedOperationException.
     */
    public static final List<String> cooldownSecondsLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.cooldown.seconds").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the cooldown seconds").color(NamedTextColor.WHITE))
    );

    public static final List<String> customCommandNameLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.custom-command.name").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the custom command name").color(NamedTextColor.WHITE))
    );

    public static final List<String> customNBTItemLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.custom-nbt-item.tag").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the custom NBT tag").color(NamedTextColor.WHITE))
    );

    public static final List<String> economyPriceLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.economy.tag").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the price").color(NamedTextColor.WHITE))
    );

    public static final List<String> minValueLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.multiplier.min").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the multiplier minimum").color(NamedTextColor.WHITE))
    );

    /**
     * The trailing ".*" in the path line stands for one entry under a list-valued key, not a
     * single fixed key. The same form appears in multiplierMaxValue, worldsLore and the add*
     * lists.
     */
    public static final List<String> aliasLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.aliases.*").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change this alias to something else").color(NamedTextColor.WHITE))
    );

    public static final List<String> multiplierMaxValue = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.multiplier.max.*").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change this multiplier max's value to something else").color(NamedTextColor.WHITE))
    );

    /**
     * This is a single gray hint line for entries in an item list, telling the player that the
     * drop key removes the entry.
     */
    public static final List<String> itemListLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("Q (Drop) to remove").color(NamedTextColor.GRAY))
    );

    public static final List<String> loreTextLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.lore.text").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the text lore").color(NamedTextColor.WHITE))
    );

    public static final List<String> worldsLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.worlds.worlds.*").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the name in the filtered worlds").color(NamedTextColor.WHITE))
    );

    /**
     * This shares its path line with worldsLore and differs only in the action text, so the same
     * key serves both editing and adding.
     */
    public static final List<String> addWorldLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.worlds.worlds.*").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Filter a new world").color(NamedTextColor.WHITE))
    );

    /**
     * This is the only three-line prompt. The red third line tells the player that a newly added
     * multiplier must still be given its value in the max section.
     */
    public static final List<String> addMultiplier = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.multiplier.max.*").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Add a new multiplier. (Defaults to 1)").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Edit the value of the new multiplier in the max section!").color(NamedTextColor.RED))
    );

    public static final List<String> addAliasLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.aliases.*").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Add a new alias for the dupe command").color(NamedTextColor.WHITE))
    );

    public static final List<String> soundFeedbackCategoryLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.sound-feedback.category").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the sound category").color(NamedTextColor.WHITE))
    );

    /**
     * This has a gray heading followed by 11 white category names in lowercase. stringToCategory
     * in UtilAPIs strips whitespace, lowercases its input and looks up Sound.Source.NAMES, falling
     * back to MASTER when nothing matches.
     */
    public static final List<String> soundFeedbackCategoryHelpLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("List of the sound categories in Minecraft:").color(NamedTextColor.GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("master").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("music").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("record").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("weather").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("block").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("hostile").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("neutral").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("player").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("ambient").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("voice").color(NamedTextColor.WHITE)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("ui").color(NamedTextColor.WHITE))
    );

    public static final List<String> soundFeedbackSoundLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.sound-feedback.sound").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the played sound").color(NamedTextColor.WHITE))
    );

    public static final List<String> soundFeedbackVolumeLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.sound-feedback.volume").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the volume of the played sound").color(NamedTextColor.WHITE))
    );

    public static final List<String> soundFeedbackPitchLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#dupe.sound-feedback.pitch").color(NamedTextColor.DARK_GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("Change the pitch of the played sound").color(NamedTextColor.WHITE))
    );

    /**
     * Despite the name, this is only the white label "Cooldown Feature". It holds no state; the on
     * or off status comes from pairing it with enabled or disabled.
     */
    public static final String cooldownEnabled = LegacyComponentSerializer.legacySection().serialize(Component.text("Cooldown Feature").color(NamedTextColor.WHITE));

    public static final String configureLore = LegacyComponentSerializer.legacySection().serialize(Component.text("Click to configure").color(NamedTextColor.DARK_GRAY));

    /**
     * This has five lines: the gray path, a white description, an empty string that serves as a
     * blank spacer line, the green site name, and the shared toggleOption hint. spigotUpdateLore
     * differs only in its fourth line, which uses another name and yellow, so the two can be
     * swapped when the option is toggled.
     */
    public static final List<String> modrinthUpdateLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#updates.api").color(NamedTextColor.GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("The website to check for updates").color(NamedTextColor.WHITE)),
            "",
            LegacyComponentSerializer.legacySection().serialize(Component.text("Modrinth").color(NamedTextColor.GREEN)),
            toggleOption
    );

    public static final List<String> spigotUpdateLore = List.of(
            LegacyComponentSerializer.legacySection().serialize(Component.text("#updates.api").color(NamedTextColor.GRAY)),
            LegacyComponentSerializer.legacySection().serialize(Component.text("The website to check for updates").color(NamedTextColor.WHITE)),
            "",
            LegacyComponentSerializer.legacySection().serialize(Component.text("SpigotMC").color(NamedTextColor.YELLOW)),
            toggleOption
    );

    /**
     * The text is a single space with no style, so this is a one-space String. It differs from the
     * empty "" spacer used in the update lore lists.
     */
    public static final String BLANK = LegacyComponentSerializer.legacySection().serialize(Component.text(" "));

    /**
     * This MiniMessage template is parsed once. The gray, struck-through run of spaces draws a
     * horizontal rule at the top and bottom. The click tag makes the docs line open its URL. The
     * gray ├ and └ characters draw a tree over the subcommand list. The closing quotes sit on the
     * last line, so the text block has no trailing newline.
     */
    @NotNull
    public static final Component helpCommandMessage = MiniMessage.miniMessage().deserialize(
            """
                    <st><gray>                          </gray></st>
                    <green>/dupeplus</green>
                    <green>DupePlus Docs:</green> <click:open_url:'https://docs.example/manual'>https://docs.example/manual</click>
                    <gray>├</gray> <aqua>issues</aqua> (Links to the DupePlus bug tracker)
                    <gray>├</gray> <aqua>docs</aqua> (Links to the DupePlus Docs)
                    <gray>├</gray> <aqua>config</aqua> (Opens the in-game config menu)
                    <gray>├</gray> <aqua>filter</aqua> (Opens a GUI)
                    <gray>├</gray> <aqua>block</aqua> (Makes the item you are holding undupeable)
                    <gray>├</gray> <aqua>unblock</aqua> (Makes the item you are holding dupeable if you made it undupeable)
                    <gray>└</gray> <aqua>reload</aqua> (Reloads the config.yml)
                    <st><gray>                          </gray></st>""");
    /**
     * The blank line in the middle is kept as an empty line in the chat message. The \s escape
     * keeps a trailing space that text blocks would otherwise strip from the end of that line.
     * Each URL line is wrapped in a click tag so it opens when clicked.
     */
    @NotNull
    public static final Component issuesCommandMessage = MiniMessage.miniMessage().deserialize(
            """
                    <st><gray>                          </gray></st>
                    <green>DupePlus <aqua>Bug Tracker</aqua></green>
                    <gray>├</gray> <click:open_url:'https://tracker.example/issues'>https://tracker.example/issues</click>
                    <gray>└</gray> <click:open_url:'https://chat.example/invite'>https://chat.example/invite</click>

                    <white>You can help the plugin become better for you and other server owners by reporting bugs or requesting new features.</white>\s
                    <st><gray>                          </gray></st>""");

    /**
     * This follows the same layout as issuesCommandMessage: a rule, a title, one clickable entry
     * marked with └, a blank line, white help text ending in an escaped space, and a closing rule.
     */
    @NotNull
    public static final Component docsCommandMessage = MiniMessage.miniMessage().deserialize(
            """
                    <st><gray>                          </gray></st>
                    <green>DupePlus <aqua>Docs</aqua></green>
                    <gray>└</gray> <click:open_url:'https://docs.example/manual'>https://docs.example/manual</click>

                    <white>You can use the docs to help you in customizing DupePlus to your preferences.</white>\s
                    <st><gray>                          </gray></st>""");

}
