// Stand-in for the Bukkit API (no Bukkit API is served here): the particles the plugin spawns.
package org.bukkit;

public enum Particle {
    PORTAL
}
