// Stand-in for the Bukkit API (no registry serves it): a dropped item.
package org.bukkit.entity;

public interface Item extends Entity {}
