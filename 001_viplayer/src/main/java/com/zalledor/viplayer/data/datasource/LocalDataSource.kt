/*
 * Wraps the Room database behind one class, so the rest of the app reads and writes users,
 * categories, channels, series details, history, EPG rows, live-channel prefs and launcher pins
 * through plain suspend calls and Flows. Server responses come in through the insert methods,
 * which stamp each row with the current user's id and its position in the list. Reads come back as
 * Room Flows, one-shot suspend queries, or Paging 3 streams built on a shared config. Two writes,
 * home categories and series detail bundles, run inside one exclusive writer transaction, because
 * their later rows need ids produced by earlier inserts in the same call.
 */
package com.zalledor.viplayer.data.datasource

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.room.exclusiveTransaction
import androidx.room.useWriterConnection
import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.HomeCategoryEntity
import com.zalledor.viplayer.data.local.entity.LauncherPinnedChannel
import com.zalledor.viplayer.data.local.entity.LiveChannelPrefEntity
import com.zalledor.viplayer.data.local.entity.MovieDetailEntity
import com.zalledor.viplayer.data.local.entity.SeasonEntity
import com.zalledor.viplayer.data.local.entity.TrailerEntity
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.entity.WatchProgressQueueEntity
import com.zalledor.viplayer.data.local.view.CategoryWithCount
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.SeriesResponse
import com.zalledor.viplayer.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlin.time.Clock

private const val PAGING_PREFETCH_PAGES = 3

/**
 * Holds no state of its own beyond the database handle; every method forwards to a DAO, sometimes
 * after reshaping the input or result.
 */
class LocalDataSource(internal val appDatabase: AppDatabase) {

    /**
     * Always returns Success; the flag is true when a stored user row exists, so a missing user
     * means logged out rather than an error.
     */
    suspend fun isLoggedIn(): Result.Success<Boolean> {
        val user = appDatabase.userDao().getUser()
        return Result.Success(user != null)
    }

    /**
     * Builds the stored user from the connection values and writes it through the user DAO.
     */
    suspend fun insertUser(baseUrl: String, username: String, password: String) {
        val userEntity =
            UserEntity(username, password, baseUrl, true)
        appDatabase.userDao().insert(userEntity)
    }

    /**
     * Stamps refresh times on the stored user: section 1 (live) sets only lastUpdateLive, 2 (VOD)
     * only lastUpdateVod, 3 (series) only lastUpdateSeries, and null or any other number sets all
     * four timestamps to the same instant. With no stored user it returns without writing.
     */
    suspend fun listUpdated(section: Int? = null) {
        val user = appDatabase.userDao().getUser() ?: return
        val now = Clock.System.now().toEpochMilliseconds()
        appDatabase.userDao().insert(
            when (section) {
                1 -> user.copy(lastUpdateLive = now)
                2 -> user.copy(lastUpdateVod = now)
                3 -> user.copy(lastUpdateSeries = now)
                else -> user.copy(
                    lastUpdate = now,
                    lastUpdateLive = now,
                    lastUpdateSeries = now,
                    lastUpdateVod = now
                )
            }
        )
    }

    /**
     * The user is looked up once per batch, and each row's order is its index in the response, so
     * the first category gets order 0. With no user the rows are written with a null userId.
     */
    suspend fun insertCategory(list: List<CategoryResponse>, type: Int) {
        val userEntity = appDatabase.userDao().getUser()
        val categories = mutableListOf<CategoryEntity>()
        for (i in list.indices) {
            val category = CategoryEntity(
                categoryResponse = list[i],
                type = type,
                userId = userEntity?.id,
                order = i
            )
            categories.add(category)
        }
        appDatabase.categoryDao().insert(categories)
    }

