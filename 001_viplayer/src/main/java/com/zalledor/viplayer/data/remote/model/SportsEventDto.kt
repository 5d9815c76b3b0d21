/*
 * Describes one sports event as decoded from remote JSON by kotlinx.serialization, carrying its
 * league, teams, start-time strings, venue, featured flags and the lists of matched channels and
 * broadcasters.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except id has a default, so kotlinx.serialization treats it as optional and fills
 * in the default when its key is absent, while input without id fails to decode. SerialName maps
 * snake_case keys such as starts_at, whereas startAt, startAtLocal and endsAt are matched by their
 * property names.
 */
@Serializable
data class SportsEventDto(
    val id: Long,
    val source: String = "",
    val sport: String = "",
    @SerialName("sport_label") val sportLabel: String = "",
    val league: SportsLeagueDto = SportsLeagueDto(),
    val title: String = "",
    @SerialName("home_name") val homeName: String? = null,
    @SerialName("away_name") val awayName: String? = null,
    @SerialName("starts_at") val startsAt: String? = null,
    @SerialName("starts_at_local") val startsAtLocal: String? = null,
    @SerialName("starts_at_label") val startsAtLabel: String? = null,
    val startAt: String? = null,
    val startAtLocal: String? = null,
    val endsAt: String? = null,
    val timezone: String? = null,
    val day: String = "",
    val status: String = "",
    val state: String = "",
    @SerialName("event_type") val eventType: String = "",
    val stadium: String? = null,
    val city: String? = null,
    val artwork: String? = null,
    @SerialName("importance_score") val importanceScore: Int = 0,
    @SerialName("is_featured") val isFeatured: Boolean = false,
    @SerialName("is_featured_override") val isFeaturedOverride: Boolean? = null,
    @SerialName("broadcaster_count") val broadcasterCount: Int = 0,
    @SerialName("matched_count") val matchedCount: Int = 0,
    @SerialName("matched_channels") val matchedChannels: List<SportsChannelDto> = emptyList(),
    val broadcasters: List<SportsBroadcasterDto> = emptyList(),
    val playable: Boolean = false,
)
