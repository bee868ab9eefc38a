// Stand-in for the Bukkit API (no Bukkit API is served here): the categories a sound is played in.
package org.bukkit;

public enum SoundCategory {
    MASTER
}
