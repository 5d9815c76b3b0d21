/*
 * Stores one playback-position row per String id in the playback_history_v2 Room table; rows can
 * also be encoded with kotlinx.serialization.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * The String id is never generated, so callers must build and supply it.
 */
@Serializable
@Entity(tableName = "playback_history_v2")
data class HistoryEntity(
    @PrimaryKey val id: String,
    val streamId: Int,
    val userId: Int,
    val channelId: Int,
    val currentDuration: Long,
    val lastModified: Long,
    val isComplete: Boolean
)
