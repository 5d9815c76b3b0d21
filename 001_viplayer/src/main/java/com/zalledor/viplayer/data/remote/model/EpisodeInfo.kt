/*
 * The info block of one episode in an Xtream get_series_info answer: its plot, still image and
 * length in seconds.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EpisodeInfo(
    val plot: String? = null,
    @SerialName("movie_image") val movieImage: String? = null,
    @SerialName("duration_secs") val durationSecs: Int? = null
)
