// Stand-in for a Minecraft server (none is served here): loads plugins from their plugin.yml, registers their commands and listeners,
// ticks their tasks, and keeps one world "world" with its players and entities. Every line it prints
// is also kept in output.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    public final List<String> output = new ArrayList<>();
    private final File folder;
    private final StandInWorld world = new StandInWorld(this, "world");
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<RegisteredListener> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    private record RegisteredListener(Listener listener, Method method, EventHandler info) {
    }

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long nextTick;
        private boolean cancelled;

        private Task(Runnable runnable, long nextTick, long period) {
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    /** A server whose plugins keep their data in folder/plugins/; log lines are printed too. */
    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
        Logger root = Logger.getLogger("");
        Arrays.stream(root.getHandlers()).forEach(root::removeHandler);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            @Override
            public void flush() {
                System.out.flush();
            }

            @Override
            public void close() {
                flush();
            }
        });
    }

    public synchronized void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    // ── Plugins ───────────────────────────────────────────────────────────────

    /** Loads and enables each jar in folder/plugins/. */
    public void loadPlugins() throws Exception {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        // Each jar is enabled as soon as it is loaded, in listFiles order, with no onLoad and no
        // sorting by depend or softdepend; Bukkit loads every plugin before it enables any.
        for (File jar : jars == null ? new File[0] : jars) {
            loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
        }
    }

    /** Loads the plugin whose plugin.yml the loader finds, registers its commands and enables it. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()), loader);
        description.getCommands().forEach((name, properties) -> {
            PluginCommand command = new PluginCommand(name, String.valueOf(properties.getOrDefault("usage", "")));
            // No plugin-prefixed fallback label is registered, unlike Bukkit's command map, which
            // also adds pluginname:command; here a later command of the same name simply replaces
            // the earlier one.
            commands.put(name.toLowerCase(), command);
            Object aliases = properties.getOrDefault("aliases", List.of());
            (aliases instanceof List<?> list ? list : List.of(aliases))
                    .forEach(alias -> commands.putIfAbsent(alias.toString().toLowerCase(), command));
        });
        plugins.add(plugin);
        Logger.getLogger("Server").info("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    /** Disables every plugin. */
    public void stop() {
        plugins.forEach(plugin -> {
            Logger.getLogger("Server").info("Disabling " + plugin.getDescription().getName());
            plugin.onDisable();
        });
        plugins.clear();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    // ── Events ────────────────────────────────────────────────────────────────

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, so a private handler is never registered; Bukkit's
        // loader also scans declared methods, and it reports an annotated method with a wrong
        // signature instead of skipping it.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new RegisteredListener(listener, method, info));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.info().priority()));
    }

    /** Runs the handlers of the event in priority order, skipping ignoreCancelled ones once it is cancelled. */
    @Override
    public void callEvent(Event event) {
        for (RegisteredListener handler : handlers) {
            // A handler whose parameter is a supertype gets every subtype event here; Bukkit sends
            // an event only to handlers registered on the handler list its class uses.
            if (!handler.method().getParameterTypes()[0].isInstance(event)
                    || handler.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getEventName(),
                        e.getCause() == null ? e : e.getCause());
            }
        }
    }

    // ── Scheduler ─────────────────────────────────────────────────────────────

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // The plugin argument is ignored, so the task is neither refused for a disabled plugin nor
        // cancelled when stop disables it, as Bukkit's scheduler does; a delay or period below 1
        // becomes 1.
        Task task = new Task(runnable, currentTick + Math.max(1, delay), Math.max(1, period));
        tasks.add(task);
        return task;
    }

    /** One server tick: runs each task that is due. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.nextTick > currentTick) {
                continue;
            }
            task.nextTick += task.period;
            try {
                task.runnable.run();
            } catch (Throwable e) {
                Logger.getLogger("Server").log(Level.WARNING, "A task generated an exception", e);
            }
        }
        tasks.removeIf(Task::isCancelled);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    // ── Commands ──────────────────────────────────────────────────────────────

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Runs a command line (a leading / is optional) as the sender, or answers that it is unknown. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        print(sender.getName() + " issued server command: /" + commandLine.replaceFirst("^/", ""));
        String[] words = commandLine.replaceFirst("^/", "").split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions for the last word of a partial command line. */
    public List<String> tabComplete(CommandSender sender, String partialLine) {
        String[] words = partialLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        return command == null || words.length < 2 ? List.of()
                : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // ── World, players and pearls ─────────────────────────────────────────────

    public StandInWorld getWorld() {
        return world;
    }

    @Override
    public List<World> getWorlds() {
        return List.of(world);
    }

    /** A player joins "world" at 0 64 0 holding the permissions. */
    public StandInPlayer join(String name, String... permissions) {
        // No join event is called here, nor a quit event in quit, unlike a real server.
        StandInPlayer player = new StandInPlayer(this, name, new Location(world, 0, 64, 0), Set.of(permissions));
        players.put(name.toLowerCase(), player);
        print(name + " joined the game");
        return player;
    }

    public void quit(String name) {
        StandInPlayer player = players.remove(name.toLowerCase());
        player.online = false;
        world.remove(player);
        print(name + " left the game");
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public StandInPlayer getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    /** The player throws a pearl that comes to rest at the location; a cancelled launch leaves no pearl. */
    public StandInPearl throwPearl(Player shooter, Location rest) {
        StandInPearl pearl = new StandInPearl(shooter, rest);
        ProjectileLaunchEvent event = new ProjectileLaunchEvent(pearl);
        callEvent(event);
        if (event.isCancelled()) {
            pearl.remove();
        }
        return pearl;
    }

    /** The pearl hits something and is gone. */
    public void land(StandInPearl pearl) {
        // Nothing teleports the shooter, which a real ender pearl does on landing.
        callEvent(new ProjectileHitEvent(pearl));
        pearl.remove();
    }
}
