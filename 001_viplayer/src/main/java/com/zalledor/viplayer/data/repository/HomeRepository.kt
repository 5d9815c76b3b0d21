/*
 * Builds home screen data for the signed-in user by handing every sync to syncPlaylistForUser,
 * either continuously or on demand. refreshData watches the current user and runs a full sync for
 * each non-null user it sees, emitting each non-null result. syncPlaylist reads the user once and
 * syncs only the requested sections, reporting each section's start through its callback.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.view.HomeCategoryWithChannel
import com.zalledor.viplayer.data.local.view.HomeCategoryWithInfo
import com.zalledor.viplayer.data.model.HomeDataModel
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.SeriesResponse
import com.zalledor.viplayer.data.remote.parser.EpgXmlParser
import com.zalledor.viplayer.data.remote.parser.M3uEntry
import com.zalledor.viplayer.data.remote.parser.streamM3uEntries
import com.zalledor.viplayer.domain.repository.CategoryRepository
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.shared.ioDispatcher
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import com.zalledor.viplayer.util.Result
import java.util.Locale
import kotlin.math.abs
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

class HomeRepository(
    private val remoteSource: RemoteDataSource,
    private val localSource: LocalDataSource,
    private val categoryRepository: CategoryRepository,
    internal val channelRepository: ChannelRepository,
    private val tvLauncherSyncManager: TvLauncherSyncManager,
    private val settingsRepository: SettingsRepository,
    private val endpoints: ProviderEndpoints = DirectProviderEndpoints,
) {
    companion object {
        private const val TAG = "HomeRepository"
        /**
         * Default section set, used by refreshData and by syncPlaylist when the caller names no
         * sections.
         */
        val ALL_SECTIONS: Set<Int> = setOf(1, 2, 3)
        // Types 1 to 3 act as keys in the category map and as branches in the type switch, and the
        // negative ids are passed to insertHomeCategory.
        private const val ZERO_COUNT = 0
        private const val LIVE_CATEGORY_TYPE = 1
        private const val VOD_CATEGORY_TYPE = 2
        private const val SERIES_CATEGORY_TYPE = 3
        private const val HOME_LIVE_CATEGORY_ID = -1
        private const val HOME_VOD_CATEGORY_ID = -2
        private const val HOME_SERIES_CATEGORY_ID = -3

        private const val STREAM_TYPE_LIVE = "live"
        private const val STREAM_TYPE_MOVIE = "movie"
    }
    /**
     * With a SupervisorJob, a failing coroutine launched here cancels neither its siblings nor the
     * scope, and its work runs on ioDispatcher.
     */
    private val epgScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    fun refreshData(force: Boolean = false): Flow<HomeDataModel> =
        localSource.getCurrentUserLive().transform { user ->
            if (user == null) return@transform
            // Each non-null user emission starts a full sync with no-op callbacks, and a null
            // result is dropped, so that user gets no emission.
            syncPlaylistForUser(user, force, ALL_SECTIONS, {}) { }?.let { emit(it) }
        }

    /**
     * Syncs the given playlist sections for the current user.
     * Returns `null` when no user is signed in.
     */
    suspend fun syncPlaylist(
        force: Boolean = false,
        sections: Set<Int> = ALL_SECTIONS,
        onSectionStarted: suspend (Int) -> Unit = {},
    ): HomeDataModel? {
        // Returning early skips the sync entirely, so onSectionStarted is never called.
        val user = localSource.getCurrentUser() ?: return null
        return syncPlaylistForUser(user, force, sections, onSectionStarted) { }
    }

    // Refreshes a user's Xtream-style playlist into local storage section by section, or
    // short-circuits when the cached copy is still fresh. The single sync routine fetches categories
    // and then channels for live (1), VOD (2) and series (3), inserts them through the category and
    // channel repositories, and builds up a HomeDataModel that is pushed to onProgress after each
    // section succeeds. Per-section success flags decide which update timestamps the local data source
    // records and whether the TV launcher sync is started. Errors never throw out of the routine; they
    // are folded into the returned model's errorMessage.
    // Loads categories and channels for each requested section and reports progress.
    // A full sync is skipped while the last update is still within the update delay.
    internal suspend fun syncPlaylistForUser(
        user: UserEntity,
        force: Boolean,
        sections: Set<Int> = ALL_SECTIONS,
        onSectionStarted: suspend (Int) -> Unit = {},
        onProgress: suspend (HomeDataModel) -> Unit
    ): HomeDataModel {
        // Runs before the freshness check, so it fires on every call, including cache hits and M3U
        // playlists.
        refreshEpgInBackground()
        // Any partial section set forces a sync. Otherwise staleness is checked; e.g. lastUpdate
        // 1000, delay 500, now 1600 gives 1500 <= 1600, so the sync runs.
        if (force || sections != ALL_SECTIONS ||
            user.lastUpdate + localSource.getUpdateDelay() <= Clock.System.now().toEpochMilliseconds()
        ) {
            // M3U playlists return here, bypassing all the per-section flags, timestamps and
            // launcher sync below.
            if (user.isM3uPlaylist()) {
                return syncM3uPlaylist(user, onSectionStarted, onProgress)
            }

            // Rebuilt with copy after each section, so every onProgress call receives a snapshot
            // holding only the sections loaded so far.
            var result = HomeDataModel()
            // Any failure clears this overall flag together with the matching section flag; the
            // section flags drive the per-section timestamps, and the overall flag drives the full
            // timestamp and the error message.
            var allDeferredJobsSuccessful = true
            var liveSuccessful = true
            var vodSuccessful = true
            var seriesSuccessful = true
            val errors = mutableListOf<String>()

            // A failed category fetch does not stop the channel fetch, so channels can still be
            // inserted and the section reported as loaded while its flag is false.
            if (sections.contains(1)) {
                onSectionStarted(1)
                categoryRepository.getLiveCategories().also { response ->
                    val data = when(response) {
                        is Result.Success -> response.data
                        is Result.Failure -> {
                            liveSuccessful = false
                            allDeferredJobsSuccessful = false
                            errors.add(response.error.message ?: "Failed to load live categories")
                            null
                        }
                        else -> {
                            liveSuccessful = false
                            allDeferredJobsSuccessful = false
                            null
                        }
                    }
                    // Categories are written only on success; on failure nothing is inserted here.
                    data?.let {
                        categoryRepository.insertLiveCategories(it)
                    }
                }
                channelRepository.getLiveChannel().also { response ->
                    when(response) {
                        is Result.Success -> {
                            channelRepository.insertLiveChannel(response.data)
                            // Each section registers its own negative home category id: -1 here,
                            // -2 for VOD, -3 for series.
                            categoryRepository.insertHomeCategory(HOME_LIVE_CATEGORY_ID)
                            // Mark the live section as loaded and report progress
                            result = result.copy(isChannelLoaded = true)
                            onProgress(result)
                        }
                        is Result.Failure -> {
                            liveSuccessful = false
                            allDeferredJobsSuccessful = false
                            errors.add(response.error.message ?: "Failed to load live channels")
                        }
                        else -> {
                            liveSuccessful = false
                            allDeferredJobsSuccessful = false
                        }
                    }
                }
            }

            // Runs after live regardless of live's outcome; sections are processed sequentially in
            // order 1, 2, 3.
            if (sections.contains(2)) {
                onSectionStarted(2)
                categoryRepository.getVodCategories().also { response ->
                    val data = when(response) {
                        is Result.Success -> response.data
                        is Result.Failure -> {
                            vodSuccessful = false
                            allDeferredJobsSuccessful = false
                            errors.add(response.error.message ?: "Failed to load VOD categories")
                            null
                        }
                        else -> {
                            vodSuccessful = false
                            allDeferredJobsSuccessful = false
                            null
                        }
                    }
                    data?.let {
                        categoryRepository.insertVodCategories(it)
                    }
                }
                channelRepository.getVodChannel().also { response ->
                    when(response) {
                        is Result.Success -> {
                            channelRepository.insertVodChannel(response.data)
                            categoryRepository.insertHomeCategory(HOME_VOD_CATEGORY_ID)
                            result = result.copy(isVodLoaded = true)
                            onProgress(result)
                        }
                        is Result.Failure -> {
                            vodSuccessful = false
                            allDeferredJobsSuccessful = false
                            errors.add(response.error.message ?: "Failed to load movies")
                        }
                        else -> {
                            vodSuccessful = false
                            allDeferredJobsSuccessful = false
                        }
                    }
                }
            }

            // Same pattern as the other sections; success sets isSeriesLoaded and emits
            // progress.
            if (sections.contains(3)) {
                onSectionStarted(3)
                categoryRepository.getSeriesCategories().also { response ->
                    val data = when(response) {
                        is Result.Success -> response.data
                        is Result.Failure -> {
                            seriesSuccessful = false
                            allDeferredJobsSuccessful = false
                            errors.add(response.error.message ?: "Failed to load series categories")
                            null
                        }
                        else -> {
                            seriesSuccessful = false
                            allDeferredJobsSuccessful = false
                            null
                        }
                    }
                    data?.let {
                        categoryRepository.insertSeriesCategories(it)
                    }
                }
                channelRepository.getSeriesChannel().also { response ->
                    when(response) {
                        is Result.Success -> {
                            channelRepository.insertSeriesChannel(response.data)
                            categoryRepository.insertHomeCategory(HOME_SERIES_CATEGORY_ID)
                            result = result.copy(isSeriesLoaded = true)
                            onProgress(result)
                        }
                        is Result.Failure -> {
                            seriesSuccessful = false
                            allDeferredJobsSuccessful = false
                            errors.add(response.error.message ?: "Failed to load series")
                        }
                        else -> {
                            seriesSuccessful = false
                            allDeferredJobsSuccessful = false
                        }
                    }
                }
            }

            // The global timestamp is written only when all three sections were requested and all
            // succeeded. Otherwise each requested section that succeeded is stamped alone; e.g.
            // sections {1,2,3} with VOD failing stamps 1 and 3.
            if (allDeferredJobsSuccessful && sections == ALL_SECTIONS) {
                localSource.listUpdated()
            } else {
                if (sections.contains(1) && liveSuccessful) {
                    localSource.listUpdated(1)
                }
                if (sections.contains(2) && vodSuccessful) {
                    localSource.listUpdated(2)
                }
                if (sections.contains(3) && seriesSuccessful) {
                    localSource.listUpdated(3)
                }
            }
            // Flags of sections that were not requested stay true, so a partial sync of {2} that
            // succeeds still starts the launcher sync.
            if (liveSuccessful && vodSuccessful && seriesSuccessful) {
                tvLauncherSyncManager.syncInBackground()
            }

            // The first collected message wins. If every failure came from a non-Success,
            // non-Failure result, errors is empty and the generic text is used.
            if (!allDeferredJobsSuccessful) {
                result = result.copy(
                    errorMessage = errors.firstOrNull()
                        ?: "Failed to load playlist. Please check your XStream details."
                )
                // Emits once more so that observers also receive the error alongside whatever
                // sections did load.
                onProgress(result)
            }

            // Returned even on failure; the loaded flags show which sections were actually
            // stored.
            return result
        } else {
            // Cache-hit path: reports all three sections as present without reading storage, and
            // emits that model once through onProgress.
            return HomeDataModel(
                isChannelLoaded = true,
                isVodLoaded = true,
                isSeriesLoaded = true
            ).also { onProgress(it) }
        }
    }

    // Imports an M3U playlist into local channel and category storage. After the URL is checked and
    // the stream is fetched, the stored channels and categories are cleared, and the stream is read in
    // batches. Each entry is classified and written as a live channel, a movie or a series. The batch
    // callback shares the category map, the id set, the running index and the total with the code that
    // runs after streaming. When streaming ends, either the partial data is removed, or every category
    // row and home category is written and the list is marked as updated.
    // Loads an M3U playlist, stores its channels, series and categories batch by batch,
    // and reports progress along the way.
    private suspend fun syncM3uPlaylist(
        user: UserEntity,
        onSectionStarted: suspend (Int) -> Unit,
        onProgress: suspend (HomeDataModel) -> Unit,
    ): HomeDataModel {
        // Section 1 is reported before any check, so callers see it started even when the URL is
        // rejected.
        onSectionStarted(1)

        val playlistUrl = endpoints.playlistUrl(user).trim()
        // The trimmed URL must begin with "http" in any case, which also admits "https"; a value that
        // starts with "ftp" or is only spaces is rejected.
        if (playlistUrl.isBlank() || !playlistUrl.startsWith("http", ignoreCase = true)) {
            return HomeDataModel(
                errorMessage = "M3U playlist URL is missing or invalid.",
            ).also { onProgress(it) }
        }

        val stream = when (val response = remoteSource.getM3uPlaylistStream(playlistUrl)) {
            is Result.Failure -> {
                // When the error has no message, a fixed fallback text is reported instead.
                return HomeDataModel(
                    errorMessage = response.error.message ?: "M3U playlist could not be loaded.",
                ).also { onProgress(it) }
            }

            is Result.Success -> response.data
        }
        // The outer key is the type constant and the inner map links a group name to its id; linked
        // maps keep rows in the order they were first seen.
        val categories = linkedMapOf<Int, LinkedHashMap<String, Int>>()
        // Shared by every batch and passed to stableId with each entry's URL.
        val channelIds = mutableSetOf<Int>()
        var totalChannels = 0
        // Incremented before use and never reset between batches, so the first entry gets 1 and later
        // batches continue the count.
        var index = 0

        // Any exception from cleaning, parsing or inserting becomes false, which leads to the cleanup
        // branch below.
        val streamed = try {
            // Old data is cleared only after a successful fetch, so a bad URL or a failed request leaves
            // the previous playlist intact.
            channelRepository.cleanChannels()
            categoryRepository.cleanCategories()
            streamM3uEntries(
                channel = stream,
                playlistName = user.name.orEmpty(),
                playlistUrl = playlistUrl,
                onBatch = { entries ->
                    val liveBatch = mutableListOf<ChannelResponse>()
                    val vodBatch = mutableListOf<ChannelResponse>()
                    val seriesBatch = mutableListOf<SeriesResponse>()
                    entries.forEach { entry ->
                        index++
                        val type = classify(entry)
                        val category = categoryId(categories, type, entry.group)
                        val id = stableId(channelIds, entry.url)
                        when (type) {
                            LIVE_CATEGORY_TYPE -> liveBatch += ChannelResponse(
                                streamIcon = entry.logo,
                                categoryId = category.toString(),
                                streamId = id,
                                rating = "0",
                                num = index,
                                name = entry.name,
                                streamType = STREAM_TYPE_LIVE,
                                directSource = entry.url,
                            )

                            VOD_CATEGORY_TYPE -> vodBatch += ChannelResponse(
                                streamIcon = entry.logo,
                                categoryId = category.toString(),
                                streamId = id,
                                rating = "0",
                                num = index,
                                name = entry.name,
                                streamType = STREAM_TYPE_MOVIE,
                                directSource = entry.url,
                                container_extension = extensionOf(entry.url),
                            )

                            // Anything that is neither live nor a movie is stored as a series.
                            else -> seriesBatch += SeriesResponse(
                                num = index,
                                seriesId = id,
                                cover = entry.logo,
                                categoryId = category.toString(),
                                plot = "",
                                name = entry.name,
                                containerExtension = extensionOf(entry.url),
                            )
                        }
                        // Counts entries of all three types, not only live channels.
                        totalChannels++
                    }

                    if (liveBatch.isNotEmpty()) channelRepository.insertLiveChannel(liveBatch)
                    if (vodBatch.isNotEmpty()) channelRepository.insertVodChannel(vodBatch)
                    if (seriesBatch.isNotEmpty()) channelRepository.insertSeriesChannel(seriesBatch)

                    categories[LIVE_CATEGORY_TYPE]?.takeIf { it.isNotEmpty() }?.let { groups ->
                        categoryRepository.insertLiveCategories(
                            groups.map { (name, id) -> CategoryResponse(categoryId = id.toString(), categoryName = name) },
                        )
                        // Only live categories are written during streaming, and the whole accumulated map is
                        // written after each batch.
                        categoryRepository.insertHomeCategory(HOME_LIVE_CATEGORY_ID)
                    }

                    if (totalChannels == ZERO_COUNT) Unit else {
                        // Sent only after at least one entry exists; VOD and series stay false to mark
                        // the import as partial.
                        onProgress(
                            HomeDataModel(
                                isChannelLoaded = true,
                                isVodLoaded = false,
                                isSeriesLoaded = false,
                            ),
                        )
                    }
                },
            )
        } catch (exception: Exception) {
            false
        }

        // A failed stream or an empty playlist both remove whatever batches were already stored.
        return if (!streamed || totalChannels == ZERO_COUNT) {
            // Wrapped so that a failing cleanup still lets the message be returned and reported.
            runCatching { channelRepository.cleanChannels() }
            runCatching { categoryRepository.cleanCategories() }
            HomeDataModel(
                errorMessage = "No channels were found in this M3U playlist.",
            ).also { onProgress(it) }
        } else {
            if (categoryRows(categories, LIVE_CATEGORY_TYPE).isNotEmpty()) {
                categoryRepository.insertLiveCategories(categoryRows(categories, LIVE_CATEGORY_TYPE))
            }
            // Each home category id is inserted even when its type produced no groups.
            categoryRepository.insertHomeCategory(HOME_LIVE_CATEGORY_ID)
            if (categoryRows(categories, VOD_CATEGORY_TYPE).isNotEmpty()) {
                categoryRepository.insertVodCategories(categoryRows(categories, VOD_CATEGORY_TYPE))
            }
            categoryRepository.insertHomeCategory(HOME_VOD_CATEGORY_ID)
            if (categoryRows(categories, SERIES_CATEGORY_TYPE).isNotEmpty()) {
                categoryRepository.insertSeriesCategories(categoryRows(categories, SERIES_CATEGORY_TYPE))
            }
            categoryRepository.insertHomeCategory(HOME_SERIES_CATEGORY_ID)
            // Called only after every category write has succeeded.
            localSource.listUpdated()
            HomeDataModel(isChannelLoaded = true, isVodLoaded = true, isSeriesLoaded = true).also { onProgress(it) }
        }
    }

    // Home-screen rows are served by mapping local channel and category flows into ChannelScreenModel
    // lists, converting each list on Dispatchers.Default. Several rows are combined with
    // settingsRepository.observeSettings(), so toggling a setting re-emits the last list or an empty
    // one without touching the source query. The EPG refresh runs in epgScope: it fetches guide XML,
    // parses it and stores programmes through channelRepository. The M3U helpers share a
    // type-to-group-to-id map and a set of used ids: classify picks a stream type, categoryId and
    // stableId hand out ids, and categoryRows reads groups back in insertion order.
    fun getHomeCategories(): Flow<List<HomeCategoryWithInfo>> = localSource.getHomeCategories()

    /**
     * Suspends for a single read rather than a flow, so callers get a snapshot of the category's
     * channels and see no later changes.
     */
    suspend fun getHomeCategoriesWithChannels(categoryId: Long): List<HomeCategoryWithChannel> =
        localSource.getCustomCategoryChannels(categoryId)

    suspend fun cleanCategories() {
        localSource.cleanCategories()
    }

        /**
         * Every emission of the featured query is converted off the collecting dispatcher; the
         * featured collector handles emissions one at a time, in order.
         */
        fun getFeatured(): Flow<List<ChannelScreenModel>> {
            return HomeRepositoryGetFeaturedFlow(localSource.getChannelByCategoryFeatured(), this)
                .flowOn(Dispatchers.Default)
        }





    /**
     * Only category 2 is read; the settings flow acts purely as a trigger, so each settings change
     * re-emits the same list wrapped as a single row.
     */
    fun getMovies(): Flow<List<List<ChannelScreenModel>>> {
        val favoritesFlow = MappedMoviesFlow(localSource.getChannelsByCategory(2), this)
            .map { groups -> groups.flatten() }
            .flowOn(Dispatchers.Default)
        
        val settingsFlow = settingsRepository.observeSettings()
        
        return kotlinx.coroutines.flow.combine(
            favoritesFlow,
            settingsFlow
        ) { favorites, _ ->
            listOf(favorites)
        }
    }
    
    /**
     * catch turns a failing query into one empty list, after which that source completes; combine
     * keeps its last value and still reacts to settings. When showContinueWatching is false the row is
     * empty but the query keeps running.
     */
    fun getContinueWatching(): Flow<List<ChannelScreenModel>> {
        return kotlinx.coroutines.flow.combine(
            ContinueWatchingFlow(
                localSource.getContinueWatching().catch { continueWatchingCatch(it) },
                this,
            ).flowOn(Dispatchers.Default),
            settingsRepository.observeSettings()
        ) { list, settings ->
            if (settings.showContinueWatching) list else emptyList()
        }
    }

    /**
     * A null type is passed straight to the local source. Hiding the row through showLatestContent
     * swaps in an empty list instead of cancelling the query.
     */
    fun getLatestChannels(type: Int? = null): Flow<List<ChannelScreenModel>> {
        return kotlinx.coroutines.flow.combine(
            HomeRepositoryLatestChannelsFlow(localSource.getLatestChannels(type), this)
                .flowOn(Dispatchers.Default),
            settingsRepository.observeSettings()
        ) { list, settings ->
            if (settings.showLatestContent) list else emptyList()
        }
    }

    /**
     * Gated by the same showLatestContent flag as getLatestChannels, so one setting hides both rows
     * together.
     */
    fun getLatestAddedChannels(type: Int? = null): Flow<List<ChannelScreenModel>> {
        return kotlinx.coroutines.flow.combine(
            HomeRepositoryLatestAddedChannelsFlow(localSource.getLatestAddedChannels(type), this)
                .flowOn(Dispatchers.Default),
            settingsRepository.observeSettings()
        ) { list, settings ->
            if (settings.showLatestContent) list else emptyList()
        }
    }




    /**
     * Refresh EPG data from server in the background, trying up to three times.
     */
    private fun refreshEpgInBackground() {
        // The function returns as soon as the job is launched; the refresh is tied to epgScope,
        // not to the caller.
        epgScope.launch {
            try {
                var epgResult: Result<String>? = null
                // On failure, attempts 1 and 2 wait 2.5 seconds before retrying and attempt 3 does
                // not, so at most 5 seconds of delay are spent before giving up.
                for (attempt in 1..3) {
                    epgResult = remoteSource.getEpg()
                    if (epgResult is Result.Success) break

                    if (attempt < 3) {
                        delay(2500L)
                    }
                }

                // After three failures nothing is written, so the EPG data already stored stays in
                // place.
                when (val result = epgResult) {
                    is Result.Success -> {
                        val xmlForParse = result.data
                        val parseResult = EpgXmlParser.parseWithTelemetry(xmlForParse, null, 100000)
                        val parsed = parseResult.programmes
                        val telemetry = parseResult.telemetry

                        // An empty parse result skips the insert entirely rather than writing an
                        // empty batch.
                        if (parsed.isNotEmpty()) {
                            // Channel ids that are not numeric give streamId -1, and the raw id is
                            // kept in channelId so the programme can still be matched.
                            channelRepository.insertEpgData(
                                parsed.map { item ->
                                    EpgEntity(
                                        streamId = item.channelId.toIntOrNull() ?: -1,
                                        channelId = item.channelId,
                                        title = item.title,
                                        startTime = item.startTimeMillis,
                                        endTime = item.endTimeMillis,
                                        description = item.description
                                    )
                                }
                            )
                        }
                    }
                    is Result.Failure, null -> Unit
                }
            } catch (e: Exception) {
                // A failed refresh leaves the stored EPG data untouched
            } catch (e: Throwable) {
                // Errors and cancellation end the refresh silently
            }
        }
    }

    // Returns the id for a group within a stream type, assigning the next free one on first use.
    private fun categoryId(
        categories: LinkedHashMap<Int, LinkedHashMap<String, Int>>,
        type: Int,
        group: String
    ): Int {
        val map = categories.getOrPut(type) { LinkedHashMap() }
        // The lambda runs only for a new group, so an existing group keeps its id; map.size is
        // read before insertion. For example, the first group of type 2 gets 900000 + 2000 + 0 =
        // 902000 and the next new group gets 902001.
        return map.getOrPut(group) { 900000 + type * 1000 + map.size }
    }

    // Derives an id from the URL hash and moves past ids that are already taken.
    private fun stableId(usedIds: MutableSet<Int>, url: String, salt: String = ""): Int {
        val hash = (url + salt).hashCode()
        // abs(Int.MIN_VALUE) is still negative, hence the explicit 0. A hash of -5 gives a
        // starting id of 5; a different salt gives the same URL a different starting point.
        var id = if (hash == Int.MIN_VALUE) 0 else abs(hash)
        // add returns false when the id is present, so the loop both tests and reserves. If 5 is
        // taken, 6 is tried next, and so on until a free id is claimed.
        while (!usedIds.add(id)) {
            id++
        }
        return id
    }

    private fun extensionOf(url: String): String? {
        // The query string is dropped before looking for the last dot, so "a.MKV?x=1.2" yields
        // "mkv". A URL with no dot gives "", and a dot in the host only, as in "host.com/path",
        // gives "com/path"; neither is in the set, so both return null.
        val extension = url.substringBefore('?').substringAfterLast('.', "").lowercase(Locale.ROOT)
        return extension.takeIf { it in setOf("mp4", "mkv", "avi", "m3u8", "ts", "mov") }
    }

    // Stream type of an entry: 3 for series, 2 for movies, 1 for everything else.
    private fun classify(entry: M3uEntry): Int {
        // Group and URL are joined, so a keyword in either one counts. The series test runs first,
        // so text that contains both "series" and "movie" is classified as 3; matching is by
        // substring, so "films" also counts as a movie.
        val text = (entry.group + " " + entry.url).lowercase(Locale.ROOT)
        return when {
            text.contains("series") || text.contains("dizi") || text.contains("/series/") -> 3
            text.contains("movie") || text.contains("film") || text.contains("vod") ||
                text.contains("sinema") || text.contains("/movie/") -> 2
            else -> 1
        }
    }

    private fun categoryRows(
        categories: LinkedHashMap<Int, LinkedHashMap<String, Int>>,
        type: Int
    ): List<CategoryResponse> {
        // An unknown type yields an empty list. Rows follow the order in which categoryId first
        // saw each group, and the int id is sent as a string.
        return (categories[type] ?: emptyMap<String, Int>()).map { (name, id) ->
            CategoryResponse(name, id.toString())
        }
    }
}
