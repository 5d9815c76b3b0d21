/*
 * Fetches a channel's details from the remote source and caches them locally for the signed-in
 * user. requestDetail picks a path by channel type. The movie path turns one remote response into
 * a ChannelDetailEntity and a MovieDetailEntity, stores both, then calls requestTrailer.
 * requestTrailer writes a trailer link and its expiry time onto the stored channel detail row. A
 * failed remote call ends quietly, with nothing stored for that step.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.MovieDetailEntity
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderStream
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.util.Result
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * The opt-in is needed because Clock from kotlin.time is used to stamp the trailer expiry.
 */
@OptIn(ExperimentalTime::class)
class ChannelRepositoryImpl(
    private val remoteSource: RemoteDataSource,
    private val localSource: LocalDataSource,
    private val endpoints: ProviderEndpoints
) : ChannelRepository {

    // =========================
    // 🎯 DETAIL HANDLING
    // =========================

    private suspend fun requestDetail(channelEntity: ChannelEntity) {
        // With no current user nothing is fetched, since every stored row and the stream URI are
        // tied to that user.
        val user = localSource.getCurrentUser() ?: return

        // Type 2 takes the movie path and type 3 the series path. Any other type does nothing.
        when (channelEntity.type) {
            2 -> requestMovieDetail(channelEntity.streamId, user, channelEntity)
            3 -> requestSerieDetail(channelEntity.streamId, user, channelEntity)
        }
    }

    private suspend fun requestMovieDetail(
        streamId: Int,
        user: UserEntity,
        channelEntity: ChannelEntity
    ) {
        // Any result other than Success falls to the else branch, so no entity is inserted and no
        // trailer is requested.
        when (val result = remoteSource.getMovieDetail(streamId)) {

            is Result.Success -> {
                val data = result.data

                // Missing fields fall back to an empty string, or -1 for the category, so the
                // entity never holds nulls. Null entries are dropped from the backdrop list.
                val channelDetail = ChannelDetailEntity(
                    streamId = streamId,
                    tmdbId = data.info?.tmdbId ?: "",
                    userId = user.id,
                    categoryId = data.movieData?.categoryId?.toInt() ?: -1,
                    name = data.info?.name ?: "",
                    movieImage = data.info?.movieImage ?: "",
                    backdropPath = data.info?.backdropPath?.filterNotNull() ?: emptyList(),
                    rating = data.info?.rating ?: "",
                    cast = data.info?.cast ?: "",
                    director = data.info?.director ?: "",
                    genre = data.info?.genre ?: "",
                    plot = data.info?.plot ?: "",
                    releasedate = data.info?.releasedate ?: "",
                    youtubeTrailer = data.info?.youtubeTrailer ?: "",
                    episodeRunTime = data.info?.episodeRunTime ?: "",
                    uri = endpoints.streamUrl(user, ProviderStream.MOVIE, channelEntity.stream)
                )

                localSource.insertChannelDetail(channelDetail)

                // The name and image are read from the same info object as the channel detail
                // above, so the two rows agree for this streamId and user.
                val movieDetail = MovieDetailEntity(
                    streamId = streamId,
                    userId = user.id,
                    name = data.info?.name ?: "",
                    movieImage = data.info?.movieImage ?: "",
                    age = data.info?.age ?: "",
                    mpaaRating = data.info?.mpaaRating ?: "",
                    ratingCountKinopoisk = data.info?.ratingCountKinopoisk ?: -1,
                    country = data.info?.country ?: "",
                    durationSecs = data.info?.durationSecs ?: -1,
                    duration = data.info?.duration ?: ""
                )

                // Both inserts finish before the trailer request, so the detail row for this
                // streamId already exists when its trailer fields are updated.
                localSource.insertMovieDetail(movieDetail)

                // Trigger trailer
                requestTrailer(
                    streamId,
                    data.info?.tmdbId,
                    data.info?.youtubeTrailer,
                    "movie"
                )
            }

            else -> Unit
        }
    }

    private suspend fun requestTrailer(
        streamId: Int,
        tmdbId: String?,
        youtubeTrailer: String?,
        type: String
    ) {
        // A non-blank YouTube id is used first. Otherwise the lookup goes by tmdbId with the given
        // type, using an empty string if tmdbId is null.
        val result = if (!youtubeTrailer.isNullOrBlank()) {
            remoteSource.getTrailerByYoutubeId(youtubeTrailer)
        } else {
            remoteSource.getTrailerByImdbId(tmdbId ?: "", type)
        }

        // Only a successful lookup writes to the row. A failed one leaves the stored trailer
        // fields untouched.
        if (result is Result.Success) {
            val trailerLink = result.data.data.videoUrl

            // The expiry is absolute epoch milliseconds. For example, expiresInSeconds of 3600
            // gives now plus 3,600,000 ms.
            val expiresAt = Clock.System.now().toEpochMilliseconds() +
                    (result.data.data.expiresInSeconds * 1000L)

            localSource.updateChannelDetailTrailer(
                streamId = streamId,
                trailerLink = trailerLink,
                trailerLinkExpiresAt = expiresAt
            )
        }
    }
}
