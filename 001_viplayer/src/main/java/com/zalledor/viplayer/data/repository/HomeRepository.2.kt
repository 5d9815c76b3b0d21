/*
 * Refreshes a user's Xtream-style playlist into local storage section by section, or
 * short-circuits when the cached copy is still fresh. The single sync routine fetches categories
 * and then channels for live (1), VOD (2) and series (3), inserts them through the category and
 * channel repositories, and builds up a HomeDataModel that is pushed to onProgress after each
 * section succeeds. Per-section success flags decide which update timestamps the local data source
 * records and whether the TV launcher sync is started. Errors never throw out of the routine; they
 * are folded into the returned model's errorMessage.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.model.HomeDataModel
import com.zalledor.viplayer.domain.repository.CategoryRepository
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import com.zalledor.viplayer.util.Result
import kotlin.time.Clock

/**
 * Holds the data sources used by the sync; channelRepository is internal, so other code in the
 * same module can reach it directly.
 */
class HomeRepository(
    private val localSource: LocalDataSource,
    private val categoryRepository: CategoryRepository,
    internal val channelRepository: ChannelRepository,
    private val tvLauncherSyncManager: TvLauncherSyncManager
) {
    companion object {
        /**
         * Section ids used throughout the sync: 1 is live, 2 is VOD, 3 is series; comparing
         * against this set tells a full sync from a partial one.
         */
        private val ALL_SECTIONS = setOf(1, 2, 3)
    }

    // Loads categories and channels for each requested section and reports progress.
    // A full sync is skipped while the last update is still within the update delay.
    private suspend fun syncPlaylistForUser(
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
            if (isM3uPlaylist(user)) {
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
                            categoryRepository.insertHomeCategory(-1)
                            // Mark the live section as loaded and report progress
                            result = result.copy(hasLiveSection = true)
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
                            categoryRepository.insertHomeCategory(-2)
                            result = result.copy(hasVodSection = true)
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

            // Same pattern as the other sections; success sets hasSeriesSection and emits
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
                            categoryRepository.insertHomeCategory(-3)
                            result = result.copy(hasSeriesSection = true)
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

            // Returned even on failure; the has-section flags show which sections were actually
            // stored.
            return result
        } else {
            // Cache-hit path: reports all three sections as present without reading storage, and
            // emits that model once through onProgress.
            return HomeDataModel(
                hasLiveSection = true,
                hasVodSection = true,
                hasSeriesSection = true
            ).also { onProgress(it) }
        }
    }

}
