/*
 * Maps a SerieWithSeasons record (channel entity, optional enriched detail, trailers, seasons with
 * episodes and watch progress) into presentation models for movie and series screens.
 * getMovieDetail accepts a possibly null record and falls back to sentinels for every field, while
 * getSerieDetail requires a record and builds a nested season and episode tree. Both prefer
 * non-blank detail values over raw channel values and derive a watched ratio from stored
 * durations. Per-episode watch state comes from getSerieDetailHistoryOf, called for each listed
 * episode and again for the next episode.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.presentation.model.SeasonModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel

/**
 * Holds no fields, so each result depends only on the argument passed and the history lookups made
 * while mapping.
 */
class ChannelRepositoryImpl : ChannelRepository {

    // Non-blank enriched detail values take precedence over the raw channel values.
    private fun getMovieDetail(detail: SerieWithSeasons?): MovieDetailModel {
        // Null both when the whole record is null and when it has no enriched movie detail, so
        // every field read from it needs its own fallback.
        val movieDetail = detail?.movieDetail

        // Absent numbers become -1, absent rating becomes "-1.0", and watchedRatio is -1.0 when no
        // watchedDuration is stored; otherwise, for example, 300 watched over a duration of 1200
        // gives 0.25. channelId prefers the channel's streamId and only then the detail id.
        return MovieDetailModel(
            originalName = movieDetail?.originalName ?: "",
            coverBig = movieDetail?.coverBig ?: "",
            releaseDate = detail?.channelEntity?.detail?.releaseDate?: "",
            youtubeTrailer = detail?.channelEntity?.detail?.youtubeTrailer?: "",
            episodeRunTime = detail?.channelEntity?.detail?.episodeRunTime?: "",
            age = movieDetail?.age?: "",
            mpaaRating = movieDetail?.mpaaRating?: "",
            ratingCountKinopoisk = movieDetail?.ratingCountKinopoisk?: -1,
            country = movieDetail?.country?: "",
            durationSecs = movieDetail?.durationSecs?: -1,
            duration = movieDetail?.duration?: "",
            trailerUrl = detail?.trailer?.firstOrNull()?.link?: "",
            name = detail?.channelEntity?.detail?.name?.takeIf { it.isNotBlank() } ?: detail?.channelEntity?.channel?.name ?: "",
            cover = detail?.channelEntity?.detail?.cover?.takeIf { it.isNotBlank() } ?: detail?.channelEntity?.channel?.streamIcon ?: "",
            backdropPaths = detail?.channelEntity?.detail?.backdropPath?: emptyList(),
            rating = detail?.channelEntity?.detail?.rating?: "-1.0",
            cast = detail?.channelEntity?.detail?.cast?: "",
            director = detail?.channelEntity?.detail?.director?: "",
            genre = detail?.channelEntity?.detail?.genre?: "",
            description = detail?.channelEntity?.detail?.description?: "",
            link = detail?.link?: "",
            channelId = detail?.channelEntity?.channel?.streamId ?: detail?.channelEntity?.detail?.id ?: -1,
            streamId = detail?.channelEntity?.channel?.streamId ?: -1,
            categoryId = detail?.channelEntity?.channel?.categoryId ?: -1,
            watchedRatio = if (detail?.watchedDuration != null) detail.watchedDuration.toDouble() / detail.duration else -1.0,
            watchedDuration = detail?.watchedDuration ?: 0L
            ,
        )
    }

