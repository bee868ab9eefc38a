package com.elnotec.antistasis.manager;

import com.elnotec.antistasis.AntiStasis;
import com.elnotec.antistasis.data.TrackedPearl;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitTask;

/**
 * Manages the in-memory tracking of all live ender pearls.
 * Runs the recurring check task on the configured interval.
 */
public class PearlTracker {

    private final AntiStasis plugin;

    // UUID of the EnderPearl (entity UUID) -> TrackedPearl data
    private final Map<UUID, TrackedPearl> trackedPearls = new ConcurrentHashMap<>();

    private BukkitTask task;

    public PearlTracker(AntiStasis plugin) {
        this.plugin = plugin;
    }

    public void startTask() {
        int interval = plugin.getConfigManager().getCheckInterval();
        // The interval is read once here; a new check-interval takes effect only after stopTask
        // and startTask.
        task = plugin.getServer().getScheduler().runTaskTimer(plugin, this::checkAll, interval, interval);
    }

    public void stopTask() {
        if (task != null) {
            task.cancel();
            // Clearing the field makes a second stopTask a no-op.
            task = null;
        }
    }

    /**
     * Registers a newly thrown ender pearl for tracking.
     *
     * @param pearl   The thrown ender pearl entity.
     * @param ownerId UUID of the player who threw it.
     * @param ownerName Username of the player.
     */
    public void trackPearl(EnderPearl pearl, UUID ownerId, String ownerName) {
        TrackedPearl data = new TrackedPearl(pearl.getUniqueId(), ownerId, ownerName, pearl.getLocation());
        // Keyed by entity UUID, matching untrackPearl; tracking the same pearl again replaces its
        // entry.
        trackedPearls.put(pearl.getUniqueId(), data);
    }

    /**
     * Removes an ender pearl from tracking — called when a pearl lands.
     */
    public void untrackPearl(UUID pearlUUID) {
        // Removing an untracked UUID does nothing.
        trackedPearls.remove(pearlUUID);
    }

    public Map<UUID, TrackedPearl> getTrackedPearls() {
        // Returns the live map, not a copy, so changes made by callers affect tracking.
        return trackedPearls;
    }

    /**
     * Runs the main detection loop. Called on the configured interval.
     */
    private void checkAll() {
        // While disabled, pearls stay tracked but are neither checked nor pruned.
        if (!plugin.getConfigManager().isEnabled()) return;

        // ConcurrentHashMap iterators support it.remove() and never throw
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, TrackedPearl>> it = trackedPearls.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, TrackedPearl> entry = it.next();
            TrackedPearl data = entry.getValue();

            // Find the live entity
            EnderPearl pearl = findPearl(data.getEntityUUID());
            // A pearl in an unloaded chunk cannot be found, so it stays tracked while the chunk of its
            // last known location is unloaded; other pearls that cannot be found are dropped.
            Location last = data.getLastCheckLocation();
            if (pearl == null
                    && !last.getWorld().isChunkLoaded(last.getBlockX() >> 4, last.getBlockZ() >> 4)) continue;
            if (pearl == null || pearl.isDead()) {
                it.remove();
                continue;
            }

            // Skip chunks that are not loaded
            if (!pearl.getLocation().getChunk().isLoaded()) continue;

            // Run detection
            String reason = plugin.getDetectionManager().checkPearl(data, pearl);
            if (reason != null) {
                // Untracked before removal so that no later pass handles it again.
                it.remove();
                plugin.getDetectionManager().removePearl(data, pearl, reason);
            }
        }
    }

    /**
     * Scans every world because only the entity UUID is stored, so the cost grows with the number
     * of worlds.
     */
    private EnderPearl findPearl(UUID uuid) {
        // Search all worlds for the entity
        for (World world : plugin.getServer().getWorlds()) {
            Entity entity = world.getEntity(uuid);
            if (entity instanceof EnderPearl) return (EnderPearl) entity;
        }
        return null;
    }
}
