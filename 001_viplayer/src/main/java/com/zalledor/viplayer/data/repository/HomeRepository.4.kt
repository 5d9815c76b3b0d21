/*
 * Home-screen rows are served by mapping local channel and category flows into ChannelScreenModel
 * lists, converting each list on Dispatchers.Default. Several rows are combined with
 * settingsRepository.observeSettings(), so toggling a setting re-emits the last list or an empty
 * one without touching the source query. The EPG refresh runs in epgScope: it fetches guide XML,
 * parses it and stores programmes through channelRepository. The M3U helpers share a
 * type-to-group-to-id map and a set of used ids: classify picks a stream type, categoryId and
 * stableId hand out ids, and categoryRows reads groups back in insertion order.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.view.HomeCategoryWithChannel
import com.zalledor.viplayer.data.local.view.HomeCategoryWithInfo
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.data.remote.parser.EpgXmlParser
import com.zalledor.viplayer.data.remote.parser.M3uEntry
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.util.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.math.abs

// This file shows part of the class HomeRepository: the flows and suspend calls that read
// home categories and channels, plus the background EPG refresh and the M3U classification helpers.
class HomeRepository(
    private val remoteSource: RemoteDataSource,
    private val localSource: LocalDataSource,
    val channelRepository: com.zalledor.viplayer.domain.repository.ChannelRepository,
    private val settingsRepository: com.zalledor.viplayer.domain.repository.SettingsRepository,
    private val epgScope: kotlinx.coroutines.CoroutineScope
) {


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
         * Every emission of the featured query is converted off the collecting dispatcher; map
         * handles emissions one at a time, in order.
         */
        fun getFeatured(): Flow<List<ChannelScreenModel>> {
            return localSource.getChannelByCategoryFeatured()
                .map { list ->
                    withContext(Dispatchers.Default) {
                        mapToScreenModel(list)
                    }
                }
        }





    /**
     * Only category 2 is read; the settings flow acts purely as a trigger, so each settings change
     * re-emits the same list wrapped as a single row.
     */
    fun getMovies(): Flow<List<List<ChannelScreenModel>>> {
        val favoritesFlow = localSource.getChannelsByCategory(2).map { list ->
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
                mapFromShortInfo(list)
            }
        }
        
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
     * keeps its last value and still reacts to settings. When showWatchingNow is false the row is
     * empty but the query keeps running.
     */
    fun getContinueWatching(): Flow<List<ChannelScreenModel>> {
        return kotlinx.coroutines.flow.combine(
            localSource.getContinueWatching()
                .catch { emit(emptyList()) }
                .map { list ->
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
                        list.map { item ->
                            ChannelScreenModel(
                                id = item.streamId,
                                name = item.name,
                                streamIcon = item.streamIcon,
                                progressPercent = item.progressPercent,
                                remainingMinutes = item.remainingMinutes,
                                streamType = item.streamType
                            )
                        }
                    }
                },
            settingsRepository.observeSettings()
        ) { list, settings ->
            if (settings.showWatchingNow) list else emptyList()
        }
    }

    /**
     * A null type is passed straight to the local source. Hiding the row through showRecommended
     * swaps in an empty list instead of cancelling the query.
     */
    fun getLatestChannels(type: Int? = null): Flow<List<ChannelScreenModel>> {
        return kotlinx.coroutines.flow.combine(
            localSource.getLatestChannels(type)
                .map { list ->
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
                        list.map { item ->
                            ChannelScreenModel(
                                id = item.streamId,
                                name = item.name,
                                streamIcon = item.streamIcon,
                                streamType = item.streamType
                            )
                        }
                    }
                },
            settingsRepository.observeSettings()
        ) { list, settings ->
            if (settings.showRecommended) list else emptyList()
        }
    }

    /**
     * Gated by the same showRecommended flag as getLatestChannels, so one setting hides both rows
     * together.
     */
    fun getLatestAddedChannels(type: Int? = null): Flow<List<ChannelScreenModel>> {
        return kotlinx.coroutines.flow.combine(
            localSource.getLatestAddedChannels(type)
                .map { list ->
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
                        list.map { item ->
                            ChannelScreenModel(
                                id = item.streamId,
                                name = item.name,
                                streamIcon = item.streamIcon,
                                streamType = item.streamType
                            )
                        }
                    }
                },
            settingsRepository.observeSettings()
        ) { list, settings ->
            if (settings.showRecommended) list else emptyList()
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
                            // Channel ids that are not numeric are stored as -1, and the raw id is
                            // kept in epgChannelId so the programme can still be matched.
                            channelRepository.insertEpgData(
                                parsed.map { item ->
                                    EpgEntity(
                                        channelId = item.channelId.toIntOrNull() ?: -1,
                                        epgChannelId = item.channelId,
                                        title = item.title,
                                        startTimeMillis = item.startTimeMillis,
                                        endTimeMillis = item.endTimeMillis,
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
