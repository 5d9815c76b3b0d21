/*
 * Adapts a remote source and a local source to the channel repository contract, mostly by passing
 * calls straight through. Live, VOD and series lists come from the remote source as Result values,
 * and callers store them through the insert methods, which tag each list with a type code: 1 for
 * live, 2 for VOD, 3 for series. The guide methods combine local channel rows, pinned-channel
 * preferences and EPG rows into presentation models. The companion's scope, mutex and in-flight
 * map belong to the class, so every instance shares them.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.view.ChannelWithRelation
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.SeriesResponse
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.GuideChannelModel
import com.zalledor.viplayer.presentation.model.GuideProgramModel
import com.zalledor.viplayer.shared.ioDispatcher
import com.zalledor.viplayer.util.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex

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
        return localSource.getCategoryChannelCount(categoryId)
    }

    override suspend fun getChannelByCategory(
        categoryId: Int
    ): Flow<List<ChannelWithRelation>> {
        return localSource.getChannelByCategory(categoryId)
    }

    override suspend fun getChannelById(id: Int, categoryId: Int): Flow<ChannelWithRelation?> {
        return localSource.getChannelById(id, categoryId)
    }

    override suspend fun getChannelByIds(
        list: ArrayList<Int>
    ): Flow<List<ChannelWithRelation>> {
        return localSource.getChannelByIds(list)
    }

    override suspend fun getFavoriteChannel(): Flow<List<ChannelScreenModel>> {
        // Maps the stored channel rows to screen models in the data layer.
        return localSource.getFavoriteChannel().map { channels ->
            channels.map { it.toChannelScreenModel() }
        }
    }

    override suspend fun isFavoriteChannel(streamId: Int): Boolean {
        return localSource.isFavoriteChannel(streamId)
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
                epgChannelId = c.channel.epgChannelId,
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

}
