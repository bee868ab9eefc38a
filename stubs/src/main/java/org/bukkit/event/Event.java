// Stand-in for the Bukkit API (no Bukkit API is served here): something that happened on the server, passed to the listeners' handlers.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
