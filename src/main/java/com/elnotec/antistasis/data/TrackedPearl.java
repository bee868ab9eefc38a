/*
 * Holds one tracked entity's ID, its owner's ID and name, and its creation time. The last checked
 * location and time have setters, so callers can update them after each check.
 */
package com.elnotec.antistasis.data;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;

/**
 * ENDER_PEARL 实体追踪。
 *
 * 记录每颗珍珠的归属者、生成时间、最后位置。
 */
@Getter
public class TrackedPearl {

    private final UUID entityUUID;
    private final UUID ownerUUID;
    private final String ownerName;
    private final long spawnTime;

    @Setter
    private Location lastCheckLocation;

    @Setter
    private long lastCheckTime;

    public TrackedPearl(UUID entityUUID, UUID ownerUUID, String ownerName, Location location) {
        this.entityUUID = entityUUID;
        this.ownerUUID = ownerUUID;
        this.ownerName = ownerName;
        this.spawnTime = System.currentTimeMillis();
        // The Bukkit Location is cloned so that later changes to the caller's mutable Location do
        // not move the stored one.
        this.lastCheckLocation = location.clone();
        this.lastCheckTime = System.currentTimeMillis();
    }

    /** 返回珍珠自生成后存活的秒数 */
    public long getAliveSeconds() {
        // Integer division truncates, so 2999 ms alive gives 2 seconds.
        return (System.currentTimeMillis() - spawnTime) / 1000;
    }
}
