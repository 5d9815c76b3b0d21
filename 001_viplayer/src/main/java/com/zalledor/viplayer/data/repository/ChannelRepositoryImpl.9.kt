/*
 * Serves channel, series, search and EPG data from a local data source alone. Paging, search and
 * EPG calls hand the caller whatever the data source returns. Two methods do their own work. One
 * walks recent watch history to find how much time was left on episodes that were finished. The
 * other finds the episode after the current one and wraps it in the series detail built by
 * mapChannelDetail.
 */
package com.zalledor.viplayer.data.repository

import androidx.paging.PagingData
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import kotlinx.coroutines.flow.Flow

class ChannelRepositoryImpl(
    private val localSource: LocalDataSource
) : ChannelRepository {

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
                    name = nextEpisode.name,
                    overview = nextEpisode.overview,
                    cover = nextEpisode.cover,
                    duration = nextEpisode.duration,
                    episodeNumber = nextEpisode.episodeNumber,
                    false,
                    0L,
                    link = nextEpisode.link
                ),
                currentEpisodeId = nextEpisode.id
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
