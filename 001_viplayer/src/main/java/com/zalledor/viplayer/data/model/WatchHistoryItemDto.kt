package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One watch-history entry. */
@Serializable
data class WatchHistoryItemDto(
    val kind: String,
    @SerialName("stream_id") val streamId: Long,
    @SerialName("series_id") val seriesId: Long? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val title: String? = null,
    @SerialName("series_title") val seriesTitle: String? = null,
    val poster: String? = null,
    @SerialName("position_ms") val positionMs: Long = 0L,
    @SerialName("duration_ms") val durationMs: Long = 0L,
    val progress: Double = 0.0,
    val completed: Boolean = false,
    @SerialName("last_watched_at") val lastWatchedAt: String = "",
    val revision: Long = 0L,
)
