/*
 * Serializable record of an ignored watch-history entry; JSON key stream_id fills streamId, and
 * absent fields default to null, zero or empty.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WatchHistoryIgnoredDto(
    val kind: String? = null,
    @SerialName("stream_id") val streamId: Long = 0,
    val reason: String = ""
)
