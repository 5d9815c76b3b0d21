/*
 * Serializable playback request naming a stream, whether it is live, and an optional series
 * episode and start position.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TvPlaybackCommand(
    val command_id: String,
    val stream_id: Int,
    val is_live: Boolean,
    val is_series: Boolean = false,
    val episode_id: Int? = null,
    val position_ms: Long? = null
)
