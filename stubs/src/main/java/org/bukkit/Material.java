// Stand-in for the Bukkit API (no registry serves it): the materials that the code and libraries name, and a few common ones.
package org.bukkit;

import java.util.Locale;

public enum Material implements Keyed {
    AIR(F.B), CAVE_AIR(F.B), VOID_AIR(F.B), STONE(F.B), DIRT(F.B), GRASS_BLOCK(F.B), COBBLESTONE(F.B), OAK_LOG(F.B), OAK_PLANKS(F.B), GLASS(F.B),
    SAND(F.B), NETHERRACK(F.B), END_STONE(F.B), BEDROCK(F.B), BARRIER(F.B), OBSIDIAN(F.B), TNT(F.B), BLUE_ICE(F.B), WHITE_WOOL(F.B), BLACK_WOOL(F.B),
    CHEST(F.B), ANVIL(F.B), HOPPER(F.B), JUKEBOX(F.B), NOTE_BLOCK(F.B), COMMAND_BLOCK(F.B), DAYLIGHT_DETECTOR(F.B), TRIPWIRE_HOOK(F.B),
    GRAY_STAINED_GLASS_PANE(F.B), RED_STAINED_GLASS_PANE(F.B), OAK_SIGN(F.K | 16), PLAYER_HEAD(F.B), WHITE_BANNER(F.K | 16),
    SHULKER_BOX(F.K | 1), RED_SHULKER_BOX(F.K | 1), DIAMOND_BLOCK(F.B),
    DIAMOND(64), EMERALD(64), IRON_INGOT(64), GOLD_INGOT(64), PAPER(64), BOOK(64), CLOCK(64), NAME_TAG(64), LIME_DYE(64),
    RED_DYE(64), APPLE(64), BREAD(64), ARROW(64), ENDER_PEARL(16), SNOWBALL(16), MAP(64), FIREWORK_ROCKET(64), FIREWORK_STAR(64),
    WRITABLE_BOOK(1), WRITTEN_BOOK(16), BUNDLE(1), DIAMOND_SWORD(1), DIAMOND_PICKAXE(1), IRON_AXE(1), IRON_SHOVEL(1), BOW(1),
    TOTEM_OF_UNDYING(1), ELYTRA(1), LEATHER_HELMET(1), LEATHER_CHESTPLATE(1), LEATHER_LEGGINGS(1), LEATHER_BOOTS(1);

    private static final class F { static final int K = 1024, B = K | 64; }
    private final int flags;
    private final NamespacedKey key;

    Material(int flags) {
        this.flags = flags;
        this.key = NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }

    @Override public NamespacedKey getKey() { return key; }
    public boolean isBlock() { return (flags & 1024) != 0; }
    public boolean isAir() { return this == AIR || this == CAVE_AIR || this == VOID_AIR; }
    public int getMaxStackSize() { return flags & 1023; }
    public boolean isItem() { return !isAir(); }

    public static Material getMaterial(String name) {
        try { return valueOf(name); } catch (IllegalArgumentException e) { return null; }
    }

    public static Material matchMaterial(String name) {
        String n = name.trim().toUpperCase(Locale.ROOT);
        // Bukkit strips only a lowercase "minecraft:" prefix before uppercasing and does not trim,
        // but it deletes non-word characters after turning whitespace into underscores. Because
        // this stub uppercases first, it accepts the prefix in any case, and it keeps characters
        // such as "-" or "'", so those names find no constant.
        if (n.startsWith("MINECRAFT:")) n = n.substring(10);
        return getMaterial(n.replaceAll("\\s+", "_"));
    }
}
