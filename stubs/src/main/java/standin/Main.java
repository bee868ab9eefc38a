// Stand-in for a Minecraft server (none is served here): its console start. The server runs in the folder given (default .), enables
// the jars in its plugins/ folder, ticks 20 times a second and reads standard input a line at a time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public final class Main {
    private final StandInServer server;
    private final List<StandInPearl> pearls = new ArrayList<>();

    private Main(StandInServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        Main main = new Main(new StandInServer(new File(args.length > 0 ? args[0] : ".")));
        // One thread runs the ticks and the console lines, as a server's main thread does.
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.submit(() -> {
            main.server.loadPlugins();
            return null;
        }).get();
        thread.scheduleAtFixedRate(main.server::tick, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            String consoleLine = line;
            thread.submit(() -> main.handle(consoleLine)).get();
        }
        thread.submit(main.server::stop).get();
        System.exit(0);
    }

    private void handle(String line) {
        String[] words = line.strip().split(" +");
        try {
            // Only lines that start with another word go to the command map; a real server console
            // passes every line there, while join, quit, throw, move, land, block, load, unload,
            // as and tab drive the world here.
            switch (words[0]) {
                case "" -> { }
                case "join" -> server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
                case "quit" -> server.quit(words[1]);
                case "throw" -> {
                    pearls.add(server.throwPearl(server.getPlayerExact(words[1]), location(words)));
                    server.print("pearl " + pearls.size());
                }
                case "move" -> pearls.get(Integer.parseInt(words[1]) - 1).setLocation(location(words));
                case "land" -> server.land(pearls.get(Integer.parseInt(words[1]) - 1));
                case "block" -> server.getWorld().setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3]), Material.valueOf(words[4].toUpperCase()));
                case "load", "unload" -> server.getWorld().setChunkLoaded(Integer.parseInt(words[1]),
                        Integer.parseInt(words[2]), words[0].equals("load"));
                case "as" -> server.dispatchCommand(server.getPlayerExact(words[1]), line.strip().split(" +", 3)[2]);
                case "tab" -> {
                    CommandSender sender = words[1].equals("console") ? server.getConsoleSender()
                            : server.getPlayerExact(words[1]);
                    server.print(server.tabComplete(sender, line.stripLeading().split(" +", 3)[2]).toString());
                }
                default -> server.dispatchCommand(server.getConsoleSender(), line.strip());
            }
        } catch (RuntimeException e) {
            server.print("Cannot run \"" + line + "\": " + e);
        }
    }

    /** The location in "world" that words 2 to 4 give. */
    private Location location(String[] words) {
        return new Location(server.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                Double.parseDouble(words[4]));
    }
}