    private fun getSerieDetail(detail: SerieWithSeasons): SerieDetailModel {
        // Get the entity and channel
        val channelEntity = detail.channelEntity
        // The channel is read without a null check here, unlike the detail entity below, whose
        // every field access goes through ?.
        val channel = channelEntity.channel
        val detailEntity = channelEntity.detail

        // Determine the base cover URL with fallback logic
        val baseCover = detailEntity?.cover?.takeIf { it.isNotBlank() }
            ?: channel.streamIcon
            ?: ""

        // channelId is always empty here. Seasons with no episodes are dropped before sorting by
        // season number, so seasons numbered 2 (empty), 3 and 1 come out as [1, 3]. Episodes
        // within a season are sorted by episode number. Description falls through three levels:
        // detail description, then channel description, then channel plot, skipping blank values.
        return SerieDetailModel(
            channelId = "",
            categoryId = channel.categoryId,
            trailer = detail.trailer?.firstOrNull()?.link ?: "",
            seasonsList = detail.seasons
                .filter { it.episodes.isNotEmpty() }
                .sortedBy { it.season.seasonNumber }
                .map { season ->
                SeasonModel(
                    id = season.season.id,
                    name = season.season.name,
                    cover = season.season.cover,
                    seasonNumber = season.season.seasonNumber,
                    episodesList = season.episodes
                        .sortedBy { it.episodeNumber }
                        .map { episode ->
                        val history = getSerieDetailHistoryOf(channel, detail, episode.id)
                        // With no history entry the episode counts as unwatched with 0 watched
                        // duration. A blank or missing episode cover is replaced by baseCover, so
                        // episodes show the series art.
                        EpisodeModel(
                            id = episode.id,
                            isWatched = history?.isComplete ?: false,
                            name = episode.name,
                            description = episode.overview,
                            episodeNumber = episode.episodeNumber,
                            cover = episode.cover?.takeIf { it.isNotBlank() } ?: baseCover,
                            link = episode.link,
                            duration = episode.duration,
                            watchedDuration = history?.currentDuration ?: 0
                        )
                    }
                )
            },
            nextEpisodeToBeWatched = if (detail.episode != null) {
                // Uses the same history lookup as the season list, so the next episode reports the
                // same watched state as its entry in seasonsList.
                val history = getSerieDetailHistoryOf(channel, detail, detail.episode!!.id)
                detail.episode?.let {
                // Mixes positional and named arguments, so the positional ones must stay in the
                // constructor's declared parameter order.
                EpisodeModel(
                    it.id,
                    it.name,
                    it.overview,
                    it.cover?.takeIf { it.isNotBlank() } ?: baseCover,
                    duration = it.duration,
                    it.episodeNumber,
                    isWatched = history?.isComplete ?: false,
                    link = it.link,
                    watchedDuration = history?.currentDuration ?: 0
                )
            } } else {
                // No next episode is offered when the record carries none.
                null
            },
            backdropPaths = detailEntity?.backdropPath?: emptyList(),
            name = detailEntity?.name?.takeIf { it.isNotBlank() } ?: channel.name ?: "",
            cover = detailEntity?.cover?.takeIf { it.isNotBlank() } ?: channel.streamIcon ?: "",
            rating = detailEntity?.rating?.takeIf { it.isNotBlank() }?: channel.rating?.takeIf {it.isNotBlank()}?:"-1.0",
            cast = detailEntity?.cast?.takeIf { it.isNotBlank() }?: channel.cast?: "",
            director = detailEntity?.director?.takeIf { it.isNotBlank() }?: channel.director?: "",
            genre = detailEntity?.genre?.takeIf { it.isNotBlank() }?: channel.genre?: "",
            description = detailEntity?.description?.takeIf { it.isNotBlank() }
                ?: channel.description?.takeIf { it.isNotBlank() }
                ?: channel.plot?:"",
            releaseDate = detailEntity?.releaseDate?: "",
            youtubeTrailer = detailEntity?.youtubeTrailer?: "",
            episodeRunTime = detailEntity?.episodeRunTime?: "",
            link = detail.link,
            streamId = channel.streamId,
            detailId = detailEntity?.id ?: channel.streamId,
            watchedRatio = if (detail.watchedDuration != null) detail.watchedDuration.toDouble() / detail.duration else -1.0,
            watchedDuration = detail.watchedDuration?.toLong() ?: 0
        )
    }

}
