/*
 * Holds one decoded page of sports events along with its day, time zone, filters and paging
 * counts.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when any key is absent from the JSON.
 */
@Serializable
data class SportsEventsDto(
    val day: String = "",
    val tz: String = "",
    val sport: String? = null,
    val league: String? = null,
    @SerialName("profile_id")
    val profileId: Int? = null,
    val mirror: String = "",
    @SerialName("mirror_error")
    val mirrorError: String? = null,
    val total: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0,
    val events: List<SportsEventDto> = emptyList(),
)
