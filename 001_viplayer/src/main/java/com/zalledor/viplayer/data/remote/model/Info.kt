/*
 * Holds one decoded JSON metadata object, mapping snake_case JSON keys to Kotlin properties
 * through @SerialName and matching the other keys by property name.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a missing key decodes to null instead of
 * failing. backdropPath may itself be null or hold null entries, and bitrate, durationSecs and
 * ratingCountKinopoisk are integers while rating and duration are strings.
 */
@Serializable
data class Info(
    @SerialName("youtube_trailer") val youtubeTrailer: String? = null,
    val country: String? = null,
    @SerialName("o_name") val oName: String? = null,
    @SerialName("movie_image") val movieImage: String? = null,
    val rating: String? = null,
    val description: String? = null,
    val bitrate: Int? = null,
    val releasedate: String? = null,
    @SerialName("backdrop_path") val backdropPath: List<String?>? = null,
    val duration: String? = null,
    val cast: String? = null,
    val plot: String? = null,
    val genre: String? = null,
    @SerialName("mpaa_rating") val mpaaRating: String? = null,
    @SerialName("tmdb_url") val tmdbUrl: String? = null,
    @SerialName("tmdb_id") val tmdbId: String? = null,
    val director: String? = null,
    @SerialName("duration_secs") val durationSecs: Int? = null,
    val actors: String? = null,
    val name: String? = null,
    @SerialName("episode_run_time") val episodeRunTime: String? = null,
    @SerialName("rating_count_kinopoisk") val ratingCountKinopoisk: Int? = null,
    @SerialName("cover_big") val coverBig: String? = null,
    val age: String? = null
)