    /**
     * Carries existing favorite flags over to the freshly fetched rows: the favorites are read
     * before the insert and matched on streamId, so a refresh does not clear a favorite. Each
     * row's order is its index in the response list.
     */
    suspend fun insertChannel(list: List<ChannelResponse>, type: Int) {
        val userEntity = appDatabase.userDao().getUser()
        val streams = mutableListOf<ChannelEntity>()
        val favoriteList = appDatabase.channelDao().getFavoriteChannelListAsync().orEmpty()
        for (i in list.indices) {
            val isFavorite = favoriteList.any { it?.streamId == list[i].streamId }
            val channel = ChannelEntity(
                channelResponse = list[i],
                type = type,
                userId = userEntity?.id,
                isFavorite = isFavorite,
                channelOrder = i
            )
            streams.add(channel)
        }
        appDatabase.channelDao().insertChannel(streams)
    }

    /**
     * Same favorite carry-over as insertChannel, but the series id of each response is compared
     * against stored stream ids. No order is passed here, so rows get whatever default
     * ChannelEntity applies.
     */
    suspend fun insertSeriesChannel(list: List<SeriesResponse>, type: Int) {
        val userEntity = appDatabase.userDao().getUser()
        val streams = arrayListOf<ChannelEntity>()
        val favoriteList = appDatabase.channelDao().getFavoriteChannelListAsync().orEmpty()
        for (serie in list) {
            val isFavorite = favoriteList.find { serie.seriesId == it?.streamId } != null
            val channel = ChannelEntity(
                seriesResponse = serie,
                type = type,
                userId = userEntity?.id,
                isFavorite = isFavorite
            )
            streams.add(channel)
        }
        appDatabase.channelDao().insertChannel(streams)
    }

    fun getCategoriesFromDb(type: Int) = appDatabase.categoryDao().getCategoryListByType(type)

    suspend fun getCategoryChannelCount(categoryId: String) =
        appDatabase.channelDao().getCategoryChannelCount(categoryId)

    fun getChannelByCategory(categoryId: Int) =
        appDatabase.channelDao().getChannelListByCategory(categoryId)

    fun getFavoriteChannel() =
        appDatabase.channelDao().getFavoriteChannel()

    suspend fun isFavoriteChannel(streamId: Int) =
        appDatabase.channelDao().isFavoriteChannel(streamId)

    suspend fun getChannelWithRelationByStreamId(streamId: Int) =
        appDatabase.channelDao().getChannelByStreamIdOnce(streamId)

    suspend fun getChannelById(id: Int) =
        appDatabase.channelDao().getChannelById(id)

    suspend fun getChannelByIdAndType(id: Int, type: Int) =
        appDatabase.channelDao().getChannelByIdAndType(id, type)

    fun getChannelById(id: Int, categoryId: Int) =
        appDatabase.channelDao().getChannelListById(id, categoryId)

    /**
     * The one-argument form delegates to the DAO's setFavorite, while the two-argument form below
     * writes an explicit state.
     */
    suspend fun setFavoriteChannel(id: Int) {
        appDatabase.channelDao().setFavorite(id)
    }

    suspend fun setFavoriteChannel(id: Int, favorite: Boolean) {
        appDatabase.channelDao().setFavoriteState(id, favorite)
    }

    fun getFavoriteChannelsByType(type: Int) =
        appDatabase.channelDao().getFavoriteChannelsByType(type)

    fun getRecentlyWatchedByType(type: Int) =
        appDatabase.channelDao().getRecentlyWatchedByType(type)

    // Live TV Prefs
    fun getLiveChannelPrefs() =
        appDatabase.liveChannelPrefDao().getAll()

    /**
     * One-shot read of the same prefs that getLiveChannelPrefs streams as a Flow.
     */
    suspend fun getLiveChannelPrefsSync() =
        appDatabase.liveChannelPrefDao().getAllSync()

    fun getPinnedChannelIds() =
        appDatabase.liveChannelPrefDao().getPinnedIds()

    suspend fun upsertLiveChannelPref(pref: LiveChannelPrefEntity) {
        appDatabase.liveChannelPrefDao().upsert(pref)
    }

