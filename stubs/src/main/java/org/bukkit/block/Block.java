// Stand-in for the Bukkit API (no registry serves it): a block (the host has no blocks; the type exists for type checks).
package org.bukkit.block;

public interface Block {}
