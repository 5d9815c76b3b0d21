/*
 * Builds stored series detail from the remote source and records playback history. A successful
 * series fetch becomes a list of season entities, each paired with its episode entities, plus one
 * detail entity. All of these are written to the local source in one bundle call, and then a
 * trailer request runs. Finishing a stream first decides whether playback counts as complete and
 * then writes the history entry. A plain history insert skips that decision.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.SeasonEntity
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderStream
import com.zalledor.viplayer.data.remote.model.SeasonsItem
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.util.Result

class ChannelRepositoryImpl(
    private val remoteSource: RemoteDataSource,
    private val localSource: LocalDataSource,
    private val endpoints: ProviderEndpoints,
) : ChannelRepository {

    private suspend fun requestSerieDetail(
        id: Int,
        user: UserEntity,
        channelEntity: ChannelEntity,
    ) {
        val fetchResult = remoteSource.getSerieDetail(id)
        // Any non-success result leaves local storage untouched and skips the trailer request.
        if (fetchResult is Result.Success) {
            val serie = fetchResult.data

            val realSeasons = serie.seasons.orEmpty().filterNotNull()
            // In the fallback, keys are turned into Int before sorting, so "10" sorts after "2"
            // and non-numeric keys are dropped. A returned season without a number is keyed as -1.
            val seasonEntries: List<Pair<SeasonsItem?, Int>> = if (realSeasons.isNotEmpty()) {
                realSeasons.map { season -> season to (season.seasonNumber ?: -1) }
            } else {
                // No season metadata returned: fall back to the season keys used by the episodes map.
                serie.episodes?.keys
                    .orEmpty()
                    .mapNotNull { it.toIntOrNull() }
                    .sorted()
                    .map { num -> null to num }
            }

            // Episodes are looked up by the season number as a string key, and a missing entry
            // gives an empty list. A season with no id and number 3 gets id -100003, and its
            // episodes carry that same id so they link to it.
            val seasons = seasonEntries.map { (season, seasonNumber) ->
                // Seasons without an id get a negative one derived from their number.
                val seasonId = season?.id ?: (-100000 - seasonNumber)

                // Episode duration is whole minutes from seconds: durationSecs 2750 gives 45, and
                // it falls back to -1 when absent. Stream URLs use the container extension of the
                // channelEntity parameter, before the local name below shadows it.
                Pair(
                    SeasonEntity(
                        id = seasonId,
                        userId = user.id,
                        channelId = id,
                        name = season?.name ?: "Sezon $seasonNumber",
                        seasonNumber = seasonNumber,
                        cover = season?.cover.orEmpty(),
                        coverBig = season?.coverBig.orEmpty(),
                        overview = season?.overview.orEmpty(),
                    ),

                    serie.episodes?.get(seasonNumber.toString())?.map { episode ->
                        EpisodeEntity(
                            episode.id ?: -1,
                            user.id,
                            episode.episodeNum ?: -1,
                            episode.title ?: "",
                            episode.info?.plot ?: "",
                            episode.info?.movieImage ?: "",
                            episode.info?.durationSecs?.let { it / 60 } ?: -1,
                            seasonId,
                            endpoints.streamUrl(
                                user,
                                ProviderStream.SERIES,
                                episode.getStream(channelEntity.container_extension),
                            ),
                            seasonNumber,
                        )

                    } ?: emptyList(),

                    )
            }

            // A missing rating is stored as the string "-1.0", and a missing category id as -1.
            val channelEntity = ChannelDetailEntity(
                id,
                serie.info?.tmdbId.orEmpty(),
                user.id,
                serie.info?.categoryId?.toInt() ?: -1,
                serie.info?.name.orEmpty(),
                serie.info?.cover.orEmpty(),
                serie.info?.backdropPath.orEmpty().filterNotNull(),
                serie.info?.rating ?: "-1.0",
                cast = serie.info?.cast.orEmpty(),
                director = serie.info?.director.orEmpty(),
                genre = serie.info?.genre.orEmpty(),
                plot = serie.info?.plot.orEmpty(),
                releaseDate = serie.info?.releaseDate.orEmpty(),
                trailer = serie.info?.youtubeTrailer.orEmpty(),
                episodeRunTime = serie.info?.episodeRunTime.orEmpty(),
                streamType = "",
            )

            // Seasons and detail are written together only after every entity has been built.
            localSource.insertSerieDetailBundle(channelEntity, seasons)
            requestTrailer(id, serie.info?.tmdbId, serie.info?.youtubeTrailer, "tv")
        }
    }

    /**
     * No completion flag is passed here, unlike finishStream.
     */
    override suspend fun insertHistory(detailModel: DetailModel, current: Long) {
        insertHistoryEntry(detailModel, current)
    }

    override suspend fun finishStream(detailModel: DetailModel, current: Long) {
        // For an episode lasting 45 minutes, the total is 2,700,000 ms. Without a current episode,
        // or for a non-series model, the model's own duration is used.
        val totalTimeMs = detailModel.let {
            // Episode durations are stored in minutes.
            if (it is SerieDetailModel) it.currentEpisode?.let { episode ->
                episode.duration * 60000L
            } ?: it.duration else it.duration
        }
        // The clamped position is used only for these calculations; the history entry receives the
        // original current value.
        val safeCurrentMs = current.coerceAtLeast(0L)
        val remainingTimeMs = totalTimeMs - safeCurrentMs
        val progress = if (totalTimeMs > 0L) {
            safeCurrentMs.toDouble() / totalTimeMs.toDouble()
        } else {
            0.0
        }
        // With a total of 2,700,000 ms, a position of 2,550,000 leaves 150,000 ms at about 0.94
        // progress, so it is complete. A position of 2,500,000 leaves 200,000 ms, so it is not.
        val isComplete = when {
            // A zero or unknown total never counts as complete.
            totalTimeMs <= 0L -> false
            safeCurrentMs >= totalTimeMs -> true
            remainingTimeMs < 3 * 60 * 1000L && progress > 0.9 -> true
            else -> false
        }

        insertHistoryEntry(detailModel, current, isComplete)
    }
}
