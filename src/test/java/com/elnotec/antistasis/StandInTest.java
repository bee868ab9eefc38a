package com.elnotec.antistasis;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPearl;
import standin.StandInServer;

/**
 * Starts the stand-in server on a fresh folder, which loads this plugin from its plugin.yml.
 */
abstract class StandInTest {

    @TempDir
    File folder;
    StandInServer server;
    AntiStasis plugin;

    void start() throws Exception {
        server = new StandInServer(folder);
        plugin = (AntiStasis) server.loadPlugin(AntiStasis.class.getClassLoader());
    }

    /** Appends lines to a file of plugins/AntiStasis/. */
    File append(String name, String... lines) throws IOException {
        File file = new File(folder, "plugins/AntiStasis/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.asList(lines), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return file;
    }

    /** Writes config.yml with these lines under settings:, then reloads through /antistasis reload when running. */
    void settings(String... lines) throws IOException {
        new File(folder, "plugins/AntiStasis/config.yml").delete();
        append("config.yml", "settings:");
        append("config.yml", Arrays.stream(lines).map(line -> "  " + line).toArray(String[]::new));
        if (server != null) {
            command("antistasis reload");
        }
    }

    List<String> command(String line) {
        printed();
        server.dispatchCommand(server.getConsoleSender(), line);
        return printed();
    }

    /** Steve throws a pearl that rests at x 70 z, and a check runs. */
    StandInPearl throwAndCheck(double x, double z) {
        StandInPearl pearl = server.throwPearl(server.getPlayerExact("Steve"), new Location(server.getWorld(), x, 70, z));
        server.tick(10);
        return pearl;
    }

    /** The lines printed since the last call. */
    List<String> printed() {
        List<String> lines = new ArrayList<>(server.output);
        server.output.clear();
        return lines;
    }
}
