// Stand-in for the Bukkit API (no registry serves it): the order in which listeners run.
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
