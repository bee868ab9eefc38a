// Stand-in for the Bukkit API (no Bukkit API is served here): a world of blocks and entities.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Chunk getChunkAt(Location location);

    boolean isChunkLoaded(int x, int z);

    Entity getEntity(UUID id);

    List<Player> getPlayers();

    void spawnParticle(Particle particle, Location location, int count,
                       double offsetX, double offsetY, double offsetZ, double extra);
}
