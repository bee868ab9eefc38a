/*
 * Serves chat messages from language.yml in the data folder. On first run it copies the bundled
 * file there, and it layers the bundled copy underneath as defaults, so keys missing from the
 * user's file still resolve. reload simply repeats this load.
 */
package com.elnotec.antistasis.manager;

import com.elnotec.antistasis.AntiStasis;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads and provides access to language strings from language.yml.
 */
public class LanguageManager {

    private final AntiStasis plugin;
    private FileConfiguration lang;

    public LanguageManager(AntiStasis plugin) {
        this.plugin = plugin;
        load();
    }

    private void load() {
        File file = new File(plugin.getDataFolder(), "language.yml");
        if (!file.exists()) {
            plugin.saveResource("language.yml", false);
        }
        lang = YamlConfiguration.loadConfiguration(file);

        InputStream stream = plugin.getResource("language.yml");
        if (stream != null) {
            YamlConfiguration defaults = YamlConfiguration.loadConfiguration(
                    new InputStreamReader(stream, StandardCharsets.UTF_8));
            lang.setDefaults(defaults);
        }
    }

    public void reload() {
        load();
    }

    public String get(String key) {
        // Converts &-codes into color codes; a key missing from both files yields a red
        // placeholder that names the key.
        return ChatColor.translateAlternateColorCodes('&',
                lang.getString(key, "&c[Missing lang key: " + key + "]"));
    }

    public String getRaw(String key) {
        // Same lookup and fallback as get, but without color translation.
        return lang.getString(key, "&c[Missing lang key: " + key + "]");
    }
}
