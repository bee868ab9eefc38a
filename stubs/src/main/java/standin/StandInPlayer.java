// Stand-in for a Minecraft server (none is served here): a player, whose messages and sounds the server prints.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Player;

public class StandInPlayer extends StandInEntity implements Player {
    private final StandInServer server;
    private final String name;
    /** The permissions the player holds; a test may change them. */
    public final Set<String> permissions;
    boolean online = true;

    public StandInPlayer(StandInServer server, String name, Location location, Set<String> permissions) {
        // The UUID an offline-mode server gives the name, so it is the same at every start.
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
        this.server = server;
        this.name = name;
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[to " + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public Location getEyeLocation() {
        Location feet = getLocation();
        return new Location(feet.getWorld(), feet.getX(), feet.getY() + 1.62, feet.getZ());
    }

    @Override
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        playSound(location, sound.name(), category, volume, pitch);
    }

    @Override
    public void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
        server.print("[sound to " + name + "] " + sound + " " + category + " volume " + volume + " pitch " + pitch);
    }

    /** Components arrive as their text, each clickable part followed by its click command. */
    @Override
    public Spigot spigot() {
        return component -> sendMessage(plain(component));
    }

    private static String plain(BaseComponent component) {
        StringBuilder text = new StringBuilder(component instanceof TextComponent part ? part.getText() : "");
        if (component.getClickEvent() != null) {
            text.append(" {").append(component.getClickEvent().getValue()).append('}');
        }
        if (component.getExtra() != null) {
            component.getExtra().forEach(extra -> text.append(plain(extra)));
        }
        return text.toString();
    }
}
