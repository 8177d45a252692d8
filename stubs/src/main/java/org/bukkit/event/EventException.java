// Stand-in for the Bukkit API (no registry serves it): thrown when a listener fails.
package org.bukkit.event;

public class EventException extends Exception {
    public EventException(Throwable cause) { super(cause); }
}
