/*
 * Decodes a watchlist page (items plus a total count) from JSON, mapping snake_case keys onto
 * properties.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing JSON keys decode instead of failing.
 */
@Serializable
data class WatchlistPageResponse(
    @SerialName("profile_id") val profileId: Int = 0,
    val items: List<WatchlistItemDto> = emptyList(),
    val total: Int = 0,
    @SerialName("server_time") val serverTime: String = ""
)
