// Stand-in for a Minecraft server (none is served here): a world of blocks (AIR unless set) and entities, whose chunks stay loaded unless unloaded by setChunkLoaded.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Keeps block types in a map keyed by x y z lists, entities by UUID in insertion order, and
 * unloaded chunks as x z pairs, which getEntity consults through the entity's chunk.
 */
public class StandInWorld implements World {
    private final StandInServer server;
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Set<List<Integer>> unloadedChunks = new HashSet<>();

    public StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return () -> blocks.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(List.of(x, y, z), type);
    }

    @Override
    public Chunk getChunkAt(Location location) {
        int x = location.getBlockX() >> 4;
        int z = location.getBlockZ() >> 4;
        return () -> isChunkLoaded(x, z);
    }

    @Override
    public boolean isChunkLoaded(int x, int z) {
        return !unloadedChunks.contains(List.of(x, z));
    }

    /** Unloads, or loads again, the chunk at chunk coordinates x z. */
    public void setChunkLoaded(int x, int z, boolean loaded) {
        if (loaded) {
            unloadedChunks.remove(List.of(x, z));
        } else {
            unloadedChunks.add(List.of(x, z));
        }
    }

    /** The entity, or null when it is gone or its chunk is unloaded. */
    @Override
    public Entity getEntity(UUID id) {
        Entity entity = entities.get(id);
        return entity == null || !entity.getLocation().getChunk().isLoaded() ? null : entity;
    }

    void add(Entity entity) {
        entities.put(entity.getUniqueId(), entity);
    }

    void remove(Entity entity) {
        entities.remove(entity.getUniqueId());
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        entities.values().forEach(entity -> {
            if (entity instanceof Player player) {
                players.add(player);
            }
        });
        return players;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        // Only prints a text line through the server, unlike Bukkit, which sends the particles to
        // nearby players.
        server.print("[particle] " + count + " " + particle + " at " + location.getX() + " " + location.getY() + " "
                + location.getZ() + " spread " + offsetX + " " + offsetY + " " + offsetZ + " speed " + extra);
    }
}
