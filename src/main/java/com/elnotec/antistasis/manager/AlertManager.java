/*
 * Keeps an in-memory set of player UUIDs who opted into detection alerts. It fills the
 * alert-broadcast template once and sends it to online players who are both in that set and hold
 * antistasis.alerts. The set is never written out, so opt-ins last only as long as this instance.
 */
package com.elnotec.antistasis.manager;

import com.elnotec.antistasis.AntiStasis;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Manages real-time alert toggling and broadcasting of detections
 * to players with the antistasis.alerts permission.
 */
public class AlertManager {

    private final AntiStasis plugin;
    private final Set<UUID> enabled = new HashSet<>();

    public AlertManager(AntiStasis plugin) {
        this.plugin = plugin;
    }

    /**
     * Flips the player's opt-in and returns the new state: true when alerts were just turned on,
     * false when just turned off.
     */
    public boolean toggle(Player player) {
        if (enabled.contains(player.getUniqueId())) {
            enabled.remove(player.getUniqueId());
            return false;
        }
        enabled.add(player.getUniqueId());
        return true;
    }

    public boolean hasAlerts(Player player) {
        return enabled.contains(player.getUniqueId());
    }

    public void broadcastDetection(String playerName, String reason, String worldName, int x, int y, int z) {
        String msg = plugin.getLanguageManager().get("alert-broadcast")
                .replace("{player}", playerName)
                .replace("{reason}", reason)
                .replace("{world}", worldName)
                .replace("{x}", String.valueOf(x))
                .replace("{y}", String.valueOf(y))
                .replace("{z}", String.valueOf(z));

        for (Player p : Bukkit.getOnlinePlayers()) {
            // The permission is rechecked at send time, so a player who loses it stops getting
            // alerts even though their toggle stays set.
            if (enabled.contains(p.getUniqueId()) && p.hasPermission("antistasis.alerts")) {
                p.sendMessage(msg);
            }
        }
    }
}
