// Stand-in for a Minecraft server (none is served here): a thrown ender pearl, which rests where it is put (no physics).
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EnderPearl;
import org.bukkit.projectiles.ProjectileSource;

public class StandInPearl extends StandInEntity implements EnderPearl {
    private final ProjectileSource shooter;

    public StandInPearl(ProjectileSource shooter, Location location) {
        super(UUID.randomUUID(), location);
        this.shooter = shooter;
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }
}
