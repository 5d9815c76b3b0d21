/*
 * Holds a series' detail data and works out how long the current playback item runs, in
 * milliseconds. It takes episode minutes from the current episode first, then from the season
 * lists.
 */
package com.zalledor.viplayer.presentation.model

data class SerieDetailModel(
    val lastModified: String,
    val categoryId: Int,
    val seasons: List<SeasonModel>,
    val currentEpisode: EpisodeModel?,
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
    override val currentTime: Long
) : DetailModel
{
    // Zero means neither the current episode nor the streamId matched an episode with a positive
    // duration.
    override val duration: Long
        get() {
        // Flattening lets the id lookups ignore season boundaries, and lastOrNull means a later
        // duplicate id wins.
        val allEpisodes = seasons.flatMap { it.episodes }
        // Episode durations are in minutes; the first positive one found is used.
        val minutes = currentEpisode?.duration?.takeIf { it > 0 }
            ?: allEpisodes.lastOrNull { it.id == currentEpisode?.id }?.duration?.takeIf { it > 0 }
            ?: allEpisodes.lastOrNull { it.id == streamId }?.duration?.takeIf { it > 0 }
            ?: return 0L
        // Converts minutes to milliseconds; for example, 45 minutes gives 2,700,000.
        return minutes * 60000L
    }
}
