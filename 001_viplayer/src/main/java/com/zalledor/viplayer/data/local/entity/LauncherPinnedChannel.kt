/*
 * Describes a channel pinned to the launcher, keyed by streamId so each stream is pinned at most
 * once.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.time.Clock

/**
 * pinnedAt takes the epoch milliseconds at construction, not when the row is written.
 */
@Entity
data class LauncherPinnedChannel(
    @PrimaryKey val streamId: Int,
    val name: String?,
    val streamIcon: String?,
    val isLiveChannel: Boolean,
    val isSeries: Boolean,
    val categoryName: String?,
    val pinnedAt: Long = Clock.System.now().toEpochMilliseconds()
)
