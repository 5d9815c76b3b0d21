/*
 * Describes one row of a Room table that holds pending watch-progress events, and it can also be
 * serialized with kotlinx.serialization. The clientEventAt index lets queries order or filter the
 * queue by event time without scanning every row.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Queued watch-progress event, indexed by the client-side event time.
 */
@Serializable
@Entity(
    tableName = "watch_progress_queue",
    indices = [Index(value = ["clientEventAt"])]
)
/**
 * A new row starts with attempts at zero and lastError null, and id alone is the primary key.
 */
data class WatchProgressQueueEntity(
    @PrimaryKey val id: String,
    val profileId: Int,
    val kind: String,
    val streamId: Int,
    val seriesId: Int? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val title: String? = null,
    val poster: String? = null,
    val positionMs: Long,
    val durationMs: Long = 0,
    val completed: Boolean = false,
    val clientEventAt: Long,
    val restarted: Boolean = false,
    val attempts: Int = 0,
    val lastError: String? = null
)
