// Stand-in for the Bukkit API (no Bukkit API is served here): a holder of event handlers.
package org.bukkit.event;

public interface Listener {
}
