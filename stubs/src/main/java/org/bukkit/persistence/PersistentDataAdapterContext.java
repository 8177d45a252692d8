// Stand-in for the Bukkit API (no registry serves it): the context handed to data type conversions.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {}
