/*
 * Bootstraps the plugin. On enable it writes the default config, builds the seven managers with a
 * back-reference to the plugin, and registers the pearl listener and the antistasis command with
 * its tab completer. It then starts the pearl tracker's task, which is stopped again on disable.
 * Lombok's class-level getter exposes each manager, which is how the command and listener classes
 * reach shared state through the plugin instance.
 */
package com.elnotec.antistasis;

import com.elnotec.antistasis.command.AntiStasisCommand;
import com.elnotec.antistasis.command.AntiStasisTabCompleter;
import com.elnotec.antistasis.listener.PearlListener;
import com.elnotec.antistasis.manager.AlertManager;
import com.elnotec.antistasis.manager.ConfigManager;
import com.elnotec.antistasis.manager.DetectionManager;
import com.elnotec.antistasis.manager.HistoryManager;
import com.elnotec.antistasis.manager.LanguageManager;
import com.elnotec.antistasis.manager.PearlTracker;
import com.elnotec.antistasis.manager.PunishmentManager;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class AntiStasis extends JavaPlugin {

    /**
     * Each manager is created once in onEnable and read elsewhere through the generated getters;
     * until onEnable runs they are null.
     */
    private ConfigManager configManager;
    private LanguageManager languageManager;
    private HistoryManager historyManager;
    private PunishmentManager punishmentManager;
    private DetectionManager detectionManager;
    private PearlTracker pearlTracker;
    private AlertManager alertManager;

    @Override
    public void onEnable() {
        // Save default configs if not present
        saveDefaultConfig();

        // Initialize managers
        configManager     = new ConfigManager(this);
        languageManager   = new LanguageManager(this);
        historyManager    = new HistoryManager(this);
        punishmentManager = new PunishmentManager(this);
        detectionManager  = new DetectionManager(this);
        pearlTracker      = new PearlTracker(this);
        alertManager      = new AlertManager(this);

        // Register listeners
        getServer().getPluginManager().registerEvents(new PearlListener(this), this);

        // Register command
        AntiStasisCommand command = new AntiStasisCommand(this);
        // getCommand returns null when the name is not declared in the plugin description, so both
        // calls depend on that entry.
        getCommand("antistasis").setExecutor(command);
        getCommand("antistasis").setTabCompleter(new AntiStasisTabCompleter(this));

        // Start the pearl tracker task
        pearlTracker.startTask();

        getLogger().info("AntiStasis enabled successfully.");
    }

    @Override
    public void onDisable() {
        // Guards against a disable that follows an enable which failed before the tracker was
        // assigned.
        if (pearlTracker != null) {
            pearlTracker.stopTask();
        }
        getLogger().info("AntiStasis disabled.");
    }

    /**
     * Reloads the config and the config, language and punishment managers.
     */
    public void reload() {
        // Rereads the config file from disk before the three managers reload; the history,
        // detection, tracker and alert managers are not reloaded here.
        reloadConfig();
        configManager.reload();
        languageManager.reload();
        punishmentManager.reload();
    }
}
