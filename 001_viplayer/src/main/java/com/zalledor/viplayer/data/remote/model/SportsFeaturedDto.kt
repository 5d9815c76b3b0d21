package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Featured sports events response.
 *
 * Every field has a default, so a payload that leaves out any key still
 * decodes. `events` defaults to empty so an empty day still returns a valid
 * object.
 */
@Serializable
data class SportsFeaturedDto(
    val day: String = "",
    val tz: String = "",
    @SerialName("window_start_utc") val windowStartUtc: String? = null,
    @SerialName("window_end_utc") val windowEndUtc: String? = null,
    @SerialName("generated_at") val generatedAt: String? = null,
    @SerialName("featured_score") val featuredScore: Int = 0,
    @SerialName("min_matched_broadcasters") val minMatchedBroadcasters: Int = 1,
    @SerialName("profile_id") val profileId: Int? = null,
    val mirror: String = "",
    @SerialName("mirror_error") val mirrorError: String? = null,
    @SerialName("empty_reason") val emptyReason: String? = null,
    val total: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0,
    val events: List<SportsEventDto> = emptyList(),
)
