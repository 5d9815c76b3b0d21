/*
 * Decodes a continue-watching reply; every field has a default, so absent keys still decode.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContinueWatchingResponse(
    val items: List<WatchHistoryItemDto> = emptyList(),
    @SerialName("server_time") val serverTime: String = ""
)
