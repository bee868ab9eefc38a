package com.elnotec.antistasis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class CommandTest extends StandInTest {

    private static final String REFUSED = "You don't have permission to use this command.";

    /**
     * Dispatches line as the online player name and skips the first line printed. Each remaining
     * line must start with the "[to name] " prefix, which is cut off by its length.
     */
    private List<String> as(String name, String line) {
        printed();
        server.dispatchCommand(server.getPlayerExact(name), line);
        List<String> lines = printed();
        return lines.subList(1, lines.size()).stream().map(l -> l.substring(("[to " + name + "] ").length())).toList();
    }

    @Test
    void helpListsWhatTheSenderMayUse() throws Exception {
        start();
        server.join("Steve", "antistasis.admin", "antistasis.alerts");
        server.join("Alex", "antistasis.alerts");
        server.join("Guest");
        // Steve holds both permissions, so his help is the header plus four more lines. Alex, with
        // alerts only, gets the header and the alerts line, and Guest gets only the header.
        List<String> all = as("Steve", "antistasis");
        assertEquals("━━━ AntiStasis v1.0.0 ━━━", all.get(0));
        assertEquals(5, all.size());
        assertEquals(List.of(all.get(0), "/antistasis alerts - Toggle detection alerts"), as("Alex", "antistasis"));
        assertEquals(List.of(all.get(0)), as("Guest", "antistasis"));
        // An unknown subcommand gets its own reply, not REFUSED, even from a player with no
        // permission.
        assertEquals(List.of("Unknown subcommand. Use /antistasis for help."), as("Guest", "antistasis nope"));
    }

    @Test
    void reloadPutsChangedFilesInForce() throws Exception {
        start();
        server.join("Steve", "antistasis.alerts");
        assertEquals(List.of(REFUSED), as("Steve", "antistasis reload"));
        // The server is running, so settings already reloads once. The reload below also picks up
        // the appended language and punishment lines.
        settings("max-pearl-lifetime: 3");
        append("language.yml", "alerts-enabled: \"&aAlerts on\"");
        append("punishment.yml", "    1:", "      command: \"say {player} reached 1\"");
        assertTrue(command("antistasis reload").contains("AntiStasis configuration reloaded successfully."));
        assertEquals(3, plugin.getConfigManager().getMaxPearlLifetime());
        assertEquals(List.of("Alerts on"), as("Steve", "antistasis alerts"));
        plugin.getPunishmentManager().processPunishment("Steve", 1);
        assertTrue(printed().contains("CONSOLE issued server command: /say Steve reached 1"));
    }

    @Test
    void historyPagesFiltersAndNavigates() throws Exception {
        start();
        server.join("Steve", "antistasis.admin");
        server.join("Guest");
        assertEquals(List.of("━━━ Stasis History | Page 1/1 (0 total) ━━━", "No violations found."),
                command("antistasis history").subList(1, 3));
        String uuid = UUID.randomUUID().toString();
        // Writes 23 records, 20 for Steve and 3 for alex. The first follows a violations: header
        // and each later one follows an empty line. The sixth field is x, as the (20, 70, 0) check
        // below shows.
        for (int i = 0; i < 23; i++) {
            append("violations.yml", i == 0 ? "violations:" : "", "- " + uuid + "|" + (i < 20 ? "Steve" : "alex")
                    + "|Pearl exceeded max lifetime|" + i + "|world|" + i + "|70|0");
        }
        server.stop();
        start();
        server.join("Steve", "antistasis.admin");
        server.join("Guest");

        // With no page the last one shows. At 10 per page, 23 records give 3 pages, and page 3
        // holds records 20 to 22. So the 6 lines are the skipped first line, the header, 3 records
        // and the hint.
        List<String> last = command("antistasis history");
        assertEquals("━━━ Stasis History | Page 3/3 (23 total) ━━━", last.get(1));
        assertEquals(6, last.size());
        assertTrue(last.get(2).endsWith("alex → Pearl exceeded max lifetime | world (20, 70, 0)"), last.get(2));
        assertEquals("Use /antistasis history <page> to navigate.", last.get(5));
        // Page 7 is past the end and repeats page 3, while page 0 gives page 1.
        assertEquals(last.subList(1, 6), command("antistasis history 7").subList(1, 6));
        assertEquals("━━━ Stasis History | Page 1/3 (23 total) ━━━", command("antistasis history 0").get(1));

        // The filter matches the lowercase alex records regardless of case, and the header echoes
        // the name as typed.
        List<String> alex = command("antistasis history ALEX");
        assertEquals("━━━ History: ALEX | Page 1/1 (3 total) ━━━", alex.get(1));
        assertEquals("Use /antistasis history ALEX <page> to navigate.", alex.get(5));

        // A player gets 12 lines: the header, 10 records and a navigation line whose commands
        // carry the label as typed.
        List<String> page2 = as("Steve", "AntiStasis history 2");
        assertEquals(12, page2.size());
        assertEquals("« Prev {/AntiStasis history 1}  [2/3]  Next » {/AntiStasis history 3}", page2.get(11));
        assertEquals("  [1/1]  ", as("Steve", "antistasis history alex").get(4));
        assertEquals(List.of(REFUSED), as("Guest", "antistasis history"));
    }

    @Test
    void alertsToggleForPlayersWithThePermission() throws Exception {
        start();
        server.join("Alex", "antistasis.alerts");
        server.join("Guest");
        assertEquals(List.of("AntiStasis alerts enabled."), as("Alex", "antistasis alerts"));
        assertEquals(List.of("AntiStasis alerts disabled."), as("Alex", "antistasis ALERTS"));
        assertEquals(List.of(REFUSED), as("Guest", "antistasis alerts"));
        assertEquals(List.of("Only players can toggle alerts."), command("antistasis alerts").subList(1, 2));
    }

    @Test
    void tabCompletesSubcommandsByPermissionAndOnlineNames() throws Exception {
        start();
        StandInPlayer admin = server.join("Steve", "antistasis.admin");
        StandInPlayer alerts = server.join("Alex", "antistasis.alerts");
        StandInPlayer guest = server.join("Guest");
        // The console is offered all three subcommands in this order. A player is offered only
        // those its permissions allow, matched by prefix regardless of case, as HI shows.
        assertEquals(List.of("reload", "history", "alerts"), server.tabComplete(server.getConsoleSender(), "antistasis "));
        assertEquals(List.of("history"), server.tabComplete(admin, "antistasis HI"));
        assertEquals(List.of("alerts"), server.tabComplete(alerts, "antistasis "));
        assertEquals(List.of(), server.tabComplete(guest, "antistasis "));
        // The second argument of history completes online names by prefix regardless of case, but
        // only for a sender allowed history. A third argument gets nothing.
        assertEquals(List.of("Steve"), server.tabComplete(admin, "antistasis history s"));
        assertEquals(List.of(), server.tabComplete(alerts, "antistasis history "));
        assertEquals(List.of(), server.tabComplete(admin, "antistasis history Steve "));
    }
}
