// Stand-in for the Bukkit API (no Bukkit API is served here): whatever can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
