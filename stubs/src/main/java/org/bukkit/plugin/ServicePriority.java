// Stand-in for the Bukkit API (no registry serves it): the priority of a service provider.
package org.bukkit.plugin;

public enum ServicePriority { Lowest, Low, Normal, High, Highest }
