/*
 * Models one row of a progress reply: all four fields are required, and the JSON key stream_id
 * maps to streamId.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WatchHistoryProgressRowDto(
    val kind: String,
    @SerialName("stream_id") val streamId: Long,
    val revision: Long,
    val completed: Boolean,
)