    suspend fun deleteLiveChannelPref(streamId: Int) {
        appDatabase.liveChannelPrefDao().delete(streamId)
    }

    // EPG guide helpers
    suspend fun getChannelsForGuide(categoryId: Int, type: Int, limit: Int) =
        appDatabase.channelDao().getChannelsForGuide(categoryId, type, limit)

    /**
     * Reads EPG rows for several channel ids at once, bounded by from and to as the DAO compares
     * them.
     */
    suspend fun getEpgForChannelsInRange(channelIds: List<String>, from: Long, to: Long) =
        appDatabase.epgDao().getEpgForChannelsInRange(channelIds, from, to)

    suspend fun getCurrentEpgCount() =
        appDatabase.epgDao().getCurrentEpgCount()

    fun getChannelByIds(list: ArrayList<Int>) =
        appDatabase.channelDao().getChannelListByIds(list)

    suspend fun getCurrentUser() =
        appDatabase.userDao().getUser()

    /**
     * Room Flow of the selected user; it emits again whenever that row changes, for example after
     * listUpdated.
     */
    fun getCurrentUserLive(): Flow<UserEntity?> =
        appDatabase.userDao().getSelectedUser()

    /**
     * Home category rows are cleared before the category table.
     */
    suspend fun cleanCategories() {
        appDatabase.homeCategoryDao().clean()
        appDatabase.categoryDao().clean()
    }

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    fun getUpdateDelay() = 24 * 60 * 60 * 1000L

    /**
     * Runs the home-category write inside one exclusive writer transaction, so the home category
     * row and every channel link that depends on its id land together or not at all.
     */
    suspend fun insertHomeCategory(entity: HomeCategoryEntity) {
        appDatabase.useWriterConnection { transactor ->
            transactor.exclusiveTransaction {
                insertHomeCategoryChannels(this@LocalDataSource, entity)
            }
        }
    }

    /**
     * بهترین سری‌ها
     */
    internal suspend fun getRecommendedSeries() =
        appDatabase.channelDao().getRecommendedSeries()

    /**
     * بهترین فیلم‌ها
     */
    internal suspend fun getRecommendedVodChannels() =
        appDatabase.channelDao().getRecommendedVodChannels()

    fun getHomeCategories() =
        appDatabase.homeCategoryDao().getAll()

    /**
     * Takes a Long id, matching the row ids produced by the home-category inserts.
     */
    suspend fun getCustomCategoryChannels(categoryId: Long) =
        appDatabase.customCategoryChannelDao().getChannelsByCategoryId(categoryId)

    /**
     * Mixes two featured lists into one Flow. On each emission of either source it shuffles each
     * list, keeps at most 5 from each, then shuffles the union, so the result holds up to 10 items
     * in a new random order every time.
     */
    fun getChannelByCategoryFeatured(): Flow<List<SerieWithSeasons>> {
        return combine(
            appDatabase.channelDao().getChannelByCategoryFeatured(3),
            appDatabase.channelDao().getChannelByCategoryFeatured(2),
        ) { vod, series ->
            val list = arrayListOf<SerieWithSeasons>()
            list.addAll(vod.shuffled().take(5))
            list.addAll(series.shuffled().take(5))
            list.shuffled()
        }
    }

    /**
     * Drops categories whose channel list is empty, so consumers only see sections with content.
     */
    fun getChannelsByCategory(type: Int): Flow<Map<CategoryEntity?, List<SerieWithSeasons>>> =
        ChannelsByCategoryFlow(appDatabase.channelDao().getChannelByCategory(type)).map { channelsByCategory ->
            channelsByCategory.filterValues { it.isNotEmpty() }
        }

    suspend fun getLastSeenChannels() = appDatabase.channelDao().getLatestChannels()

