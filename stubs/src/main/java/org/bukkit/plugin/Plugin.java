// Stand-in for the Bukkit API (no Bukkit API is served here): a plugin that the server enables and disables.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();

    void onEnable();

    void onDisable();
}
