// Stand-in for the Bukkit API (no Bukkit API is served here): an event about a projectile, which a handler can cancel.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public abstract class ProjectileEvent extends Event implements Cancellable {
    private final Projectile entity;
    private boolean cancelled;

    protected ProjectileEvent(Projectile entity) {
        this.entity = entity;
    }

    public Projectile getEntity() {
        return entity;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
