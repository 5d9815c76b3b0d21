/*
 * Turns the channel repository's results into presentation models, hiding channels and categories
 * according to the user's content settings. One-shot fetches wrap the repository's Result in a
 * UIState, and Flow-returning methods map repository relations into ChannelScreenModel objects.
 * List and paged streams are then joined with the settings flow so the output is filtered again
 * whenever either side changes. Series episodes are resolved to their parent series id, and a
 * remote detail fetch runs before local rows are observed. The EPG and guide helpers forward to
 * the repository and convert stored programme entities into lightweight models.
 */
package com.zalledor.viplayer.domain.interactor

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.SeriesResponse
import com.zalledor.viplayer.domain.mapper.ChannelMapper
import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.presentation.model.CategoryListScreenModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.EpgProgram
import com.zalledor.viplayer.presentation.model.GuideChannelModel
import com.zalledor.viplayer.presentation.model.GuideProgramModel
import com.zalledor.viplayer.presentation.model.isAdultLabel
import com.zalledor.viplayer.presentation.model.isVisibleWith
import com.zalledor.viplayer.util.Result
import com.zalledor.viplayer.util.UIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Coordinates the channel repository, the login repository (for the current user), the mapper and
 * the settings repository. Most methods delegate directly, while the visibility rules are applied
 * here through isVisibleWith and isVisibleCategoryLabel.
 */
