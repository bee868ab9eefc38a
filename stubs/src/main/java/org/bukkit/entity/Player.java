// Stand-in for the Bukkit API (no Bukkit API is served here): a player.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender {
    boolean isOnline();

    void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch);

    /** Declared for XSeries, which looks this method up to learn that categories are supported. */
    void playSound(Location location, String sound, SoundCategory category, float volume, float pitch);

    Spigot spigot();

    /** Spigot's chat components. */
    interface Spigot {
        void sendMessage(BaseComponent component);
    }
}