    /**
     * Custom category link rows are cleared before the channel table.
     */
    suspend fun cleanChannels() {
        appDatabase.customCategoryChannelDao().clean()
        appDatabase.channelDao().clean()
    }

    suspend fun getChannelDetailById(id: Int) =
        appDatabase.channelDao().getSerieDetailById(id)

    fun getChannelDetailByIdFlow(id: Int) =
        appDatabase.channelDao().getSerieDetailByIdFlow(id)

    suspend fun getChannelDetailByIdAndType(id: Int, type: Int) =
        appDatabase.channelDao().getSerieDetailByIdAndType(id, type)

    fun getChannelDetailByIdFlowAndType(id: Int, type: Int) =
        appDatabase.channelDao().getSerieDetailByIdFlowAndType(id, type)

    suspend fun insertChannelDetail(channelDetail: ChannelDetailEntity) {
        appDatabase.channelDetailDao().insertChannelDetail(channelDetail)
    }

    /**
     * An empty list returns without touching the DAO.
     */
    suspend fun insertChannelDetails(channelDetails: List<ChannelDetailEntity>) {
        if (channelDetails.isNotEmpty())
            appDatabase.channelDetailDao().insertChannelDetails(channelDetails)
    }

    suspend fun insertSeasons(season: SeasonEntity) {
        appDatabase.seasonDao().insertSeason(season)
    }

    /**
     * Same empty-list guard as insertChannelDetails.
     */
    suspend fun insertSeasonList(seasons: List<SeasonEntity>) {
        if (seasons.isNotEmpty())
            appDatabase.seasonDao().insertSeasons(seasons)
    }

    suspend fun insertEpisode(episode: List<EpisodeEntity>) {
        appDatabase.episodeDao().insertEpisode(episode)
    }

    /**
     * Stores a series detail with all its seasons and episodes in one exclusive writer
     * transaction, so a failure partway leaves none of the bundle written.
     */
    suspend fun insertSerieDetailBundle(
        detail: ChannelDetailEntity,
        seasons: List<Pair<SeasonEntity, List<EpisodeEntity>>>,
    ) {
        appDatabase.useWriterConnection { transactor ->
            transactor.exclusiveTransaction {
                insertSerieDetailBundleBody(detail, seasons)
            }
        }
    }

    suspend fun insertMovieDetail(movieDetail: MovieDetailEntity) {
        appDatabase.movieDetailDao().insertMovieDetail(movieDetail)
    }

    suspend fun insertHistory(historyEntity: HistoryEntity) {
        appDatabase.historyDao().insert(historyEntity)
    }

    fun observeHistoryRows(limit: Int) =
        appDatabase.historyDao().observeHistoryRows(limit)

    /**
     * Returns the count the DAO reports for the delete, so 0 means no history existed for that
     * stream.
     */
    suspend fun deleteHistoryEntry(streamId: Int): Int =
        appDatabase.historyDao().deleteByStream(streamId)

    /**
     * An empty id list returns an empty result without issuing a query.
     */
    suspend fun getHistory(streamIds: List<Int>): List<HistoryEntity> {
        if (streamIds.isNotEmpty())
            return appDatabase.historyDao().getHistory(streamIds)
        return emptyList()
    }

    fun getLatestHistoryForChannelFlow(channelId: Int) =
        appDatabase.historyDao().getLatestHistoryForChannelFlow(channelId)

    suspend fun getLatestHistoryForChannel(channelId: Int) =
        appDatabase.historyDao().getLatestHistoryForChannel(channelId)

    suspend fun getRecentHistoryForChannel(channelId: Int, limit: Int) =
        appDatabase.historyDao().getRecentHistoryForChannel(channelId, limit)

    /** پیشرفت تماشای در صف برای کاربر فعلی. */
    suspend fun getPendingWatchProgress(): List<WatchProgressQueueEntity> {
        // Without a stored user the result is empty. The limit of 50 is applied before the profile
        // filter, so one call can return fewer than 50 rows for this user even when more are
        // queued.
        val user = appDatabase.userDao().getUser() ?: return emptyList()
        return appDatabase.watchProgressQueueDao().pending(limit = 50)
            .filter { it.profileId == user.id }
    }

