/*
 * Room relation view that joins a channel with its seasons and episodes, its movie detail and its
 * trailers, and derives playback state from them. Each derived value starts from latestHistory. It
 * then picks an episode when seasons exist, or falls back to movie detail or channel data. No
 * seasons means the row is handled as a single stream.
 */
package com.zalledor.viplayer.data.local.view

import androidx.room.Embedded
import androidx.room.Relation
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.MovieDetailEntity
import com.zalledor.viplayer.data.local.entity.SeasonEntity
import com.zalledor.viplayer.data.local.entity.TrailerEntity

public data class SerieWithSeasons(
    @Embedded val channelEntity: ChannelWithRelation,
    @Relation(
        entity = SeasonEntity::class,
        parentColumn = "streamId", entityColumn = "serieId"
    )
    val seasons: List<SeasonWithEpisodes>,
    @Relation(
        parentColumn = "streamId",
        entityColumn = "id"
    )
    val movieDetail: MovieDetailEntity?,
    @Relation(
        parentColumn = "streamId",
        entityColumn = "streamId"
    )
    val trailer: List<TrailerEntity>
) {

    /**
     * Keeps only history rows for the channel's own user, newest lastModified first, with ties
     * going to the higher id; null when there are none.
     */
    private fun latestHistory(): HistoryEntity? {
        val userId = channelEntity.channel.userId
        return channelEntity.history
            .filter { it.userId == userId }
            .sortedWith(compareByDescending<HistoryEntity> { it.lastModified }.thenByDescending { it.id })
            .firstOrNull()
    }

    val watchedDuration: Long?
        get() = latestHistory()?.currentDuration

    val duration: Long
        get() {
            val history = latestHistory()
            if (seasons.isNotEmpty()) {
                // Without history, the detail id is used to find the episode.
                val streamId = history?.streamId ?: channelEntity.detail?.id
                val episode = seasons.flatMap { it.episodes }.lastOrNull { it.id == streamId }
                val minutes = episode?.duration
                if (minutes != null && minutes > 0) {
                    // Episode durations are in minutes: 45 becomes 2,700,000 ms.
                    return minutes * 60_000L
                }
            }
            // Movie durations are in seconds: 5400 becomes 5,400,000 ms; this also covers series
            // whose matched episode has no positive duration.
            val movieSeconds = movieDetail?.durationSecs
            if (movieSeconds != null && movieSeconds > 0) {
                return movieSeconds * 1000L
            }
            // Zero means no duration is known.
            return 0L
        }

    fun getLink(): String {
        val history = latestHistory()
        if (seasons.isNotEmpty()) {
            val episodes = seasons.flatMap { it.episodes }
                .sortedBy { it.episodeNumber }.sortedBy { it.seasonNumber }
            val currentEpisode = episodes.lastOrNull { it.id == history?.streamId }
            // A finished episode continues with the next one, then the next season, then the start.
            if (history?.isComplete == true) {
                val nextEpisode = episodes.firstOrNull {
                    currentEpisode?.seasonNumber == it.seasonNumber && it.episodeNumber == currentEpisode?.episodeNumber?.plus(1)
                }
                if (nextEpisode != null) return nextEpisode.link.orEmpty()
                // Takes the lowest-numbered episode of the following season, given the sort above.
                val nextSeason = episodes.firstOrNull { currentEpisode?.seasonNumber?.plus(1) == it.seasonNumber }
                if (nextSeason != null) return nextSeason.link.orEmpty()
                val firstEpisode = episodes.firstOrNull()
                return firstEpisode?.link.orEmpty()
            } else {
                val rs = currentEpisode?.link
                if (rs != null) return rs
                val firstEpisode = episodes.firstOrNull()
                return firstEpisode?.link.orEmpty()
            }
        } else {
            val detailLink = channelEntity.detail?.link
            // A blank detail link falls through to the channel's direct source.
            if (!detailLink.isNullOrBlank()) return detailLink
        }
        // Reached only when there are no seasons; a null direct source yields an empty string.
        return channelEntity.channel.directSource ?: ""
    }

    fun getEpisode(): EpisodeEntity? {
        val history = latestHistory()
        val episodes = seasons.flatMap { it.episodes }
            .sortedBy { it.episodeNumber }.sortedBy { it.seasonNumber }
        // With no matching history, the first episode in season order is used.
        val currentEpisode = episodes.lastOrNull { it.id == history?.streamId } ?: episodes.firstOrNull()
        if (history?.isComplete == true) {
            val nextEpisode = episodes.firstOrNull {
                currentEpisode?.seasonNumber == it.seasonNumber && it.episodeNumber == currentEpisode?.episodeNumber?.plus(1)
            }
            if (nextEpisode != null) return nextEpisode
            val nextSeason = episodes.firstOrNull { currentEpisode?.seasonNumber?.plus(1) == it.seasonNumber }
            // After the last season is finished, the current episode is returned, whereas getLink
            // wraps back to the first episode.
            return nextSeason ?: currentEpisode
        }
        return currentEpisode
    }
}
