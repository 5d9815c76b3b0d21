/*
 * Serializable request naming a device and stream; the series flag defaults to false, and the
 * episode and position default to null.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayOnTvRequest(
    val device_id: String,
    val stream_id: Int,
    val is_live: Boolean,
    val is_series: Boolean = false,
    val episode_id: Int? = null,
    val position_ms: Long? = null,
)
