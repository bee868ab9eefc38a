// Stand-in for the Bukkit API (no Bukkit API is served here): a projectile is launched.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileLaunchEvent extends ProjectileEvent {
    public ProjectileLaunchEvent(Projectile entity) {
        super(entity);
    }
}
