/*
 * Suggests completions for the antistasis command. For the first argument it offers only the
 * subcommands the sender has permission for, matched by prefix, and for the second argument after
 * history it offers online player names to admins. Any other position gets an empty list.
 */
package com.elnotec.antistasis.command;

import com.elnotec.antistasis.AntiStasis;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class AntiStasisTabCompleter implements TabCompleter {

    private final AntiStasis plugin;

    public AntiStasisTabCompleter(AntiStasis plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            List<String> options = new ArrayList<>();
            if (sender.hasPermission("antistasis.admin")) {
                options.add("reload");
                options.add("history");
            }
            if (sender.hasPermission("antistasis.alerts")) {
                options.add("alerts");
            }

            // The prefix match is case-insensitive because the option strings are already
            // lowercase.
            String partial = args[0].toLowerCase();
            return options.stream()
                    .filter(s -> s.startsWith(partial))
                    .collect(Collectors.toList());
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("history") && sender.hasPermission("antistasis.admin")) {
            String partial = args[1].toLowerCase();
            return Bukkit.getOnlinePlayers().stream()
                    .map(Player::getName)
                    .filter(name -> name.toLowerCase().startsWith(partial))
                    .collect(Collectors.toList());
        }

        // An empty list rather than null keeps Bukkit from falling back to its default suggestion
        // of online player names.
        return new ArrayList<>();
    }
}
