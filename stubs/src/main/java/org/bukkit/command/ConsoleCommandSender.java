// Stand-in for the Bukkit API (no Bukkit API is served here): the server console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
