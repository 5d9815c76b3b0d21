/*
 * Holds a profile's movie and series IDs as separate lists plus the server time; missing JSON
 * fields fall back to zero or empty defaults.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WatchlistIdsResponse(
    @SerialName("profile_id") val profileId: Int = 0,
    val movie: List<Long> = emptyList(),
    val series: List<Long> = emptyList(),
    @SerialName("server_time") val serverTime: String = ""
)
