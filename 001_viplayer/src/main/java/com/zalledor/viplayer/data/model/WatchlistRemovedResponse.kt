/*
 * Decodes a watchlist removal reply, where absent keys default to false and an empty time.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WatchlistRemovedResponse(
    val removed: Boolean = false,
    @SerialName("server_time") val serverTime: String = ""
)
