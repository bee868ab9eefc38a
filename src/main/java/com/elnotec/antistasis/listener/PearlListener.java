/*
 * Feeds the pearl tracker from two Bukkit events. A launched ender pearl is registered under its
 * entity UUID when its shooter is a player without the antistasis.bypass permission. Any ender
 * pearl that hits something is dropped from tracking by that same UUID.
 */
package com.elnotec.antistasis.listener;

import com.elnotec.antistasis.AntiStasis;

import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;

/**
 * Listens for ender pearl throws and landings.
 */
public class PearlListener implements Listener {

    private final AntiStasis plugin;

    public PearlListener(AntiStasis plugin) {
        this.plugin = plugin;
    }

    /**
     * MONITOR with ignoreCancelled means a launch that any plugin cancelled is never tracked.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPearlThrow(ProjectileLaunchEvent event) {
        if (!(event.getEntity() instanceof EnderPearl)) return;

        EnderPearl pearl = (EnderPearl) event.getEntity();
        if (!(pearl.getShooter() instanceof Player)) return;

        Player player = (Player) pearl.getShooter();

        // Check bypass
        if (player.hasPermission("antistasis.bypass")) return;

        plugin.getPearlTracker().trackPearl(pearl, player.getUniqueId(), player.getName());
    }

    /**
     * There is no ignoreCancelled here, so a pearl is untracked even when the hit event was
     * cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPearlLand(ProjectileHitEvent event) {
        if (!(event.getEntity() instanceof EnderPearl)) return;

        plugin.getPearlTracker().untrackPearl(event.getEntity().getUniqueId());
    }
}
