/*
 * Builds home screen data for the signed-in user by handing every sync to syncPlaylistForUser,
 * either continuously or on demand. refreshData watches the current user and runs a full sync for
 * each non-null user it sees, emitting each non-null result. syncPlaylist reads the user once and
 * syncs only the requested sections, reporting each section's start through its callback.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.model.HomeDataModel
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.domain.repository.CategoryRepository
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.shared.ioDispatcher
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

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
    }
    /**
     * With a SupervisorJob, a failing coroutine launched here cancels neither its siblings nor the
     * scope, and its work runs on ioDispatcher.
     */
    private val epgScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    fun refreshData(force: Boolean = false): Flow<HomeDataModel> =
        localSource.currentUserLive.transform { user ->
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

}
