/*
 * Enumerates the supported custom item plugins, each carrying a fixed lower-case key string
 * returned by key().
 */
package net.alterel.dupeplus.utilities.types;

public enum CustomItemPluginType {
    ItemsAdder("itemsadder"),
    Oraxen("oraxen"),
    Nexo("nexo"),
    MinehutCosmetics("minehutcosmetics"),
    ;

    private final String key;

    CustomItemPluginType(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}
