/*
 * Holds per-stream live-channel preferences, namely pin state and sort position.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.time.Clock

/**
 * updatedAt is set only at construction, so copy() keeps the old timestamp unless one is passed.
 */
@Entity
data class LiveChannelPrefEntity(
    @PrimaryKey val streamId: Int,
    val isPinned: Boolean = false,
    val sortOrder: Int = 0,
    val updatedAt: Long = Clock.System.now().toEpochMilliseconds()
)
