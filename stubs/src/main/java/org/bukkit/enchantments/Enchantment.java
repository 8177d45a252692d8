// Stand-in for the Bukkit API (no registry serves it): an enchantment (the host has none; the type exists for class literals).
package org.bukkit.enchantments;

public interface Enchantment {}
