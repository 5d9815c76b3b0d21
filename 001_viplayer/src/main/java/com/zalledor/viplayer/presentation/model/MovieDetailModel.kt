/*
 * Holds the details of one movie as an immutable value implementing DetailModel, combining its
 * shared display and playback fields with movie-only metadata whose defaults let callers leave
 * those fields out.
 */
package com.zalledor.viplayer.presentation.model

data class MovieDetailModel(
    val originalName: String = "",
    val coverBig: String = "",
    val age: String = "",
    val mpaaRating: String = "",
    val ratingCountKinopoisk: Int = 0,
    val country: String = "",
    val durationSecs: Int = 0,
    val durationString: String = "",
    val trailerLink: String = "",

    override val name: String,
    override val cover: String,
    override val backdropPath: List<String>,
    override val rating: String,
    override val cast: String,
    override val director: String,
    override val genre: String,
    override val description: String,
    override val releaseDate: String,
    override val youtubeTrailer: String,
    override val episodeRunTime: String,

    override val channelId: Int,
    override val streamId: Int,
    override val link: String,
    override val progress: Double,
    override val currentTime: Long,

    val categoryId: Int = 0
) : DetailModel {
    /**
     * Converts whole seconds to milliseconds in Long arithmetic, so 5400 seconds gives 5400000 and
     * large values do not overflow Int.
     */
    override val duration: Long get() = durationSecs * 1000L

}
