// Stand-in for the Bukkit API (no Bukkit API is served here): a thrown ender pearl.
package org.bukkit.entity;

public interface EnderPearl extends Projectile {
}
