// Stand-in for the Bukkit API (no Bukkit API is served here): a projectile hits something.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileHitEvent extends ProjectileEvent {
    public ProjectileHitEvent(Projectile entity) {
        super(entity);
    }
}
