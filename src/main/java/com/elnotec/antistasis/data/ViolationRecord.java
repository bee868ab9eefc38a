/*
 * Immutable record of one penalty. Lombok generates the getters and a constructor taking every
 * field in declared order.
 */
package com.elnotec.antistasis.data;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 单次处罚记录。
 *
 * 保存玩家、原因、时间与所在位置。
 */
@Getter
@AllArgsConstructor
public class ViolationRecord {

    private final UUID playerUUID;
    private final String playerName;
    private final String reason;
    private final long timestamp;
    /**
     * Position is stored as a world name plus three coordinates, not as a Location.
     */
    private final String worldName;
    private final double x;
    private final double y;
    private final double z;
}
