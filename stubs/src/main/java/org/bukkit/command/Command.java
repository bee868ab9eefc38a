// Stand-in for the Bukkit API (no Bukkit API is served here): a command, found by its name or an alias.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private final String name;
    protected final String usageMessage;

    protected Command(String name, String usageMessage) {
        this.name = name;
        this.usageMessage = usageMessage;
    }

    public String getName() {
        return name;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, String label, String[] args);
}
