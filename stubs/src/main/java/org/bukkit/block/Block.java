// Stand-in for the Bukkit API (no Bukkit API is served here): a block of a world.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
}
