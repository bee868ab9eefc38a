package com.elnotec.antistasis.manager;

import com.elnotec.antistasis.AntiStasis;
import com.elnotec.antistasis.data.TrackedPearl;
import com.cryptomorin.xseries.XSound;
import com.cryptomorin.xseries.particles.XParticle;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;

/**
 * Runs all enabled pearl checks and triggers removal when stasis is detected.
 */
public class DetectionManager {

    private final AntiStasis plugin;

    public DetectionManager(AntiStasis plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs all detection checks against a tracked pearl entity.
     *
     * @param data   The tracking data for the pearl.
     * @param pearl  The live EnderPearl entity.
     * @return       The detection reason string if stasis detected, null otherwise.
     */
    public String checkPearl(TrackedPearl data, EnderPearl pearl) {
        // Checks run in a fixed order and return on the first hit, so only that reason is
        // reported.
        ConfigManager cfg = plugin.getConfigManager();

        // ── Max Lifetime ───────────────────────────────────────────────────────
        if (data.getAliveSeconds() >= cfg.getMaxPearlLifetime()) {
            // Lifetime is checked no matter how the detection toggles are set.
            return "max-lifetime";
        }

        // ── Bubble Column / Surrounding Block ─────────────────────────────────
        if (cfg.isBubbleColumnDetectionEnabled()) {
            Location loc = pearl.getLocation();
            Block block = loc.getBlock();
            // Also inspects the block below, because soul sand or magma there counts as a hit even
            // without a column in the pearl's own block.
            Block below = loc.clone().subtract(0, 1, 0).getBlock();

            // Check the block the pearl is in, and the block below it
            if (block.getType() == Material.BUBBLE_COLUMN
                    || below.getType() == Material.SOUL_SAND
                    || below.getType() == Material.MAGMA_BLOCK) {
                return "bubble-column";
            }
        }

        // ── Low Movement Detection ────────────────────────────────────────────
        if (cfg.isLowMovementDetectionEnabled()) {
            long now = System.currentTimeMillis();
            // Converts to milliseconds; 1000L keeps the product a long, so 5 gives 5000.
            long intervalMs = cfg.getCheckTime() * 1000L;

            // Samples at most once per check-time, however often the task runs.
            if (now - data.getLastCheckTime() >= intervalMs) {
                Location current = pearl.getLocation();
                Location previous = data.getLastCheckLocation();

                // The sample is replaced before the comparison, so the next window starts here
                // even when this one flags.
                data.setLastCheckTime(now);
                // Stored as a copy, separate from the Location used below.
                data.setLastCheckLocation(current.clone());

                // Only compare if in same world
                if (previous.getWorld() != null && previous.getWorld().getName().equals(current.getWorld().getName())) {
                    // distance() needs both points in one world, hence the world-name test. With
                    // radius 2.0 and 5 s, a pearl moving under 2 blocks in 5 s is flagged.
                    if (previous.distance(current) < cfg.getMaxRadius()) {
                        return "low-movement";
                    }
                }
            }
        }

        // Nothing matched, so the pearl stays tracked.
        return null;
    }

    /**
     * Removes the pearl entity, notifies the player, spawns visuals, and logs the violation.
     *
     * @param data   Tracking data for the pearl.
     * @param pearl  The live EnderPearl entity to remove.
     * @param reason The detection reason key.
     */
    public void removePearl(TrackedPearl data, EnderPearl pearl, String reason) {
        // The position is copied before remove() so the effects, the log and the alert can still
        // use it.
        Location pearlLoc = pearl.getLocation().clone();

        // Remove the entity
        pearl.remove();

        // Human-readable reason
        String reasonLabel = formatReason(reason);

        // Notify the throwing player
        Player thrower = plugin.getServer().getPlayer(data.getOwnerUUID());
        // An offline owner gets no message or sound, but the violation is still logged and
        // broadcast.
        if (thrower != null && thrower.isOnline()) {
            thrower.sendMessage(plugin.getLanguageManager().get("pearl-removed"));
            if (plugin.getConfigManager().isSoundsEnabled()) {
                // The sound is looked up by name, so it is skipped if it cannot be matched.
                XSound.matchXSound("ENTITY_ENDERMAN_TELEPORT").ifPresent(s -> s.play(thrower));
            }
        }

        // Visual effect
        if (plugin.getConfigManager().isParticlesEnabled()) {
            // Spawns 20 particles with a 0.3 spread on each axis and 0.05 speed at the pearl's
            // last position.
            XParticle.of("PORTAL").ifPresent(p -> pearlLoc.getWorld()
                    .spawnParticle(p.get(), pearlLoc, 20, 0.3, 0.3, 0.3, 0.05));
        }

        // Log the violation
        plugin.getHistoryManager().addViolation(
                data.getOwnerUUID(),
                data.getOwnerName(),
                reasonLabel,
                pearlLoc
        );

        // Alert players who have alerts enabled
        plugin.getAlertManager().broadcastDetection(data.getOwnerName(), reasonLabel,
                pearlLoc.getWorld().getName(), (int) pearlLoc.getX(), (int) pearlLoc.getY(), (int) pearlLoc.getZ());
    }

    /**
     * Unknown reason keys are returned unchanged.
     */
    private String formatReason(String reason) {
        switch (reason) {
            case "max-lifetime": return "Pearl exceeded max lifetime";
            case "bubble-column": return "Pearl detected in bubble column";
            case "low-movement": return "Pearl showed low movement (stasis)";
            default: return reason;
        }
    }
}