class ChannelInteractor(
    internal val repo: ChannelRepository,
    private val loginRepository: LoginRepository,
    private val mapper: ChannelMapper,
    private val settingsRepository: SettingsRepository,
    internal val endpoints: ProviderEndpoints = DirectProviderEndpoints,
) {

    /**
     * Translates the repository Result into UI state: Success becomes Data carrying the same list,
     * and Failure becomes Error carrying the same error, so callers never see Result itself.
     */
    suspend fun getLiveChannel(): UIState<List<ChannelResponse>> {
        return when (val result = repo.getLiveChannel()) {
            is Result.Success -> UIState.Data(result.data)
            is Result.Failure -> UIState.Error(result.error)
        }
    }

    /**
     * Same Result-to-UIState translation as getLiveChannel, applied to the VOD list.
     */
    suspend fun getVodChannel(): UIState<List<ChannelResponse>> {
        return when (val result = repo.getVodChannel()) {
            is Result.Success -> UIState.Data(result.data)
            is Result.Failure -> UIState.Error(result.error)
        }
    }

    suspend fun getFavoriteChannel(): Flow<List<ChannelScreenModel>> =
        repo.getFavoriteChannel()

    suspend fun isFavoriteChannel(streamId: Int): Boolean = repo.isFavoriteChannel(streamId)

    suspend fun setFavoriteChannel(id: Int) {
        repo.setFavoriteChannel(id)
    }

    suspend fun setFavoriteChannel(id: Int, favorite: Boolean) {
        repo.setFavoriteChannel(id, favorite)
    }

    /**
     * Each favourite relation becomes a ChannelScreenModel, and isLiveChannel is true only when the
     * stored channel type equals 1. The mapped list then passes through filterVisible, so a
     * settings change re-emits a filtered list without a new database emission.
     */
    fun getFavoriteChannels(type: Int): Flow<List<ChannelScreenModel>> = repo
        .getFavoriteChannelsByType(type)
        .map { list ->
            list.map { item ->
                val channel = item.channelEntity.channel
                val category = item.channelEntity.category
                // Detail is derived per item by the repository, so every emission of the
                // favourites list rebuilds the detail for every row.
                val detail = repo.mapChannelDetail(item)
                ChannelScreenModel(
                    num = channel.num,
                    name = channel.name,
                    streamId = channel.streamId,
                    epgId = channel.epgChannelId,
                    streamIcon = channel.streamIcon,
                    link = channel.getStream(),
                    favorite = channel.favorite,
                    isLiveChannel = channel.type == 1,
                    description = channel.description,
                    categoryName = category?.categoryName,
                    detail = detail,
                )
            }
        }
        .filterVisible()

    /**
     * Builds recently watched channels exactly like getFavoriteChannels, including the type-1 live
     * check and the settings-driven visibility filter.
     */
    fun getRecentlyWatched(type: Int): Flow<List<ChannelScreenModel>> = repo
        .getRecentlyWatchedByType(type)
        .map { list ->
            list.map { item ->
                val channel = item.channelEntity.channel
                val category = item.channelEntity.category
                val detail = repo.mapChannelDetail(item)
                ChannelScreenModel(
                    num = channel.num,
                    name = channel.name,
                    streamId = channel.streamId,
                    epgId = channel.epgChannelId,
                    streamIcon = channel.streamIcon,
                    link = channel.getStream(),
                    favorite = channel.favorite,
                    isLiveChannel = channel.type == 1,
                    description = channel.description,
                    categoryName = category?.categoryName,
                    detail = detail,
                )
            }
        }
        .filterVisible()

    fun getLatestHistoryForChannelFlow(channelId: Int) = repo.getLatestHistoryForChannelFlow(channelId)

    suspend fun getLatestHistoryForChannel(channelId: Int): HistoryEntity? = repo.getLatestHistoryForChannel(channelId)

    fun getPinnedChannelIds(): Flow<List<Int>> = repo.getPinnedChannelIds()

    suspend fun setChannelPinned(visibleStreamIds: List<Int>, streamId: Int, pinned: Boolean) {
        repo.setChannelPinned(visibleStreamIds, streamId, pinned)
    }

    suspend fun moveLiveChannel(visibleStreamIds: List<Int>, streamId: Int, delta: Int): Boolean =
        repo.moveLiveChannel(visibleStreamIds, streamId, delta)

    /**
     * Same Result-to-UIState translation, here for series responses.
     */
    suspend fun getSeriesChannel(): UIState<List<SeriesResponse>> {
        return when (val result = repo.getSeriesChannel()) {
            is Result.Success -> UIState.Data(result.data)
            is Result.Failure -> UIState.Error(result.error)
        }
    }

    /**
     * Mapping is delegated to the mapper with the optional user, and no visibility filter is
     * applied here, unlike the list and paged streams.
     */
    suspend fun getChannelByCategory(categoryId: Int, user: UserEntity? = null): Flow<List<ChannelScreenModel>> {
        return repo
            .getChannelByCategory(categoryId)
            .map { list ->
                list.map { relation -> mapper.mapChannelEntityToModel(relation.channel, relation.category, user) }
            }
    }

    suspend fun insertLiveChannel(list: List<ChannelResponse>) {
        repo.insertLiveChannel(list)
    }

    suspend fun insertVodChannel(list: List<ChannelResponse>) {
        repo.insertVodChannel(list)
    }

    suspend fun insertSeriesChannel(list: List<SeriesResponse>) {
        repo.insertSeriesChannel(list)
    }

    /**
     * Passes the optional type through unchanged, so a null type reaches the repository as null.
     */
    fun getChannelDetailById(id: Int, type: Int? = null): Flow<DetailModel?> {
        return repo.getChannelDetailById(id, type)
    }

    // Resolves the series id first, then streams the series detail, fetching it remotely when needed.
    fun getSeriesEpisode(streamId: Int): Flow<DetailModel?> = flow {
        // If the id resolves to a parent series, that id is used. Otherwise the given id is kept.
        // For example, streamId 42 resolving to 7 observes series 7, while a null resolution
        // observes 42.
        val channelId = repo.resolveSeriesChannelId(streamId) ?: streamId

        // onStart makes the remote fetch finish before the local flow is collected. filterNotNull
        // then suppresses nulls while the series row is still absent, so collectors only receive a
        // detail once one is stored.
        emitAll(
            repo
                .getSerieFromEpisode(channelId)
                .onStart { getChannelDetailFromRemoteIfNeeded(channelId) }
                .filterNotNull()
                .map { repo.mapChannelDetail(it) },
        )
    }

    suspend fun resolveSeriesChannelId(id: Int): Int? = repo.resolveSeriesChannelId(id)

    /**
     * Whether a network call actually happens is decided inside the repository. This method only
     * forwards the id and the optional type.
     */
    suspend fun getChannelDetailFromRemoteIfNeeded(id: Int, type: Int? = null) {
        repo.getChannelDetailFromRemoteIfNeeded(id, type)
    }

    suspend fun getSmartCreditProgress(channelId: Int): Double? = repo.getSmartCreditProgress(channelId)

    /**
     * By default, up to three remainders are requested, and passing excludeEpisodeId leaves that
     * episode out of the query.
     */
    suspend fun getEpisodeExitRemaindersMs(channelId: Int, excludeEpisodeId: Int? = null, limit: Int = 3): List<Long> =
        repo.getEpisodeExitRemaindersMs(channelId, excludeEpisodeId, limit)

    suspend fun getNextEpisode(currentEpisodeId: Int): DetailModel? = repo.getNextEpisode(currentEpisodeId)

    suspend fun insertHistory(detailModel: DetailModel, current: Long) {
        repo.insertHistory(detailModel, current)
    }

    suspend fun finishStream(detailModel: DetailModel, current: Long) {
        repo.finishStream(detailModel, current)
    }

    // Falls back to a category built from the channel itself when the relation has none.
    suspend fun getLiveChannelByStreamId(streamId: Int): ChannelScreenModel? {
        // A stream id with no stored channel yields null before the current user is even loaded.
        val channelWithRelation = repo.getChannelWithRelationByStreamId(streamId) ?: return null
        val user = loginRepository.getCurrentUser()
        // When the relation has no category, a substitute is built from the channel's own
        // categoryId and name, and the current user's id is attached when a user is logged in.
        val category = channelWithRelation.category
            ?: CategoryEntity(
                channelWithRelation.channel.categoryId,
                channelWithRelation.channel.name,
                null,
                1,
                user?.id,
            )
        return mapper.mapChannelEntityToModel(channelWithRelation.channel, category, user)
    }

    /**
     * A category is dropped when its label is hidden by the adult-content setting, or when none of
     * its channels stay visible. For example, a category whose three channels are all hidden
     * disappears, while one with a single visible channel is kept with only that channel.
     */
    suspend fun getLiveChannelsFromDb(): List<CategoryListScreenModel> {
        val entities = repo.getLiveChannelsFromDb()
        val user = loginRepository.getCurrentUser()
        // first() reads the settings once, so the returned list reflects the settings at call time
        // and does not update afterwards.
        val settings = settingsRepository.observeSettings().first()
        return mapper.mapChannelEntitiesToCategoryModels(entities, user)
            .mapNotNull { category ->
                if (!category.name.isVisibleCategoryLabel(settings)) return@mapNotNull null
                val visibleChannels = category.channels.filter { it.isVisibleWith(settings) }
                if (visibleChannels.isEmpty()) null else category.copy(channels = visibleChannels)
            }
    }

    suspend fun getEpgForChannel(streamId: Int?): List<EpgProgram> {
        // A null stream id short-circuits to an empty list without querying the repository.
        if (streamId == null) return emptyList()
        return repo.getEpgDataForChannelSync(streamId, 20).map { it.toEpgProgram() }
    }

    /**
     * Fetches the programmes stored for the channel between fromMs and toMs, then converts each
     * one with toEpgProgram.
     */
    suspend fun getEpgWindow(streamId: Int, fromMs: Long, toMs: Long): List<EpgProgram> =
        repo.getEpgWindowForChannel(streamId, fromMs, toMs).map { it.toEpgProgram() }

    /**
     * Copies only the title, the start and end times and the description, so any other EPG columns
     * are not exposed to the UI.
     */
    private fun EpgEntity.toEpgProgram(): EpgProgram =
        EpgProgram(title = title, startTime = startTime, endTime = endTime, description = description)

    suspend fun getGuideChannels(categoryId: Int, limit: Int = 40): List<GuideChannelModel> =
        repo.getGuideChannels(categoryId, limit)

    /**
     * Results are grouped by EPG channel id, so callers look up programmes by the same strings
     * they passed in.
     */
    suspend fun getGuidePrograms(epgChannelIds: List<String>, from: Long, to: Long): Map<String, List<GuideProgramModel>> =
        repo.getGuidePrograms(epgChannelIds, from, to)

    suspend fun hasEpgData(): Boolean = repo.hasEpgData()

    /**
     * Sort defaults to 0 and is forwarded as is. Each page is mapped to screen models and then
     * filtered against the live settings.
     */
    fun getPagedChannelsByCategory(categoryId: Int, pageSize: Int, sort: Int = 0): Flow<PagingData<ChannelScreenModel>> =
        repo
            .getPagedChannelsByCategory(categoryId, pageSize, sort)
            .map { it.toChannelModels() }
            .filterVisiblePaging()

    /**
     * Same pipeline as getPagedChannelsByCategory, without a sort argument, using the repository's
     * live-category pager.
     */
    fun getPagedChannelsByLiveCategory(categoryId: Int, pageSize: Int): Flow<PagingData<ChannelScreenModel>> =
        repo
            .getPagedChannelsByLiveCategory(categoryId, pageSize)
            .map { it.toChannelModels() }
            .filterVisiblePaging()

    fun getPagedChannelsByType(type: Int, pageSize: Int, sort: Int = 0): Flow<PagingData<ChannelScreenModel>> =
        repo
            .getPagedChannelsByType(type, pageSize, sort)
            .map { it.toChannelModels() }
            .filterVisiblePaging()

    /**
     * Unlike the list mappers, the link field here comes from item.getLink() rather than
     * channel.getStream(). Every other field follows the same mapping, including the type-1 live check.
     */
    internal fun PagingData<SerieWithSeasons>.toChannelModels(): PagingData<ChannelScreenModel> {
        return this.map { item ->
            val channel = item.channelEntity.channel
            val category = item.channelEntity.category
            val detail = repo.mapChannelDetail(item)
            ChannelScreenModel(
                num = channel.num,
                name = channel.name,
                streamId = channel.streamId,
                epgId = channel.epgChannelId,
                streamIcon = channel.streamIcon,
                link = item.getLink(),
                favorite = channel.favorite,
                isLiveChannel = channel.type == 1,
                description = channel.description,
                categoryName = category?.categoryName,
                detail = detail,
            )
        }
    }

    /**
     * combine re-runs the mapping and the visibility filter whenever either the search results or
     * the settings emit. A null categoryId is passed to the repository unchanged.
     */
    fun searchChannelsInCategory(type: Int, categoryId: Int?, query: String): Flow<List<ChannelScreenModel>> = combine(
        repo.searchChannelsInCategory(type, categoryId, query),
        settingsRepository.observeSettings(),
    ) { list, settings ->
        list
            .map { item ->
                val channel = item.channelEntity.channel
                val category = item.channelEntity.category
                val detail = repo.mapChannelDetail(item)
                ChannelScreenModel(
                    num = channel.num,
                    name = channel.name,
                    streamId = channel.streamId,
                    epgId = channel.epgChannelId,
                    streamIcon = channel.streamIcon,
                    link = channel.getStream(),
                    favorite = channel.favorite,
                    isLiveChannel = channel.type == 1,
                    description = channel.description,
                    categoryName = category?.categoryName,
                    detail = detail,
                )
            }.filter { it.isVisibleWith(settings) }
    }

    /**
     * Works like searchChannelsInCategory but without type or category constraints. Results are
     * again re-filtered on every settings change.
     */
    fun searchChannels(query: String): Flow<List<ChannelScreenModel>> = combine(
        repo.searchChannels(query),
        settingsRepository.observeSettings(),
    ) { list, settings ->
        list
            .map { item ->
                val channel = item.channelEntity.channel
                val category = item.channelEntity.category
                val detail = repo.mapChannelDetail(item)
                ChannelScreenModel(
                    num = channel.num,
                    name = channel.name,
                    streamId = channel.streamId,
                    epgId = channel.epgChannelId,
                    streamIcon = channel.streamIcon,
                    link = channel.getStream(),
                    favorite = channel.favorite,
                    isLiveChannel = channel.type == 1,
                    description = channel.description,
                    categoryName = category?.categoryName,
                    detail = detail,
                )
            }.filter { it.isVisibleWith(settings) }
    }

    /**
     * combine emits only after both the source list and the settings have each emitted at least
     * once. After that, each new settings value re-filters the most recent list.
     */
    private fun Flow<List<ChannelScreenModel>>.filterVisible(): Flow<List<ChannelScreenModel>> = combine(
        this,
        settingsRepository.observeSettings(),
    ) { list, settings ->
        list.filter { it.isVisibleWith(settings) }
    }

    /**
     * Each PagingData is filtered item by item with isVisibleWith. A settings change re-emits the
     * latest paging data with the new predicate.
     */
    private fun Flow<PagingData<ChannelScreenModel>>.filterVisiblePaging(): Flow<PagingData<ChannelScreenModel>> {
        return this.combine(settingsRepository.observeSettings()) { data, settings ->
            data.filter { it.isVisibleWith(settings) }
        }
    }

    /**
     * A label counts as visible when adult hiding is off, or when it is not an adult label. With
     * hideAdultContent true and an adult label, the result is false. With hideAdultContent false,
     * any label is visible.
     */
    private fun String.isVisibleCategoryLabel(settings: AppSettings): Boolean = !settings.hideAdultContent || !isAdultLabel()
}
