// Stand-in for the Bukkit API (no Bukkit API is served here): the sounds the plugin plays.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT
}
