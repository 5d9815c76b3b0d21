/*
 * Models one serialized watch-history progress reply from the server.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent ignored or rows keys decode as empty lists, while server_time and accepted must be
 * present.
 */
@Serializable
data class WatchHistoryProgressResponse(
    @SerialName("server_time") val serverTime: String,
    val accepted: Int,
    val ignored: List<WatchHistoryIgnoredDto> = emptyList(),
    val rows: List<WatchHistoryProgressRowDto> = emptyList(),
)
