/*
 * Wraps the plugin's FileConfiguration and exposes each setting as a typed getter with a default
 * used when the key is absent. Getters read the held configuration on every call. reload only
 * swaps in whatever plugin.getConfig() returns at that moment.
 */
package com.elnotec.antistasis.manager;

import com.elnotec.antistasis.AntiStasis;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Loads and provides access to config.yml values.
 * All checks should read values from here.
 */
public class ConfigManager {

    private final AntiStasis plugin;
    private FileConfiguration config;

    public ConfigManager(AntiStasis plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
    }

    public void reload() {
        this.config = plugin.getConfig();
    }

    // ── Settings ──────────────────────────────────────────────────────────────

    public boolean isEnabled() {
        return config.getBoolean("settings.enabled", true);
    }

    public int getMaxPearlLifetime() {
        // In seconds; the detector flags a pearl once its alive time is at least this value, 8 by
        // default.
        return config.getInt("settings.max-pearl-lifetime", 8);
    }

    public int getCheckInterval() {
        // Used by the tracker as both delay and period in scheduler ticks; the default of 10 ticks
        // is half a second at 20 ticks per second.
        return config.getInt("settings.check-interval", 10);
    }

    // ── Detection ─────────────────────────────────────────────────────────────

    public boolean isLowMovementDetectionEnabled() {
        return config.getBoolean("settings.detection.low-movement", true);
    }

    public boolean isBubbleColumnDetectionEnabled() {
        return config.getBoolean("settings.detection.bubble-columns", true);
    }

    // ── Movement ──────────────────────────────────────────────────────────────

    public double getMaxRadius() {
        return config.getDouble("settings.movement.max-radius", 2.0);
    }

    public int getCheckTime() {
        // Seconds between low-movement samples; the detector multiplies it by 1000, so 5 becomes
        // 5000 ms.
        return config.getInt("settings.movement.check-time", 5);
    }

    // ── Visuals ───────────────────────────────────────────────────────────────

    public boolean isParticlesEnabled() {
        return config.getBoolean("visuals.particles", false);
    }

    public boolean isSoundsEnabled() {
        return config.getBoolean("visuals.sounds", true);
    }
}
