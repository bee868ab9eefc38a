// Stand-in for a Minecraft server (none is served here): an entity of its one world.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public abstract class StandInEntity implements Entity {
    private final UUID uniqueId;
    private final StandInWorld world;
    private Location location;
    private boolean dead;

    protected StandInEntity(UUID uniqueId, Location location) {
        this.uniqueId = uniqueId;
        this.world = (StandInWorld) location.getWorld();
        this.location = location.clone();
        world.add(this);
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    /**
     * Bukkit's Entity declares no such setter; the entity just takes a copy of the location.
     */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
        world.remove(this);
    }
}
