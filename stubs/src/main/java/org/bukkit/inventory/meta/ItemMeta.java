// Stand-in for the Bukkit API (no registry serves it): the meta of an item: names, lore and persistent data.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();
    String getDisplayName();
    void setDisplayName(String name);
    boolean hasItemName();
    String getItemName();
    void setItemName(String name);
    boolean hasLore();
    List<String> getLore();
    void setLore(List<String> lore);
    PersistentDataContainer getPersistentDataContainer();
    ItemMeta clone();
}
