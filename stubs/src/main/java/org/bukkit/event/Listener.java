// Stand-in for the Bukkit API (no registry serves it): a listener of events.
package org.bukkit.event;

public interface Listener {}