    suspend fun getChannelsByType(type: Int) =
        appDatabase.channelDao().getChannelByType(type)

    suspend fun getEpisodeById(id: Int) =
        appDatabase.episodeDao().getEpisodeById(id)

    suspend fun getSeasonById(id: Int) =
        appDatabase.seasonDao().getSeasonById(id)

    suspend fun getSeasonsBySerieId(serieId: Int) =
        appDatabase.seasonDao().getSeasonsBySerieId(serieId)

    /**
     * Stores the trailer link and its expiry time as a TrailerEntity keyed by stream id.
     */
    suspend fun updateChannelDetailTrailer(streamId: Int, trailerLink: String, expireTime: Long) {
        appDatabase.trailerDao().insert(TrailerEntity(streamId, trailerLink, expireTime))
    }

    // ─── Paging 3 ────────────────────────────────────────────────────────────

    private fun pagingConfig(pageSize: Int) = PagingConfig(
        pageSize = pageSize,
        prefetchDistance = pageSize * PAGING_PREFETCH_PAGES,
        enablePlaceholders = false,
        initialLoadSize = pageSize * 4,
    )

    /**
     * Shares pagingConfig with the other pagers. The factory lambda makes a new PagingSource each
     * time Paging asks, which Paging 3 needs after an invalidation because a source cannot be
     * reused.
     */
    fun getPagedCategories(type: Int, pageSize: Int = 10): Flow<PagingData<CategoryWithCount>> = Pager(
        config = pagingConfig(pageSize),
        pagingSourceFactory = { appDatabase.categoryDao().getCategoryPagingSource(type) }
    ).flow

    /**
     * sort is passed straight to the DAO query; the default of 0 uses whatever order that query
     * applies for 0.
     */
    fun getPagedChannelsByCategory(categoryId: Int, pageSize: Int = 20, sort: Int = 0): Flow<PagingData<SerieWithSeasons>> = Pager(
        config = pagingConfig(pageSize),
        pagingSourceFactory = { appDatabase.channelDao().getChannelPagingSourceByCategory(categoryId, sort) }
    ).flow

    /**
     * Same paging setup as getPagedChannelsByCategory, filtered by type instead of category.
     */
    fun getPagedChannelsByType(type: Int, pageSize: Int = 20, sort: Int = 0): Flow<PagingData<SerieWithSeasons>> = Pager(
        config = pagingConfig(pageSize),
        pagingSourceFactory = { appDatabase.channelDao().getChannelPagingSourceByType(type, sort) }
    ).flow

    /**
     * Uses the live-category DAO query and takes no sort argument.
     */
    fun getPagedChannelsByLiveCategory(categoryId: Int, pageSize: Int = 20): Flow<PagingData<SerieWithSeasons>> = Pager(
        config = pagingConfig(pageSize),
        pagingSourceFactory = { appDatabase.channelDao().getChannelPagingSourceByLiveCategory(categoryId) }
    ).flow

    /**
     * Hands out a bare PagingSource without a Pager, so the caller builds its own paging around
     * it.
     */
    fun getChannelPagingSourceByCategory(categoryId: Int) =
        appDatabase.channelDao().getChannelPagingSourceByCategory(categoryId)

    fun getHistoryWithChannels(type: Int) =
        appDatabase.channelDao().getContinueWatching(type)

    fun getContinueWatching() = appDatabase.channelDao().getContinueWatching()

    /**
     * A null type selects the flow across all types; otherwise the per-type query is used.
     */
    fun getLatestChannels(type: Int? = null): Flow<List<SerieWithSeasons>> =
        type?.let { appDatabase.channelDao().getLatestChannelsByType(it) }
            ?: appDatabase.channelDao().getLatestChannelsFlow()

