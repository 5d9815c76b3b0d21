/*
 * Room table of titled, time-bounded entries per channel; lastUpdated defaults to the construction
 * instant in epoch milliseconds.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlin.time.Clock

/**
 * The unique channelId+startTime index forbids two rows for one channel starting at the same
 * instant.
 */
@Entity(
    indices = [
        Index(value = ["channelId", "startTime"], unique = true),
        Index(value = ["streamId"]),
        Index(value = ["startTime"])
    ]
)
data class EpgEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val streamId: Int,
    val channelId: String,
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val description: String? = null,
    val lastUpdated: Long = Clock.System.now().toEpochMilliseconds()
)
