/*
 * Holds the serializable body of a watch-history event: the playback position and duration for a
 * stream, plus optional series, episode and display details.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the camelCase properties to snake_case JSON keys. Fields with defaults can be
 * left out when building an event.
 */
@Serializable
data class WatchHistoryEventRequest(
    val kind: String,
    @SerialName("stream_id") val streamId: Int,
    @SerialName("series_id") val seriesId: Int? = null,
    val season: Int? = null,
    val episode: Int? = null,
    @SerialName("position_ms") val positionMs: Long,
    @SerialName("duration_ms") val durationMs: Long,
    val completed: Boolean,
    @SerialName("client_event_at") val clientEventAt: String,
    val restarted: Boolean = false,
    val title: String? = null,
    val poster: String? = null
)
