/*
 * Starts the plugin and checks that it writes its three files and answers its command. It also
 * checks that its repeating check task drops a pearl that no longer exists on the tenth tick.
 * After the server stops, the task no longer drops pearls and the disable message is logged.
 */
package com.elnotec.antistasis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.elnotec.antistasis.data.TrackedPearl;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

import standin.StandInPearl;

class PluginLifecycleTest extends StandInTest {

    @Test
    void enablesWithItsFilesCommandAndTaskThenDisables() throws Exception {
        start();
        for (String name : List.of("config.yml", "language.yml", "punishment.yml")) {
            assertTrue(new File(folder, "plugins/AntiStasis/" + name).isFile(), name);
        }
        assertEquals("Unknown subcommand. Use /antistasis for help.", command("antistasis nope").get(1));

        // The check task drops pearls that are gone, every check-interval (10) ticks.
        Map<UUID, TrackedPearl> tracked = plugin.getPearlTracker().getTrackedPearls();
        Location rest = new Location(server.getWorld(), 0, 70, 0);
        StandInPearl pearl = server.throwPearl(server.join("Steve"), rest);
        pearl.remove();
        // At 9 ticks the task has not yet run, and the tenth tick drops the gone pearl.
        server.tick(9);
        assertTrue(tracked.containsKey(pearl.getUniqueId()));
        server.tick(1);
        assertFalse(tracked.containsKey(pearl.getUniqueId()));

        server.stop();
        StandInPearl later = server.throwPearl(server.getPlayerExact("Steve"), rest);
        later.remove();
        // Thirty ticks, three check intervals, pass after stop, and the removed pearl is still in
        // the map.
        server.tick(30);
        assertTrue(tracked.containsKey(later.getUniqueId()));
        assertTrue(printed().contains("[INFO] [AntiStasis] AntiStasis disabled."));
    }
}