    /**
     * Same null-type rule as getLatestChannels, applied to recently added channels.
     */
    fun getLatestAddedChannels(type: Int? = null): Flow<List<SerieWithSeasons>> =
        type?.let { appDatabase.channelDao().getLatestAddedChannelsByType(it) }
            ?: appDatabase.channelDao().getLatestAddedChannels()

    /**
     * Passes both the exact query and the looser pattern through unchanged; how they are matched
     * is decided by the DAO.
     */
    fun searchChannels(query: String, loosePattern: String) =
        appDatabase.channelDao().searchChannels(query, loosePattern)

    /**
     * A null categoryId is handed to the DAO as is; whether null means every category in the type
     * depends on that query.
     */
    fun searchChannelsInCategory(type: Int, categoryId: Int?, query: String, loosePattern: String) =
        appDatabase.channelDao().searchChannelsInCategory(type, categoryId, query, loosePattern)

    // ─── Launcher Pinned Channels ─────────────────────────────────────────────

    fun getPinnedLauncherChannels(): Flow<List<LauncherPinnedChannel>> =
        appDatabase.launcherPinnedChannelDao().getAll()

    /**
     * One-shot list of launcher pins, for callers that cannot collect the Flow above.
     */
    suspend fun getPinnedLauncherChannelsSync(): List<LauncherPinnedChannel> =
        appDatabase.launcherPinnedChannelDao().getAllSync()

    suspend fun pinLauncherChannel(channel: LauncherPinnedChannel) {
        appDatabase.launcherPinnedChannelDao().pin(channel)
    }

    suspend fun unpinLauncherChannel(streamId: Int) {
        appDatabase.launcherPinnedChannelDao().unpin(streamId)
    }

    /**
     * Emits again whenever the pin state for this stream changes, so a UI toggle can follow it
     * without polling.
     */
    fun isChannelPinnedToLauncher(streamId: Int): Flow<Boolean> =
        appDatabase.launcherPinnedChannelDao().isPinned(streamId)

    suspend fun deleteAllPinnedLauncherChannels() {
        appDatabase.launcherPinnedChannelDao().deleteAll()
    }

    // ─── EPG ─────────────────────────────────────────────────────────────────

    suspend fun insertEpg(epgList: List<EpgEntity>) {
        // Writes the whole EPG batch in a single DAO call.
        appDatabase.epgDao().insertEpgList(epgList)
    }

    fun getEpgForChannel(streamId: Int) =
        appDatabase.epgDao().getEpgForChannel(streamId)

    /**
     * Caps the one-shot read at 10 entries unless the caller asks for more.
     */
    suspend fun getEpgForChannelSync(streamId: Int, limit: Int = 10) =
        appDatabase.epgDao().getEpgForChannelSync(streamId, limit)

    fun getEpgByChannelId(channelId: String) =
        appDatabase.epgDao().getEpgByChannelId(channelId)

    suspend fun getEpgForChannelInRange(streamId: Int, startTime: Long, endTime: Long) =
        appDatabase.epgDao().getEpgForChannelInRange(streamId, startTime, endTime)

    /**
     * Which entries count as old for this stream is decided by the DAO query; deleteEpgForChannel
     * below removes all of them.
     */
    suspend fun deleteOldEpg(streamId: Int) {
        appDatabase.epgDao().deleteOldEpg(streamId)
    }

    suspend fun deleteEpgForChannel(streamId: Int) {
        appDatabase.epgDao().deleteEpgForChannel(streamId)
    }

    suspend fun deleteAllEpg() {
        appDatabase.epgDao().deleteAllEpg()
    }

    /**
     * Per-stream EPG row count, as opposed to getCurrentEpgCount which takes no stream id.
     */
    suspend fun getEpgCount(streamId: Int) =
        appDatabase.epgDao().getEpgCount(streamId)

}
