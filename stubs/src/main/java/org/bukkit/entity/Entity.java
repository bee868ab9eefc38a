// Stand-in for the Bukkit API (no Bukkit API is served here): an entity in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public interface Entity {
    UUID getUniqueId();

    Location getLocation();

    boolean isDead();

    void remove();
}
