/*
 * Adapts a remote source and a local source to the channel repository contract, mostly by passing
 * calls straight through. Live, VOD and series lists come from the remote source as Result values,
 * and callers store them through the insert methods, which tag each list with a type code: 1 for
 * live, 2 for VOD, 3 for series. The guide methods combine local channel rows, pinned-channel
 * preferences and EPG rows into presentation models. The companion's scope, mutex and in-flight
 * map belong to the class, so every instance shares them.
 */
package com.zalledor.viplayer.data.repository

import androidx.paging.PagingData
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.LiveChannelPrefEntity
import com.zalledor.viplayer.data.local.entity.MovieDetailEntity
import com.zalledor.viplayer.data.local.entity.SeasonEntity
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.view.ChannelWithRelation
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderStream
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.SeasonsItem
import com.zalledor.viplayer.data.remote.model.SeriesResponse
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.EpgProgram
import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.presentation.model.GuideChannelModel
import com.zalledor.viplayer.presentation.model.GuideProgramModel
import com.zalledor.viplayer.presentation.model.LiveDetailModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.presentation.model.SeasonModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.shared.ioDispatcher
import com.zalledor.viplayer.util.Result
import kotlin.math.abs
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ChannelRepositoryImpl(
    private val remoteSource: RemoteDataSource,
    private val localSource: LocalDataSource,
    // Provider URL construction; defaults to the direct provider endpoints.
    private val endpoints: ProviderEndpoints = DirectProviderEndpoints,
) : ChannelRepository {

    // Shared scope for detail-fetch coroutines and the guard that tracks
    // which detail fetches are currently in flight, keyed per request.
    private companion object {
        /**
         * SupervisorJob keeps one failed child coroutine from cancelling the others launched in
         * this scope.
         */
        private val detailRequestScope =
            CoroutineScope(SupervisorJob() + ioDispatcher)
        private val inFlightDetailsMutex = Mutex()
        /**
         * A plain mutable map is not thread-safe, so every read and write should hold
         * inFlightDetailsMutex.
         */
        private val inFlightDetails =
            mutableMapOf<Pair<Int, Int>, Deferred<Unit>>()

        // How many recent history rows are scanned for the learned window.
        @Deprecated("Unused")
        const val LEARNED_WINDOW_HISTORY_SCAN = 20
    }

    /**
     * Returns the remote Result as is, with no caching, so nothing reaches the local store until
     * insertLiveChannel is called with the list.
     */
    override suspend fun getLiveChannel(): Result<List<ChannelResponse>> {
        return remoteSource.getLiveChannel()
    }

    override suspend fun getVodChannel(): Result<List<ChannelResponse>> {
        return remoteSource.getVodChannel()
    }

    override suspend fun getSeriesChannel(): Result<List<SeriesResponse>> {
        return remoteSource.getSeriesChannel()
    }

    override suspend fun insertLiveChannel(list: List<ChannelResponse>) {
        // Type code 1 marks live channels, and getGuideChannels queries with the same code to list
        // only live channels.
        localSource.insertChannel(list, 1)
    }

    override suspend fun insertVodChannel(list: List<ChannelResponse>) {
        // Type code 2 stores these rows apart from live channels even though both use
        // ChannelResponse.
        localSource.insertChannel(list, 2)
    }

    override suspend fun insertSeriesChannel(list: List<SeriesResponse>) {
        // Series use their own insert path because SeriesResponse differs from ChannelResponse,
        // and they are tagged with type code 3.
        localSource.insertSeriesChannel(list, 3)
    }

    override suspend fun getCategoryChannelCount(categoryId: String): Int {
        return localSource.getCategoryChannelCount(categoryId) ?: 0
    }

    override suspend fun getChannelByCategory(
        categoryId: Int
    ): Flow<List<ChannelWithRelation>> {
        return localSource.getChannelByCategory(categoryId)
    }

    override suspend fun getChannelById(id: Int, categoryId: Int): Flow<ChannelWithRelation> {
        return localSource.getChannelById(id, categoryId)
    }

    override suspend fun getChannelByIds(
        list: ArrayList<Int>
    ): Flow<List<ChannelWithRelation>> {
        return localSource.getChannelByIds(list)
    }

    override suspend fun getFavoriteChannel(): Flow<List<ChannelScreenModel>> {
        // Maps the stored channel rows to screen models in the data layer.
        return FavoriteChannelFlow(localSource.getFavoriteChannel())
    }

    override suspend fun isFavoriteChannel(streamId: Int): Boolean {
        return localSource.isFavoriteChannel(streamId) == true
    }

    override suspend fun setFavoriteChannel(id: Int) {
        localSource.setFavoriteChannel(id)
    }

    override suspend fun setFavoriteChannel(id: Int, favorite: Boolean) {
        localSource.setFavoriteChannel(id, favorite)
    }

    override fun getFavoriteChannelsByType(type: Int): Flow<List<SerieWithSeasons>> {
        return localSource.getFavoriteChannelsByType(type)
    }

    override fun getRecentlyWatchedByType(type: Int): Flow<List<SerieWithSeasons>> {
        return localSource.getRecentlyWatchedByType(type)
    }

    override fun getLatestHistoryForChannelFlow(channelId: Int): Flow<HistoryEntity?> {
        return localSource.getLatestHistoryForChannelFlow(channelId)
    }

    override suspend fun getLatestHistoryForChannel(channelId: Int): HistoryEntity? {
        return localSource.getLatestHistoryForChannel(channelId)
    }

    override suspend fun getGuideChannels(categoryId: Int, limit: Int): List<GuideChannelModel> {
        // Reads every live-channel preference row once per call, so pin state is a snapshot taken
        // when the guide is built.
        val prefs = localSource.getLiveChannelPrefsSync()
        // A set makes each pinned check below constant time, and duplicate stream ids collapse
        // into one entry.
        val pinnedIds = prefs.filter { it.isPinned }.map { it.streamId }.toSet()
        // Type 1 limits the guide to live channels, limit is passed through unchanged, and a null
        // channel name becomes an empty string.
        return localSource.getChannelsForGuide(categoryId, 1, limit).map { c ->
            GuideChannelModel(
                streamId = c.channel.streamId,
                epgId = c.channel.epgChannelId,
                num = c.channel.num,
                name = c.channel.name.orEmpty(),
                isPinned = c.channel.streamId in pinnedIds
            )
        }
    }

    override suspend fun getGuidePrograms(
        epgChannelIds: List<String>,
        from: Long,
        to: Long
    ): Map<String, List<GuideProgramModel>> {
        // An empty id list returns an empty map at once, without calling the local source.
        if (epgChannelIds.isEmpty()) return emptyMap()
        // Channels with no programs in the range are missing from the result rather than mapped to
        // empty lists. For example, rows A@10, B@5 and A@3 give {A: [3, 10], B: [5]}, with each
        // list sorted by start time ascending.
        return localSource.getEpgForChannelsInRange(epgChannelIds, from, to)
            .groupBy { it.channelId }
            .mapValues { (_, list) ->
                list.sortedBy { it.startTime }.map {
                    GuideProgramModel(
                        title = it.title,
                        startTime = it.startTime,
                        endTime = it.endTime,
                        description = it.description
                    )
                }
            }
    }

    override suspend fun hasEpgData(): Boolean {
        // "EPG is ready" means current-window rows exist.
        return localSource.getCurrentEpgCount() > 0
    }

    /**
     * Unlike the snapshot in getGuideChannels, this Flow can emit again when pin state changes, so
     * a collector can refresh pins without rebuilding the guide.
     */
    override fun getPinnedChannelIds(): Flow<List<Int>> {
        return localSource.getPinnedChannelIds()
    }

    // Stores the pin state and order of live channels through the local data source. Both write
    // methods take the stream ids as currently shown and compute a new order. They then upsert one row
    // per id, with sortOrder set to its position. Stored pin flags are kept unless changed.
    override suspend fun setChannelPinned(visibleStreamIds: List<Int>, streamId: Int, pinned: Boolean) {
        val existingPrefs = localSource.getLiveChannelPrefsSync().associateBy { it.streamId }
        // An id not in the visible list is appended last, so visible [5,9] with id 7 writes
        // sortOrder 0, 1, 2 for 5, 9, 7.
        val ordered =
            if (streamId in visibleStreamIds) visibleStreamIds
            else visibleStreamIds + streamId

        ordered.forEachIndexed { index, id ->
            localSource.upsertLiveChannelPref(
                LiveChannelPrefEntity(
                    streamId = id,
                    isPinned = if (id == streamId) pinned else existingPrefs[id]?.isPinned ?: false,
                    sortOrder = index,
                ),
            )
        }
    }

    override suspend fun moveLiveChannel(visibleStreamIds: List<Int>, streamId: Int, delta: Int): Boolean {
        val currentIndex = visibleStreamIds.indexOf(streamId)
        // An unknown id or a zero delta writes nothing and returns false.
        if (currentIndex < 0 || delta == 0) return false
        val target = currentIndex + delta
        // Out-of-range moves are rejected, not clamped: index 0 with delta -1 gives target -1.
        if (target !in visibleStreamIds.indices) return false

        // Remove then insert, so moving 1 by +2 turns [1,2,3] into [2,3,1].
        val reordered = visibleStreamIds.toMutableList().apply {
            val removed = removeAt(currentIndex)
            add(target, removed)
        }

        val existingPrefs = localSource.getLiveChannelPrefsSync().associateBy { it.streamId }
        reordered.forEachIndexed { index, id ->
            localSource.upsertLiveChannelPref(
                LiveChannelPrefEntity(
                    streamId = id,
                    isPinned = existingPrefs[id]?.isPinned ?: false,
                    sortOrder = index,
                ),
            )
        }
        return true
    }

    override suspend fun cleanChannels() {
        localSource.cleanChannels()
    }

    // Checks the locally cached channel and decides whether to fetch its detail or its trailer again.
    // Detail takes priority, and the trailer is only checked when a detail already exists.
    // Loads the channel detail from the remote source when it is missing locally (or a series has no
    // episodes yet); otherwise refreshes the trailer once every cached trailer has expired.
    override suspend fun getChannelDetailFromRemoteIfNeeded(id: Int, type: Int?) {
        // A non-null type narrows the lookup to the id and type pair; a null type looks up by id
        // alone.
        val parentChannelEntity = if (type != null) {
            localSource.getChannelDetailByIdAndType(id, type)
        } else {
            localSource.getChannelDetailById(id)
        }
        val detail = parentChannelEntity?.channelEntity?.detail

        val isDetailNull = detail == null
        val isTypeSerie = parentChannelEntity?.channelEntity?.channel?.type == 3
        // all() returns true on an empty list, so a series with no seasons also triggers the
        // detail request.
        if (isDetailNull ||
            (isTypeSerie && parentChannelEntity?.seasons?.all { it.episodes.isEmpty() } == true)) {
            val channel = type?.let {
                localSource.getChannelByIdAndType(id, type)
            } ?: localSource.getChannelById(id)

            // If neither lookup finds a channel, the method returns without any request.
            requestDetailOnce(id, channel ?: return)
        } else if (parentChannelEntity != null) {
            // This guard stops none() from treating an empty trailer list as expired.
            if (parentChannelEntity.trailer.isEmpty()) return
            val isTrailerExpired =
                parentChannelEntity.trailer.none { it.validUntil > Clock.System.now().toEpochMilliseconds() }
            if (isTrailerExpired) {
                requestTrailer(parentChannelEntity.channelEntity.detail.id,
                    parentChannelEntity.channelEntity.detail.tmdbId,
                    parentChannelEntity.channelEntity.detail.youtubeTrailer,
                    when(parentChannelEntity.channelEntity.channel.type) {
                        // Channel type 2 maps to "movie", 3 to "tv", and any other type to an
                        // empty string.
                        2 -> "movie"
                        3 -> "tv"
                        else -> ""
                    })
            }
        }
    }

    // Builds detail models for the UI from channel rows that local storage returns together with their
    // seasons and EPG entries. Every lookup passes through mapChannelDetail, which picks a mapper by
    // channel type: 2 and 3 get their own mappers, and any other type is treated as live. Detail
    // requests are deduplicated through a companion-level map guarded by a mutex, so all repository
    // instances share the same in-flight work.

    // Runs at most one detail request per (id, type); concurrent callers await the same request.
    private suspend fun requestDetailOnce(id: Int, channel: ChannelEntity) {
        // A null type is stored as -1, so id 5 with no type becomes the key (5, -1).
        val key = id to (channel.type ?: -1)
        val request = inFlightDetailsMutex.withLock {
            // The lookup and the insert share one lock, so two callers cannot both start a
            // request. The finally block waits for that lock, so it runs only after the entry has
            // been stored and can always remove it.
            inFlightDetails[key] ?: detailRequestScope.async {
                try {
                    requestDetail(channel)
                } finally {
                    inFlightDetailsMutex.withLock { inFlightDetails.remove(key) }
                }
            }.also { inFlightDetails[key] = it }
        }
        // Every caller awaits the same Deferred, so a failure is rethrown to each of them.
        request.await()
    }

    override fun getChannelDetailById(id: Int, type: Int?): Flow<DetailModel> {
        // A non-null type narrows the query to that type, and a null type looks up by id alone.
        val detailFlow = type?.let {
            localSource.getChannelDetailByIdFlowAndType(id, type)
        } ?: run {
            localSource.getChannelDetailByIdFlow(id)
        }
        // Null rows are dropped, so a missing channel makes the flow emit nothing instead of
        // emitting null.
        return detailFlow.mapNotNull { detail ->
            detail?.let { mapChannelDetail(it) }
        }
    }

    override suspend fun mapChannelDetail(detail: SerieWithSeasons): DetailModel {
        return when (detail.channelEntity.channel.type) {
            2 -> getMovieDetail(detail)
            3 -> getSerieDetail(detail)
            else -> getLiveDetail(detail)
        }
    }

    override suspend fun getChannelDetailByIdSync(id: Int): DetailModel? {
        val detail = localSource.getChannelDetailById(id) ?: return null
        return mapChannelDetail(detail)
    }

    override fun getSerieFromEpisode(streamId: Int): Flow<SerieWithSeasons> {
        // The type is fixed at 3, the value mapChannelDetail routes to the series mapper.
        return localSource.getChannelDetailByIdFlowAndType(streamId, 3)
    }

    private suspend fun getLiveDetail(detail: SerieWithSeasons): DetailModel {
        val user = localSource.getCurrentUser()
        val channel = detail.channelEntity.channel
        // A non-blank direct source wins, while a null or blank one falls back to a URL built from
        // the current user and the channel's stream.
        val streamUrl = channel.directSource?.takeIf { it.isNotBlank() }
            ?: endpoints.streamUrl(user, ProviderStream.LIVE, channel.getStream())
        return LiveDetailModel(
            name = channel.name.orEmpty(),
            cover = detail.channelEntity.detail?.cover.orEmpty(),
            streamId = channel.streamId,
            channelId = channel.streamId,
            link = streamUrl,
            epgs = detail.channelEntity.epg
                .sortedBy { it.startTime }
                .map {
                    EpgProgram(
                        it.title,
                        it.startTime,
                        it.endTime,
                        it.description
                    )
                }
        )
    }

    // Maps a SerieWithSeasons record (channel entity, optional enriched detail, trailers, seasons with
    // episodes and watch progress) into presentation models for movie and series screens.
    // getMovieDetail accepts a possibly null record and falls back to sentinels for every field, while
    // getSerieDetail requires a record and builds a nested season and episode tree. Both prefer
    // non-blank detail values over raw channel values and derive a watched ratio from stored
    // durations. Per-episode watch state comes from getSerieDetailHistoryOf, called for each listed
    // episode and again for the next episode.
    // Non-blank enriched detail values take precedence over the raw channel values.
    private fun getMovieDetail(detail: SerieWithSeasons?): MovieDetailModel {
        // Null both when the whole record is null and when it has no enriched movie detail, so
        // every field read from it needs its own fallback.
        val movieDetail = detail?.movieDetail

        // Absent numbers become -1, absent rating becomes "-1.0", and progress (the watched ratio)
        // is -1.0 when no watchedDuration is stored; otherwise, for example, 300 watched over a duration of 1200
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
            durationString = movieDetail?.duration?: "",
            trailerLink = detail?.trailer?.firstOrNull()?.link?: "",
            name = detail?.channelEntity?.detail?.name?.takeIf { it.isNotBlank() } ?: detail?.channelEntity?.channel?.name ?: "",
            cover = detail?.channelEntity?.detail?.cover?.takeIf { it.isNotBlank() } ?: detail?.channelEntity?.channel?.streamIcon ?: "",
            backdropPath = detail?.channelEntity?.detail?.backdropPath?: emptyList(),
            rating = detail?.channelEntity?.detail?.rating?: "-1.0",
            cast = detail?.channelEntity?.detail?.cast?: "",
            director = detail?.channelEntity?.detail?.director?: "",
            genre = detail?.channelEntity?.detail?.genre?: "",
            description = detail?.channelEntity?.detail?.description?: "",
            link = detail?.getLink()?: "",
            channelId = detail?.channelEntity?.channel?.streamId ?: detail?.channelEntity?.detail?.id ?: -1,
            streamId = detail?.channelEntity?.channel?.streamId ?: -1,
            categoryId = detail?.channelEntity?.channel?.categoryId ?: -1,
            progress = detail?.watchedDuration?.let { w -> detail.duration.takeIf { it > 0 }?.let { w.toDouble() / it } } ?: -1.0,
            currentTime = detail?.watchedDuration ?: 0L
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

        // The stored rows keep no modification time, so lastModified is empty. Seasons with no episodes are dropped before sorting by
        // season number, so seasons numbered 2 (empty), 3 and 1 come out as [1, 3]. Episodes
        // within a season are sorted by episode number. Description falls through three levels:
        // detail description, then channel description, then channel plot, skipping blank values.
        return SerieDetailModel(
            lastModified = "",
            categoryId = channel.categoryId,
            trailerLink = detail.trailer?.firstOrNull()?.link ?: "",
            seasons = detail.seasons
                .filter { it.episodes.isNotEmpty() }
                .sortedBy { it.season.seasonNumber }
                .map { season ->
                SeasonModel(
                    id = season.season.id,
                    name = season.season.name,
                    cover = season.season.cover,
                    seasonNumber = season.season.seasonNumber,
                    episodes = season.episodes
                        .sortedBy { it.episodeNumber }
                        .map { episode ->
                        val history = detail.historyOf(channel, episode.id)
                        // With no history entry the episode counts as unwatched with 0 watched
                        // duration. A blank or missing episode cover is replaced by baseCover, so
                        // episodes show the series art.
                        EpisodeModel(
                            id = episode.id,
                            isCompleted = history?.isComplete ?: false,
                            title = episode.name,
                            description = episode.overview,
                            episodeNumber = episode.episodeNumber,
                            cover = episode.cover?.takeIf { it.isNotBlank() } ?: baseCover,
                            link = episode.link,
                            duration = episode.duration,
                            progress = history?.currentDuration ?: 0
                        )
                    }
                )
            },
            currentEpisode = detail.getEpisode()?.let {
                // Uses the same history lookup as the season list, so the next episode reports the
                // same watched state as its entry in seasons.
                val history = detail.historyOf(channel, it.id)
                // Mixes positional and named arguments, so the positional ones must stay in the
                // constructor's declared parameter order.
                EpisodeModel(
                    it.id,
                    it.name,
                    it.overview,
                    it.cover?.takeIf { it.isNotBlank() } ?: baseCover,
                    duration = it.duration,
                    it.episodeNumber,
                    isCompleted = history?.isComplete ?: false,
                    link = it.link,
                    progress = history?.currentDuration ?: 0
                )
                // No next episode is offered when the record carries none.
            },
            backdropPath = detailEntity?.backdropPath?: emptyList(),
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
            link = detail.getLink(),
            streamId = channel.streamId,
            channelId = detailEntity?.id ?: channel.streamId,
            progress = detail.watchedDuration?.let { w -> detail.duration.takeIf { it > 0 }?.let { w.toDouble() / it } } ?: -1.0,
            currentTime = detail.watchedDuration?.toLong() ?: 0
        )
    }

    // Fetches a channel's details from the remote source and caches them locally for the signed-in
    // user. requestDetail picks a path by channel type. The movie path turns one remote response into
    // a ChannelDetailEntity and a MovieDetailEntity, stores both, then calls requestTrailer.
    // requestTrailer writes a trailer link and its expiry time onto the stored channel detail row. A
    // failed remote call ends quietly, with nothing stored for that step.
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
                    id = streamId,
                    tmdbId = data.info?.tmdbId ?: "",
                    userId = user.id,
                    categoryId = data.movieData?.categoryId?.toInt() ?: -1,
                    name = data.info?.name ?: "",
                    cover = data.info?.movieImage ?: "",
                    backdropPath = data.info?.backdropPath?.filterNotNull() ?: emptyList(),
                    rating = data.info?.rating ?: "",
                    cast = data.info?.cast ?: "",
                    director = data.info?.director ?: "",
                    genre = data.info?.genre ?: "",
                    description = data.info?.plot ?: "",
                    releaseDate = data.info?.releasedate ?: "",
                    youtubeTrailer = data.info?.youtubeTrailer ?: "",
                    episodeRunTime = data.info?.episodeRunTime ?: "",
                    link = endpoints.streamUrl(user, ProviderStream.MOVIE, channelEntity.getStream())
                )

                localSource.insertChannelDetail(channelDetail)

                // The name and image are read from the same info object as the channel detail
                // above, so the two rows agree for this streamId and user.
                val movieDetail = MovieDetailEntity(
                    id = streamId,
                    userId = user.id,
                    originalName = data.info?.name ?: "",
                    coverBig = data.info?.movieImage ?: "",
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
                expireTime = expiresAt
            )
        }
    }

    // Builds stored series detail from the remote source and records playback history. A successful
    // series fetch becomes a list of season entities, each paired with its episode entities, plus one
    // detail entity. All of these are written to the local source in one bundle call, and then a
    // trailer request runs. Finishing a stream first decides whether playback counts as complete and
    // then writes the history entry. A plain history insert skips that decision.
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
                        serieId = id,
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
                description = serie.info?.plot.orEmpty(),
                releaseDate = serie.info?.releaseDate.orEmpty(),
                youtubeTrailer = serie.info?.youtubeTrailer.orEmpty(),
                episodeRunTime = serie.info?.episodeRunTime.orEmpty(),
                link = "",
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

    // Serves channel, EPG, series and watch-history data by combining a local and a remote data
    // source, with most methods passing straight through to one of them. Playback progress is written
    // to local history under one id per user and stream, and that same history, filtered to completed
    // entries, feeds the estimate of where an episode's credits begin. Series ids are resolved by
    // walking from episode to season to serie.
    /**
     * Builds the history id from the user id, or -1 when there is no current user, plus the stream
     * id, giving one id per user and stream.
     */
    private suspend fun insertHistoryEntry(
        detailModel: DetailModel,
        current: Long,
        isComplete: Boolean = false
    ) {
        // Negative playback positions are stored as 0.
        val safeCurrentMs = current.coerceAtLeast(0L)
        val user = localSource.getCurrentUser()
        // For a serie with a current episode, history is kept under that episode's id; otherwise
        // it falls back to the serie's streamId.
        val streamId = if (detailModel is SerieDetailModel) {
            detailModel.currentEpisode?.id ?: detailModel.streamId
        } else {
            detailModel.streamId
        }
        localSource.insertHistory(
            HistoryEntity(
                id = "${user?.id ?: -1}_$streamId",
                streamId = streamId,
                userId = user?.id ?: -1,
                channelId = detailModel.channelId,
                currentDuration = safeCurrentMs,
                lastModified = Clock.System.now().toEpochMilliseconds(),
                isComplete = isComplete
            )
        )
    }

    override suspend fun getChannelWithRelationByStreamId(streamId: Int) =
        localSource.getChannelWithRelationByStreamId(streamId)

    override suspend fun getLiveChannelsFromDb() =
        localSource.getChannelsByType(1).orEmpty()

    override suspend fun getEpgForChannel(streamId: Int) =
        remoteSource.getEpgForChannel(streamId)

    // ── Series helpers ────────────────────────────────────────────────────────

    override suspend fun getSeriesEpisode(streamId: Int): EpisodeEntity? =
        localSource.getEpisodeById(streamId)

    override suspend fun resolveSeriesChannelId(id: Int): Int? {
        // First check if this id is already a serie channel id
        val directChannel = localSource.getChannelDetailByIdAndType(id, 3)
        if (directChannel != null) return id

        // Otherwise, treat it as an episode streamId → walk up: episode → season → serie
        val episode = localSource.getEpisodeById(id) ?: return null
        val season = localSource.getSeasonById(episode.seasonId) ?: return null
        return season.serieId
    }


    /**
     * Returns the average watched fraction at completion over the five most recent history
     * entries, but only when the fractions agree.
     */
    override suspend fun getSmartCreditProgress(channelId: Int): Double? {
        val recent = localSource.getRecentHistoryForChannel(channelId, limit = 5)
            .filter { it.isComplete }

        // Fewer than two completed entries give no estimate.
        if (recent.size < 2) return null

        // Episode duration is stored in minutes; convert to milliseconds
        val normalizedDurations = recent.mapNotNull { h ->
            val episode = localSource.getEpisodeById(h.streamId)
            val totalMs = (episode?.duration?.toLong() ?: 0L) * 60_000L
            // Episodes with a missing or zero duration are dropped. A 42-minute episode is
            // 2,520,000 ms, so completing at 2,394,000 ms gives 0.95.
            if (totalMs > 0) {
                h.currentDuration.toDouble() / totalMs.toDouble()
            } else {
                null
            }
        }

        // Checked again because dropping entries can leave fewer than two.
        if (normalizedDurations.size < 2) return null

        val average = normalizedDurations.average()
        // Every fraction must lie within 0.03 of the mean. For 0.90 and 0.95 the mean is 0.925 and
        // both sit 0.025 away, so 0.925 is returned. For 0.88 and 0.95 they sit 0.035 away, so the
        // result is null.
        val isConsistent = normalizedDurations.all { abs(it - average) < 0.03 }

        return if (isConsistent) average else null
    }

    // Serves channel, series, search and EPG data from a local data source alone. Paging, search and
    // EPG calls hand the caller whatever the data source returns. Two methods do their own work. One
    // walks recent watch history to find how much time was left on episodes that were finished. The
    // other finds the episode after the current one and wraps it in the series detail built by
    // mapChannelDetail.
    override suspend fun getEpisodeExitRemaindersMs(
        channelId: Int,
        excludeEpisodeId: Int?,
        limit: Int
    ): List<Long> {
        // A limit of zero or less returns an empty list before any data source query runs.
        if (limit <= 0) return emptyList()

        // Pending (not yet synced) progress overrides the completion flag stored in history
        val episodeProgressById = localSource.getPendingWatchProgress()
            .filter { it.kind == "episode" }
            .associateBy { it.streamId }
        // Rows are over-fetched, at least 20 or limit + 1, because many are skipped. A row is
        // skipped if it is excluded, not completed, or its episode is missing. For example, limit
        // 3 reads 20 rows, and limit 30 reads 31.
        val candidates = localSource.getRecentHistoryForChannel(channelId, maxOf(limit + 1, 20))
        val results = ArrayList<Long>(limit)
        for (item in candidates) {
            if (results.size >= limit) break
            if (excludeEpisodeId != null && item.streamId == excludeEpisodeId) continue
            // A pending progress entry's completed flag wins over the history flag, even when it
            // is false.
            val completed = episodeProgressById[item.streamId]?.completed ?: item.isComplete
            if (!completed) continue
            val episode = localSource.getEpisodeById(item.streamId) ?: continue
            // Episode duration is stored in minutes
            val durationMs = episode.duration.toLong() * 60_000L
            // Zero-minute episodes are dropped here, since any positive minute count gives at
            // least 60,000 ms.
            if (durationMs < 60_000L) continue
            // The time left is the duration minus the stored position, both treated as
            // milliseconds, and clamped to the range 0 to duration. For example, a 45-minute
            // episode is 2,700,000 ms. At position 2,640,000 it gives 60,000, and a position past
            // the end gives 0.
            results += (durationMs - item.currentDuration).coerceIn(0L, durationMs)
        }
        return results
    }

    override suspend fun getNextEpisode(currentEpisodeId: Int): DetailModel? {
        val current = localSource.getEpisodeById(currentEpisodeId) ?: return null
        val season = localSource.getSeasonById(current.seasonId) ?: return null
        val serie = localSource.getChannelDetailById(season.serieId) ?: return null

        // All episodes of the series are flattened and ordered by season number, then episode
        // number. This is why firstOrNull below picks the earliest match.
        val allEpisodes = serie.seasons.flatMap { it.episodes }
            .sortedWith(
                compareBy<EpisodeEntity>(
                    { it.seasonNumber },
                    { it.episodeNumber }
                )
            )

        // Next episode in the same season, or the first episode of the following season
        val nextEpisode = allEpisodes.firstOrNull { episode ->
            (episode.seasonNumber == current.seasonNumber && episode.episodeNumber == current.episodeNumber + 1) ||
            (episode.seasonNumber == current.seasonNumber + 1 && episode.episodeNumber == 1)
        }

        nextEpisode ?: return null

        val baseModel = mapChannelDetail(serie)
        // Only a series detail model can carry the next episode, so any other model type returns
        // null. The unnamed arguments set the episode as not watched with a position of 0.
        return if (baseModel is SerieDetailModel) {
            baseModel.copy(
                currentEpisode = EpisodeModel(
                    id = nextEpisode.id,
                    title = nextEpisode.name,
                    description = nextEpisode.overview,
                    cover = nextEpisode.cover,
                    duration = nextEpisode.duration,
                    episodeNumber = nextEpisode.episodeNumber,
                    false,
                    0L,
                    link = nextEpisode.link
                ),
            )
        } else null
    }

    override fun getPagedChannelsByCategory(
        categoryId: Int,
        pageSize: Int,
        sort: Int
    ): Flow<PagingData<SerieWithSeasons>> {
        return localSource.getPagedChannelsByCategory(categoryId, pageSize, sort)
    }

    override fun getPagedChannelsByLiveCategory(categoryId: Int, pageSize: Int): Flow<PagingData<SerieWithSeasons>> {
        return localSource.getPagedChannelsByLiveCategory(categoryId, pageSize)
    }

    override fun getPagedChannelsByType(
        type: Int,
        pageSize: Int,
        sort: Int
    ): Flow<PagingData<SerieWithSeasons>> {
        return localSource.getPagedChannelsByType(type, pageSize, sort)
    }

    override fun searchChannels(query: String): Flow<List<SerieWithSeasons>> {
        // LIKE pattern that matches the query words with anything in between
        val tolerantQuery = "%" + query.split(" ").joinToString("%") + "%"
        return localSource.searchChannels(query, tolerantQuery)
    }

    override fun searchChannelsInCategory(
        type: Int,
        categoryId: Int?,
        query: String
    ): Flow<List<SerieWithSeasons>> {
        // Each space becomes a LIKE wildcard, so "news sport" becomes "%news%sport%". Repeated
        // spaces only add extra "%" signs, which match the same rows.
        val tolerantQuery = "%" + query.split(" ").joinToString("%") + "%"
        return localSource.searchChannelsInCategory(type, categoryId, query, tolerantQuery)
    }

    override suspend fun insertEpgData(epgList: List<EpgEntity>) {
        localSource.insertEpg(epgList)
    }

    override suspend fun getEpgDataForChannelSync(streamId: Int, limit: Int): List<EpgEntity> {
        return localSource.getEpgForChannelSync(streamId, limit)
    }

    override suspend fun getEpgWindowForChannel(
        streamId: Int,
        fromMs: Long,
        toMs: Long
    ): List<EpgEntity> {
        return localSource.getEpgForChannelInRange(streamId, fromMs, toMs)
    }

    /**
     * Looks up the history row for episodeId in this series' channel history. When the given
     * channelEntity has a userId, only rows for that profile match. A null userId matches rows
     * from any profile. The result is null when no row matches.
     */
    private fun SerieWithSeasons.historyOf(
        channelEntity: ChannelEntity,
        episodeId: Int
    ): HistoryEntity? {
        val currentProfile = channelEntity.userId
        return this.channelEntity.history.firstOrNull {
            it.streamId == episodeId && (currentProfile == null || it.userId == currentProfile)
        }
    }
}
