package com.elnotec.antistasis.libs.com.cryptomorin.xseries.reflection.minecraft;

/**
 * The supported Minecraft package names when identifying types.
 */
public enum MinecraftMapping {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    MOJANG, OBFUSCATED, SPIGOT;
}
