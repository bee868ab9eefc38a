// Stand-in for the Bukkit API (no Bukkit API is served here): a chunk of a world.
package org.bukkit;

public interface Chunk {
    boolean isLoaded();
}
