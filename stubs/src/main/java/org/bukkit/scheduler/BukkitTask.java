// Stand-in for the Bukkit API (no Bukkit API is served here): a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();

    boolean isCancelled();
}
