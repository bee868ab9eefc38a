/*
 * Handles the antistasis command. With no arguments it prints help filtered by permission;
 * otherwise the first argument picks reload, history or alerts, and each checks its own
 * permission. History lists stored violation records ten per page, optionally filtered by player
 * name, and defaults to the last page. For in-game senders it appends a clickable prev/next bar
 * that reruns the same command with the adjacent page, while other senders get a plain hint.
 * Reload and alert toggling delegate to the plugin and its alert and language managers.
 */
package com.elnotec.antistasis.command;

import com.elnotec.antistasis.AntiStasis;
import com.elnotec.antistasis.data.ViolationRecord;

import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AntiStasisCommand implements CommandExecutor {

    /**
     * Records per history page; drives both the page count and the slice bounds in handleHistory.
     */
    private static final int PAGE_SIZE = 10;
    private final AntiStasis plugin;

    public AntiStasisCommand(AntiStasis plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sendHelp(sender, label);
            return true;
        }

        // Subcommand matching ignores case, and every branch ends in return true, so Bukkit never
        // prints the usage string from the plugin description.
        switch (args[0].toLowerCase()) {
            case "reload" -> handleReload(sender);
            case "history" -> handleHistory(sender, args, label);
            case "alerts" -> handleAlerts(sender);
            default -> sender.sendMessage(ChatColor.RED + "Unknown subcommand. Use /" + label + " for help.");
        }

        return true;
    }

    private void sendHelp(CommandSender sender, String label) {
        sender.sendMessage(ChatColor.GOLD + "━━━ AntiStasis v" + plugin.getDescription().getVersion() + " ━━━");
        if (sender.hasPermission("antistasis.admin")) {
            sender.sendMessage(ChatColor.YELLOW + "/" + label + " reload" + ChatColor.GRAY + " - Reload configuration files");
            sender.sendMessage(ChatColor.YELLOW + "/" + label + " history [page]" + ChatColor.GRAY + " - View all violation history");
            sender.sendMessage(ChatColor.YELLOW + "/" + label + " history <player> [page]" + ChatColor.GRAY + " - View violations for a player");
        }
        if (sender.hasPermission("antistasis.alerts")) {
            sender.sendMessage(ChatColor.YELLOW + "/" + label + " alerts" + ChatColor.GRAY + " - Toggle detection alerts");
        }
    }

    private void handleReload(CommandSender sender) {
        if (!sender.hasPermission("antistasis.admin")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
            return;
        }
        plugin.reload();
        sender.sendMessage(ChatColor.GREEN + "AntiStasis configuration reloaded successfully.");
    }

    private void handleAlerts(CommandSender sender) {
        // Alert toggling is per player, so console and other non-player senders are refused before
        // the permission check.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can toggle alerts.");
            return;
        }
        if (!player.hasPermission("antistasis.alerts")) {
            player.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
            return;
        }

        // toggle reports the state after flipping, which selects the language key to send.
        boolean enabled = plugin.getAlertManager().toggle(player);
        if (enabled) {
            player.sendMessage(plugin.getLanguageManager().get("alerts-enabled"));
        } else {
            player.sendMessage(plugin.getLanguageManager().get("alerts-disabled"));
        }
    }

    private void handleHistory(CommandSender sender, String[] args, String label) {
        if (!sender.hasPermission("antistasis.admin")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
            return;
        }

        // Parse optional player filter and page
        // /antistasis history [player] [page]
        String filterPlayer = null;
        // -1 means no page was given and selects the last page below.
        int requestedPage = -1;

        if (args.length >= 2) {
            // Could be a page number or a player name
            try {
                // A numeric second argument is taken as the page with no player filter, e.g.
                // /antistasis history 2; anything else becomes the player name, and only then is a
                // third argument read as the page.
                requestedPage = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                filterPlayer = args[1];
                if (args.length >= 3) {
                    try {
                        // An unparsable third argument is dropped, leaving the page at -1 so the
                        // last page is shown.
                        requestedPage = Integer.parseInt(args[2]);
                    } catch (NumberFormatException ignored) {}
                }
            }
        }

        List<ViolationRecord> records = filterPlayer != null
                ? plugin.getHistoryManager().getByPlayer(filterPlayer)
                : plugin.getHistoryManager().getAll();

        // There is at least one page even with no records. Example: 25 records give ceil(2.5) = 3
        // pages; no page or an explicit -1 shows page 3, a request of 7 clamps to 3, and 0 or
        // other negatives clamp to 1.
        int totalPages = Math.max(1, (int) Math.ceil(records.size() / (double) PAGE_SIZE));
        int page = requestedPage == -1 ? totalPages : Math.max(1, Math.min(requestedPage, totalPages));

        // Header
        String title = filterPlayer != null
                ? ChatColor.GOLD + "━━━ History: " + filterPlayer + " | Page " + page + "/" + totalPages + " (" + records.size() + " total) ━━━"
                : ChatColor.GOLD + "━━━ Stasis History | Page " + page + "/" + totalPages + " (" + records.size() + " total) ━━━";
        sender.sendMessage(title);

        // The header is sent before this check, so an empty result still shows Page 1/1 (0 total).
        if (records.isEmpty()) {
            sender.sendMessage(ChatColor.YELLOW + "No violations found.");
            return;
        }

        // Slice bounds for the chosen page: with 25 records, page 3 gives from 20 and to min(30,
        // 25) = 25, so that page holds only five lines.
        int from = (page - 1) * PAGE_SIZE;
        int to = Math.min(from + PAGE_SIZE, records.size());

        for (int i = from; i < to; i++) {
            ViolationRecord r = records.get(i);
            String timestamp = plugin.getHistoryManager().formatTimestamp(r.getTimestamp());
            // Coordinates are cast to int, which truncates toward zero, so -3.7 shows as -3.
            sender.sendMessage(ChatColor.YELLOW + "[" + timestamp + "] "
                    + ChatColor.WHITE + r.getPlayerName()
                    + ChatColor.GRAY + " → " + r.getReason()
                    + ChatColor.DARK_GRAY + " | " + r.getWorldName()
                    + " (" + (int) r.getX() + ", " + (int) r.getY() + ", " + (int) r.getZ() + ")");
        }

        // Clickable pagination for players
        if (sender instanceof Player player) {
            // Only players can click chat components; other senders get the command syntax to type
            // instead.
            sendPageNav(player, label, filterPlayer, page, totalPages);
        } else {
            sender.sendMessage(ChatColor.GRAY + "Use /" + label + " history"
                    + (filterPlayer != null ? " " + filterPlayer : "") + " <page> to navigate.");
        }
    }

    /**
     * Builds one chat line: a Prev link only past page 1, the current position, and a Next link
     * only before the last page. Each link runs the same label and player filter with the adjacent
     * page number, so clicking re-enters handleHistory.
     */
    private void sendPageNav(Player player, String label, String filterPlayer, int page, int totalPages) {
        TextComponent nav = new TextComponent();

        if (page > 1) {
            String prevCmd = "/" + label + " history"
                    + (filterPlayer != null ? " " + filterPlayer : "")
                    + " " + (page - 1);
            TextComponent prev = new TextComponent(net.md_5.bungee.api.ChatColor.AQUA + "" + net.md_5.bungee.api.ChatColor.BOLD + "« Prev");
            prev.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, prevCmd));
            prev.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Go to page " + (page - 1)).create()));
            nav.addExtra(prev);
        }

        nav.addExtra(new TextComponent(net.md_5.bungee.api.ChatColor.GRAY + "  [" + page + "/" + totalPages + "]  "));

        if (page < totalPages) {
            String nextCmd = "/" + label + " history"
                    + (filterPlayer != null ? " " + filterPlayer : "")
                    + " " + (page + 1);
            TextComponent next = new TextComponent(net.md_5.bungee.api.ChatColor.AQUA + "" + net.md_5.bungee.api.ChatColor.BOLD + "Next »");
            next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, nextCmd));
            next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Go to page " + (page + 1)).create()));
            nav.addExtra(next);
        }

        // spigot() is needed to send a component; the plain sendMessage only takes strings.
        player.spigot().sendMessage(nav);
    }
}
