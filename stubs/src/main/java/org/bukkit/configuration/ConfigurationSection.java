// Stand-in for the Bukkit API (no Bukkit API is served here): a section of a configuration; paths separate nested keys with dots.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path, String def);

    boolean getBoolean(String path, boolean def);

    int getInt(String path, int def);

    double getDouble(String path, double def);

    List<String> getStringList(String path);

    void set(String path, Object value);
}
