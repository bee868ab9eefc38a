// Stand-in for the Bukkit API (no Bukkit API is served here): a configuration in YAML, read and written through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return map.isEmpty() ? "" : new Yaml(options).dump(toMap(this));
    }

    @Override
    public void loadFromString(String contents) {
        map.clear();
        Object root = new Yaml().load(contents);
        // A top level that is not a map leaves the configuration empty without an error, where
        // Bukkit's throws InvalidConfigurationException.
        if (root instanceof Map<?, ?> values) {
            fill(this, values);
        }
    }

    private static Map<String, Object> toMap(MemorySection section) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key, null);
            result.put(key, value instanceof MemorySection child ? toMap(child) : value);
        }
        return result;
    }

    private static void fill(MemorySection section, Map<?, ?> values) {
        values.forEach((key, value) -> {
            if (value instanceof Map<?, ?> child) {
                MemorySection childSection = new MemorySection();
                fill(childSection, child);
                section.set(String.valueOf(key), childSection);
            } else {
                section.set(String.valueOf(key), value);
            }
        });
    }

    /** An empty configuration when the file is missing. */
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            // Any failure to open the file gives an empty configuration with no log line; Bukkit
            // stays silent only for a missing file and logs other errors.
            return loadConfiguration(Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    /** An empty configuration when the text cannot be read or is not YAML. */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try (reader) {
            StringWriter contents = new StringWriter();
            reader.transferTo(contents);
            config.loadFromString(contents.toString());
        } catch (IOException | RuntimeException e) {
            Logger.getLogger("Server").severe("Cannot load configuration: " + e);
        }
        return config;
    }
}
