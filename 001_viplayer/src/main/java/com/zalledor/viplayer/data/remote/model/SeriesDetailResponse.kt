/*
 * The answer of the Xtream get_series_info action: the season list, the series record in info
 * (the same shape as a get_series entry) and the episodes keyed by season number ("1", "2", ...).
 * Every part is optional; a missing season list is rebuilt by the caller from the episode keys.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class SeriesDetailResponse(
    val seasons: List<SeasonsItem?>? = null,
    val info: SeriesResponse? = null,
    val episodes: Map<String, List<EpisodesItem>>? = null
)
