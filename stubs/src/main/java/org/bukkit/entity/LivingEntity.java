// Stand-in for the Bukkit API (no Bukkit API is served here): a living entity, which can shoot projectiles.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
    Location getEyeLocation();
}
