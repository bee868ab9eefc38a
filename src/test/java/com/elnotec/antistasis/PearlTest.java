package com.elnotec.antistasis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.elnotec.antistasis.data.ViolationRecord;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.junit.jupiter.api.Test;

import standin.StandInPearl;
import standin.StandInPlayer;

class PearlTest extends StandInTest {

    /** The reason of the removal that the pearl at x 70 z led to, or null when it stays. */
    private String removalReason(double x, double z) {
        // A removal must add exactly one history record and a kept pearl none. A kept pearl is
        // landed so it is not still tracked in the next call.
        List<ViolationRecord> before = plugin.getHistoryManager().getAll();
        StandInPearl pearl = throwAndCheck(x, z);
        List<ViolationRecord> after = plugin.getHistoryManager().getAll();
        assertEquals(pearl.isDead() ? before.size() + 1 : before.size(), after.size());
        if (!pearl.isDead()) {
            server.land(pearl);
            return null;
        }
        return after.get(after.size() - 1).getReason();
    }

    @Test
    void tracksLaunchesThroughUnloadedChunksUnlessBypassedOrCancelledAndUntracksHits() throws Exception {
        start();
        StandInPlayer bypasser = server.join("Bypasser", "antistasis.bypass");
        Location rest = new Location(server.getWorld(), 0, 70, 0);
        StandInPearl pearl = server.throwPearl(server.join("Steve"), rest);
        assertTrue(plugin.getPearlTracker().getTrackedPearls().containsKey(pearl.getUniqueId()));
        server.land(pearl);
        assertTrue(plugin.getPearlTracker().getTrackedPearls().isEmpty());

        // Block 40 lies in chunk 2, so the pearl's chunk is unloaded across a check. The pearl
        // must still be tracked once the chunk loads again.
        StandInPearl unloaded = server.throwPearl(server.getPlayerExact("Steve"), new Location(server.getWorld(), 40, 70, 40));
        server.getWorld().setChunkLoaded(2, 2, false);
        server.tick(10);
        server.getWorld().setChunkLoaded(2, 2, true);
        assertTrue(plugin.getPearlTracker().getTrackedPearls().containsKey(unloaded.getUniqueId()));
        server.land(unloaded);

        server.throwPearl(bypasser, rest);
        assertTrue(plugin.getPearlTracker().getTrackedPearls().isEmpty());

        // A LOW priority listener cancels the launch, and a cancelled launch must not be tracked.
        server.registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOW)
            public void cancel(ProjectileLaunchEvent event) {
                event.setCancelled(true);
            }
        }, plugin);
        server.throwPearl(server.getPlayerExact("Steve"), rest);
        assertTrue(plugin.getPearlTracker().getTrackedPearls().isEmpty());
    }

    @Test
    void removesAStasisPearlWithMessageSoundAndParticles() throws Exception {
        // The pearl is removed at its first check. The output is the stripped pearl-removed
        // message, the teleport sound and 20 portal particles at the rest point.
        settings("max-pearl-lifetime: 0");
        append("config.yml", "visuals:", "  particles: true");
        start();
        server.join("Steve");
        printed();
        assertTrue(throwAndCheck(0, 0).isDead());
        List<String> lines = printed();
        assertEquals("[to Steve] " + ChatColor.stripColor(plugin.getLanguageManager().get("pearl-removed")), lines.get(0));
        assertEquals("[sound to Steve] ENTITY_ENDERMAN_TELEPORT MASTER volume 1.0 pitch 1.0", lines.get(1));
        assertTrue(lines.get(2).startsWith("[particle] 20 PORTAL at 0.0 70.0 0.0"), lines.get(2));

        // settings rewrites config.yml without particles: true and reloads. The second reload puts
        // the appended sounds: false in force, leaving only the chat line.
        settings("max-pearl-lifetime: 0");
        append("config.yml", "visuals:", "  sounds: false");
        command("antistasis reload");
        assertTrue(throwAndCheck(0, 0).isDead());
        assertEquals(List.of("[to Steve] " + ChatColor.stripColor(plugin.getLanguageManager().get("pearl-removed"))),
                printed());
    }

    @Test
    void eachRuleFlagsOnItsOwnAndCanBeSwitchedOff() throws Exception {
        start();
        server.join("Steve");
        // Each rule is tested with the others off. With enabled: false, even a zero lifetime
        // removes nothing.
        settings("max-pearl-lifetime: 0", "detection:", "  low-movement: false", "  bubble-columns: false");
        assertEquals("Pearl exceeded max lifetime", removalReason(0, 0));
        settings("enabled: false", "max-pearl-lifetime: 0");
        assertNull(removalReason(0, 0));

        // A bubble column at rest height, or soul sand or magma one block below it, each give the
        // bubble column reason. A pearl at x + 0.5 rests inside block x.
        server.getWorld().setType(10, 70, 10, Material.BUBBLE_COLUMN);
        server.getWorld().setType(20, 69, 20, Material.SOUL_SAND);
        server.getWorld().setType(30, 69, 30, Material.MAGMA_BLOCK);
        settings("max-pearl-lifetime: 100", "detection:", "  low-movement: false");
        for (int x : new int[] {10, 20, 30}) {
            assertEquals("Pearl detected in bubble column", removalReason(x + 0.5, x + 0.5));
        }
        assertNull(removalReason(40, 40));
        settings("max-pearl-lifetime: 100", "detection:", "  low-movement: false", "  bubble-columns: false");
        assertNull(removalReason(20.5, 20.5));

        // With check-time 0, a pearl that stays put is flagged for low movement.
        settings("max-pearl-lifetime: 100", "detection:", "  bubble-columns: false", "movement:", "  check-time: 0");
        assertEquals("Pearl showed low movement (stasis)", removalReason(0, 0));
        // Moved 2 blocks before the first check, this pearl survives that check. It is removed at
        // the next check because it did not move between the two.
        StandInPearl moving = server.throwPearl(server.getPlayerExact("Steve"), new Location(server.getWorld(), 0, 70, 0));
        moving.setLocation(new Location(server.getWorld(), 2, 70, 0));
        server.tick(10);
        assertFalse(moving.isDead());
        server.tick(10);
        assertTrue(moving.isDead());
        settings("max-pearl-lifetime: 100", "detection:", "  low-movement: false", "movement:", "  check-time: 0");
        assertNull(removalReason(0, 0));
    }

    @Test
    void historyFileKeepsEachRemovalAndIsReadBackSkippingMalformedLines() throws Exception {
        // Two removals go to violations.yml, and with the two appended malformed lines the file
        // has 5 lines. After a restart only the 2 valid records are read back, in order, the
        // second at x 1.
        settings("max-pearl-lifetime: 0");
        start();
        server.join("Steve");
        throwAndCheck(0, 0);
        throwAndCheck(1, 1);
        File file = append("violations.yml", "- not a record", "- 1-2-3|Steve|bad uuid|1|world|0|0|0");
        assertEquals(5, Files.readAllLines(file.toPath()).size());

        server.stop();
        start();
        List<ViolationRecord> records = plugin.getHistoryManager().getAll();
        assertEquals(2, records.size());
        assertEquals(1.0, records.get(1).getX());
    }

    @Test
    void punishmentsRunAtThresholdsOnlyWhileEnabled() throws Exception {
        // Every throw is removed here. The third removal runs the say command and the warning, the
        // fourth runs nothing and the fifth runs a kick.
        settings("max-pearl-lifetime: 0");
        start();
        server.join("Steve");
        throwAndCheck(0, 0);
        throwAndCheck(0, 0);
        printed();
        throwAndCheck(0, 0);
        List<String> third = printed();
        assertTrue(third.contains("CONSOLE issued server command: /say Steve had 3 ender pearls removed for stasis."));
        assertTrue(third.contains("[to Steve] Warning: stasis chambers are not allowed."));
        throwAndCheck(0, 0);
        assertTrue(printed().stream().noneMatch(line -> line.startsWith("CONSOLE")));
        throwAndCheck(0, 0);
        assertTrue(printed().contains("CONSOLE issued server command: /kick Steve Stasis chambers are not allowed."));

        // Once reloaded, the appended enabled: false stops punishments. Otherwise Alex's three
        // removals would reach the threshold of 3.
        append("punishment.yml", "  enabled: false");
        command("antistasis reload");
        server.join("Alex");
        for (int i = 0; i < 3; i++) {
            server.throwPearl(server.getPlayerExact("Alex"), new Location(server.getWorld(), 0, 70, 0));
            server.tick(10);
        }
        assertTrue(printed().stream().noneMatch(line -> line.startsWith("CONSOLE")));
    }

    @Test
    void alertsReachOnlyToggledPlayersWhoHoldThePermission() throws Exception {
        settings("max-pearl-lifetime: 0");
        start();
        server.join("Steve");
        for (String name : List.of("Alex", "Bob", "Carl")) {
            server.join(name, "antistasis.alerts");
        }
        // Alex and Bob switch alerts on and Carl never does. Clearing Bob's permissions leaves
        // Alex as the only player alerted.
        server.dispatchCommand(server.getPlayerExact("Alex"), "antistasis alerts");
        server.dispatchCommand(server.getPlayerExact("Bob"), "antistasis alerts");
        server.getPlayerExact("Bob").permissions.clear();
        printed();
        // x 3.7 and z -2.5 show as 3 and -2 in the alert, so decimals are cut toward zero rather
        // than floored to -3.
        throwAndCheck(3.7, -2.5);
        assertEquals(List.of("[to Steve] Your ender pearl was removed: stasis chambers are not allowed.",
                "[sound to Steve] ENTITY_ENDERMAN_TELEPORT MASTER volume 1.0 pitch 1.0",
                "[to Alex] [AntiStasis] Steve: Pearl exceeded max lifetime in world at 3, 70, -2"), printed());
    }
}
