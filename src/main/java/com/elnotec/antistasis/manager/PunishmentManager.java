/*
 * Reads punishment.yml into a map from exact violation counts to a console command and a player
 * message, and runs the matching entry when HistoryManager reports a new count. load writes the
 * bundled file out if it is missing and rebuilds the map from scratch each time, so a reload drops
 * thresholds removed from the file.
 */
package com.elnotec.antistasis.manager;

import com.elnotec.antistasis.AntiStasis;

import java.io.File;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Loads punishment.yml and executes threshold-based punishments.
 */
public class PunishmentManager {

    private final AntiStasis plugin;
    private FileConfiguration punishConfig;

    // Violation count threshold -> PunishEntry
    private final TreeMap<Integer, PunishEntry> thresholds = new TreeMap<>();

    public PunishmentManager(AntiStasis plugin) {
        this.plugin = plugin;
        load();
    }

    private void load() {
        File file = new File(plugin.getDataFolder(), "punishment.yml");
        if (!file.exists()) {
            plugin.saveResource("punishment.yml", false);
        }
        punishConfig = YamlConfiguration.loadConfiguration(file);
        thresholds.clear();

        ConfigurationSection thresholdSection = punishConfig.getConfigurationSection("punishments.thresholds");
        if (thresholdSection == null) return;

        for (String key : thresholdSection.getKeys(false)) {
            try {
                // Keys must be whole numbers such as 3; a key like "three" is skipped by the
                // catch. A missing command or message becomes an empty string, which
                // processPunishment treats as nothing to do.
                int count = Integer.parseInt(key);
                String command = thresholdSection.getString(key + ".command", "");
                String message = thresholdSection.getString(key + ".message", "");
                thresholds.put(count, new PunishEntry(command, message));
            } catch (NumberFormatException ignored) {}
        }
    }

    public void reload() {
        load();
    }

    /**
     * Checks if the player's violation count exactly matches a configured threshold
     * and runs the corresponding punishment.
     *
     * @param playerName Username of the player.
     * @param totalCount Total violation count for the player.
     */
    public void processPunishment(String playerName, int totalCount) {
        // Read from the file on every call, and treated as enabled when the key is absent.
        if (!punishConfig.getBoolean("punishments.enabled", true)) return;

        // Look for exact threshold match
        if (!thresholds.containsKey(totalCount)) return;

        // Only an exact match fires: with thresholds 3 and 5, counts 3 and 5 each trigger once,
        // while counts 4 and 6 trigger nothing.
        PunishEntry entry = thresholds.get(totalCount);
        String command = entry.command;
        String message = entry.message;

        // Execute command
        if (command != null && !command.isEmpty()) {
            String finalCmd = command.replace("{player}", playerName);
            // Runs as the console after every {player} has been replaced with the name.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), finalCmd);
        }

        // Notify player
        if (message != null && !message.isEmpty()) {
            // Looked up by exact name; if that player is offline, no message is sent, though the
            // command has already run.
            Player player = Bukkit.getPlayerExact(playerName);
            if (player != null && player.isOnline()) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        }
    }

    /**
     * Immutable pair of a command template and a message text for one threshold.
     */
    private static class PunishEntry {
        final String command;
        final String message;

        PunishEntry(String command, String message) {
            this.command = command;
            this.message = message;
        }
    }
}
