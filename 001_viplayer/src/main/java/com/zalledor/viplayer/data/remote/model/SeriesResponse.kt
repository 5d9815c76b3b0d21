/*
 * Holds one series entry decoded from JSON by kotlinx.serialization: an entry of the Xtream
 * get_series list, or the info block of get_series_info. Every property is nullable
 * with a null default, so a missing key decodes to null instead of failing, and @SerialName maps
 * snake_case keys onto the camelCase properties.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeriesResponse(
    @SerialName("youtube_trailer")val youtubeTrailer: String? = null,
    val releaseDate: String? = null,
    val director: String? = null,
    val num: Int? = null,
    val rating: String? = null,
    @SerialName("series_id") val seriesId: Int? = null,
    val cover: String? = null,
    @SerialName("backdrop_path") val backdropPath: List<String?>? = null,
    val cast: String? = null,
    @SerialName("category_id") val categoryId: String? = null,
    val plot: String? = null,
    val name: String? = null,
    val genre: String? = null,
    @SerialName("episode_run_time") val episodeRunTime: String? = null,
    @SerialName("last_modified") val lastModified: String? = null,
    @SerialName("rating_5based") val rating5based: Double? = null,
    @SerialName("container_extension") val containerExtension: String? = null,
    @SerialName("tmdb_id") val tmdbId: String? = null
)
