/*
 * Keeps every recorded violation in an in-memory list that is mirrored to violations.yml in the
 * plugin data folder, one pipe-separated string per record. The constructor loads the file. Each
 * addViolation call appends a record, rewrites the whole file, then counts that player's records
 * by UUID and hands the count to the punishment manager. Queries return new lists, so callers
 * cannot alter the stored history.
 */
package com.elnotec.antistasis.manager;

import com.elnotec.antistasis.AntiStasis;
import com.elnotec.antistasis.data.ViolationRecord;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Manages persistent violation history in violations.yml.
 */
public class HistoryManager {

    private final AntiStasis plugin;
    private final List<ViolationRecord> violations = new ArrayList<>();
    private File violationsFile;

    public HistoryManager(AntiStasis plugin) {
        this.plugin = plugin;
        this.violationsFile = new File(plugin.getDataFolder(), "violations.yml");
        load();
    }

    private void load() {
        if (!violationsFile.exists()) return;
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(violationsFile);
        List<String> raw = cfg.getStringList("violations");
        for (String line : raw) {
            // Format: UUID|name|reason|timestamp|world|x|y|z
            String[] parts = line.split("\\|", 8);
            // The split limit of 8 caps the array at eight parts, so lines with fewer fields are
            // skipped here, while any extra pipes end up in the z field and fail number parsing
            // below.
            if (parts.length < 8) continue;
            // Any bad UUID, timestamp or coordinate drops just that line, not the rest of the
            // file.
            try {
                UUID uuid = UUID.fromString(parts[0]);
                ViolationRecord record = new ViolationRecord(
                        uuid, parts[1], parts[2],
                        Long.parseLong(parts[3]),
                        parts[4],
                        Double.parseDouble(parts[5]),
                        Double.parseDouble(parts[6]),
                        Double.parseDouble(parts[7])
                );
                violations.add(record);
            } catch (Exception ignored) {}
        }
    }

    private void save() {
        FileConfiguration cfg = new YamlConfiguration();
        List<String> raw = new ArrayList<>();
        for (ViolationRecord v : violations) {
            // Fields are written in the order load expects: UUID, name, reason, timestamp, world,
            // x, y, z.
            raw.add(v.getPlayerUUID() + "|" + v.getPlayerName() + "|" + v.getReason()
                    + "|" + v.getTimestamp() + "|" + v.getWorldName()
                    + "|" + v.getX() + "|" + v.getY() + "|" + v.getZ());
        }
        cfg.set("violations", raw);
        try {
            cfg.save(violationsFile);
        } catch (IOException e) {
            // A failed write is only logged; the record stays in memory and is written out with
            // the whole list on the next successful save.
            plugin.getLogger().warning("Could not save violations.yml: " + e.getMessage());
        }
    }

    public void addViolation(UUID uuid, String name, String reason, Location loc) {
        ViolationRecord record = new ViolationRecord(
                uuid, name, reason,
                System.currentTimeMillis(),
                loc.getWorld().getName(),
                loc.getX(), loc.getY(), loc.getZ()
        );
        violations.add(record);
        save();

        // Trigger punishments after this violation
        int count = getViolationCount(uuid);
        // The count includes the record just added, so a player's first violation passes 1;
        // counting is by UUID, but the punishment is looked up by name.
        plugin.getPunishmentManager().processPunishment(name, count);
    }

    public int getViolationCount(UUID uuid) {
        int count = 0;
        for (ViolationRecord v : violations) {
            if (v.getPlayerUUID().equals(uuid)) count++;
        }
        return count;
    }

    public List<ViolationRecord> getAll() {
        return new ArrayList<>(violations);
    }

    public List<ViolationRecord> getByPlayer(String name) {
        List<ViolationRecord> result = new ArrayList<>();
        for (ViolationRecord v : violations) {
            // Matches the stored name ignoring case, unlike getViolationCount, which matches by
            // UUID.
            if (v.getPlayerName().equalsIgnoreCase(name)) result.add(v);
        }
        return result;
    }

    public String formatTimestamp(long millis) {
        // Creates a fresh formatter on each call and formats in the JVM's default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return fmt.format(new Date(millis));
    }
}
