// Stand-in for the Bukkit API (no Bukkit API is served here): the block types the plugin and the stand-in server use.
package org.bukkit;

public enum Material {
    AIR, STONE, WATER, BUBBLE_COLUMN, SOUL_SAND, MAGMA_BLOCK
}
