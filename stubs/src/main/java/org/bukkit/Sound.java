// Stand-in for the Bukkit API (no registry serves it): the sounds that the code names.
package org.bukkit;

public enum Sound implements Keyed {
    BLOCK_NOTE_BLOCK_CHIME("block.note_block.chime"),
    ENTITY_VILLAGER_NO("entity.villager.no"),
    ENTITY_EXPERIENCE_ORB_PICKUP("entity.experience_orb.pickup");

    private final NamespacedKey key;

    Sound(String key) { this.key = NamespacedKey.minecraft(key); }

    @Override public NamespacedKey getKey() { return key; }
}
