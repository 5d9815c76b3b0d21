/*
 * Declares the channel contract for live, VOD and series items: suspend fetches return remote
 * responses inside Result, matching suspend inserts store them, and reads come as one-shot suspend
 * values or as Flow streams. History, channel detail and EPG lookups each have both forms, so an
 * implementation must keep the two in agreement.
 */
package com.zalledor.viplayer.domain.repository

import androidx.paging.PagingData
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.view.ChannelWithRelation
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.EpgResponse
import com.zalledor.viplayer.data.remote.model.SeriesResponse
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.GuideChannelModel
import com.zalledor.viplayer.presentation.model.GuideProgramModel
import com.zalledor.viplayer.util.Result
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

interface ChannelRepository {

    suspend fun getLiveChannel(): Result<List<ChannelResponse>>

    suspend fun getVodChannel(): Result<List<ChannelResponse>>

    suspend fun getSeriesChannel(): Result<List<SeriesResponse>>

    suspend fun insertLiveChannel(list: List<ChannelResponse>)

    suspend fun insertVodChannel(list: List<ChannelResponse>)

    suspend fun insertSeriesChannel(list: List<SeriesResponse>)

    suspend fun getCategoryChannelCount(categoryId: String): Int

    /**
     * This is both suspend and Flow-returning, so a coroutine is needed just to obtain the stream
     * before collecting it.
     */
    suspend fun getChannelByCategory(categoryId: Int): Flow<List<ChannelWithRelation>>

    suspend fun getChannelById(id: Int, categoryId: Int): Flow<ChannelWithRelation>

    /**
     * The result is nullable, so callers must handle a stream id with no stored channel.
     */
    suspend fun getChannelWithRelationByStreamId(streamId: Int): ChannelWithRelation?

    suspend fun getChannelByIds(list: ArrayList<Int>): Flow<List<ChannelWithRelation>>

    /** Favorites as screen models. */
    suspend fun getFavoriteChannel(): Flow<List<ChannelScreenModel>>

    suspend fun isFavoriteChannel(streamId: Int): Boolean

    /**
     * This overload takes no favorite flag; the two-argument form below sets favorite to the given
     * Boolean.
     */
    suspend fun setFavoriteChannel(id: Int)

    suspend fun setFavoriteChannel(id: Int, favorite: Boolean)

    /** Favorites matching [type]. */
    fun getFavoriteChannelsByType(type: Int): Flow<List<SerieWithSeasons>>

    /** Recently watched items matching [type]. */
    fun getRecentlyWatchedByType(type: Int): Flow<List<SerieWithSeasons>>

    /**
     * These are the Flow and one-shot forms of the same lookup; both are typed to yield null when
     * no history row is found.
     */
    fun getLatestHistoryForChannelFlow(channelId: Int): Flow<HistoryEntity?>
    suspend fun getLatestHistoryForChannel(channelId: Int): HistoryEntity?

    fun getPinnedChannelIds(): Flow<List<Int>>

    /**
     * The currently visible stream ids are passed with the target, so the outcome depends on that
     * list as well as on streamId and pinned.
     */
    suspend fun setChannelPinned(visibleStreamIds: List<Int>, streamId: Int, pinned: Boolean)

    /**
     * The signed delta goes in with the visible id list; unlike setChannelPinned, this returns a
     * Boolean the caller can check.
     */
    suspend fun moveLiveChannel(visibleStreamIds: List<Int>, streamId: Int, delta: Int): Boolean

    suspend fun cleanChannels()

    /**
     * type defaults to null; getChannelDetailFromRemoteIfNeeded takes the same optional type.
     */
    fun getChannelDetailById(id: Int, type: Int? = null): Flow<DetailModel>

    /**
     * This is the one-shot counterpart of getChannelDetailById, without a type parameter, and it
     * returns a nullable model.
     */
    suspend fun getChannelDetailByIdSync(id: Int): DetailModel?

    suspend fun getChannelDetailFromRemoteIfNeeded(id: Int, type: Int? = null)

    suspend fun insertHistory(detailModel: DetailModel, current: Long)

    suspend fun finishStream(detailModel: DetailModel, current: Long)

    suspend fun getLiveChannelsFromDb(): List<ChannelWithRelation>

    // EPG-related methods
    suspend fun getEpgForChannel(streamId: Int): Result<EpgResponse>

    suspend fun insertEpgData(epgList: List<EpgEntity>)

    suspend fun getEpgDataForChannelSync(streamId: Int, limit: Int = 10): List<EpgEntity>

    /**
     * Both bounds are Long values, like the from and to taken by getGuidePrograms.
     */
    suspend fun getEpgWindowForChannel(streamId: Int, fromMs: Long, toMs: Long): List<EpgEntity>

    suspend fun getGuideChannels(categoryId: Int, limit: Int = 40): List<GuideChannelModel>

    /**
     * This takes String channel ids, unlike the Int stream ids elsewhere, and returns programs
     * grouped in a map keyed by String.
     */
    suspend fun getGuidePrograms(
        epgChannelIds: List<String>,
        from: Long,
        to: Long
    ): Map<String, List<GuideProgramModel>>

    /** Whether any EPG data is stored. */
    suspend fun hasEpgData(): Boolean

    suspend fun getSeriesEpisode(streamId: Int): EpisodeEntity?

    fun getSerieFromEpisode(streamId: Int): Flow<SerieWithSeasons>

    /** Resolves the id of the series that owns [id]. */
    suspend fun resolveSeriesChannelId(id: Int): Int?

    suspend fun mapChannelDetail(detail: SerieWithSeasons): DetailModel

    /**
     * The result is a nullable Double, so a missing value stays distinct from zero.
     */
    suspend fun getSmartCreditProgress(channelId: Int): Double?

    suspend fun getEpisodeExitRemaindersMs(
        channelId: Int,
        excludeEpisodeId: Int?,
        limit: Int = 3
    ): List<Long>

    suspend fun getNextEpisode(currentEpisodeId: Int): DetailModel?

    fun getPagedChannelsByCategory(categoryId: Int, pageSize: Int, sort: Int = 0): Flow<PagingData<SerieWithSeasons>>

    fun searchChannels(query: String): Flow<List<SerieWithSeasons>>

    /** Search items of a given [type], optionally scoped to [categoryId]. */
    fun searchChannelsInCategory(type: Int, categoryId: Int?, query: String): Flow<List<SerieWithSeasons>>

    fun getPagedChannelsByLiveCategory(categoryId: Int, pageSize: Int): Flow<PagingData<SerieWithSeasons>>

    fun getPagedChannelsByType(type: Int, pageSize: Int, sort: Int = 0): Flow<PagingData<SerieWithSeasons>>
}
