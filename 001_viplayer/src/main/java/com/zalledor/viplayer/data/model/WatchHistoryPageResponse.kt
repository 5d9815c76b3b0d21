/*
 * One serializable page of watch-history items plus an optional next_cursor; absent keys give an
 * empty list and a null cursor.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WatchHistoryPageResponse(
    val items: List<WatchHistoryItemDto> = emptyList(),
    @SerialName("next_cursor") val nextCursor: String? = null
)
