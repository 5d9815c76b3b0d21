/*
 * Carries the count of removed entries and the server time, defaulting to zero and empty when
 * absent.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WatchlistClearedResponse(
    val removed: Int = 0,
    @SerialName("server_time") val serverTime: String = ""
)
