/*
 * Holds one watchlist entry for kotlinx.serialization, mapping the snake_case keys to properties.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only kind and stream_id must be present when decoding; other fields have defaults.
 */
@Serializable
data class WatchlistItemDto(
    val kind: String,
    @SerialName("stream_id") val streamId: Long,
    val title: String? = null,
    val poster: String? = null,
    @SerialName("added_at") val addedAt: String = "",
)
