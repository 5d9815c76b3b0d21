/*
 * Lets the user search channels and pin or unpin them for the TV launcher. Each typed query goes
 * into _query, is debounced, and switches between the latest-channels list and a LIKE search.
 * Those results are combined with the set of pinned stream ids into one UI state. Toggling a pin
 * reads the stored pinned set to pick a direction, then starts a background launcher sync.
 */
package com.zalledor.viplayer.presentation.ui.launcherpins

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.toChannelScreenModel
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.tvlauncher.LauncherPinRepository
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LauncherPinsViewModel(
    private val launcherPinRepository: LauncherPinRepository,
    private val localDataSource: LocalDataSource,
    private val channelRepository: ChannelRepository,
    private val tvLauncherSyncManager: TvLauncherSyncManager,
    navigator: Navigator
) : BaseViewModel(navigator) {

    /**
     * Starts empty, so the first emission shows the latest channels rather than a search.
     */
    private val _query = MutableStateFlow("")

    private val toggleMutex = Mutex()

    private val pinnedIds: Flow<Set<Int>> = launcherPinRepository.getPinnedChannels()
        .map { list -> list.map { it.streamId }.toSet() }

    /**
     * Emits only after 300 ms without a new query, and flatMapLatest cancels the previous query's
     * flow so stale results can't arrive after newer ones.
     */
    private val allChannels: Flow<List<ChannelScreenModel>> = _query
        .debounce(300)
        .flatMapLatest { q ->
            if (q.isBlank()) {
                localDataSource.getLatestChannels().map { list ->
                    list.map { it.toChannelScreenModel(channelRepository) }
                }
            } else {
                // Spaces match any run of characters in the LIKE pattern
                val loosePattern = q.replace(" ", "%")
                // Example: "big news" becomes the pattern "%big%news%", which is passed alongside
                // the raw query.
                localDataSource.searchChannels(q, "%$loosePattern%")
                    .map { list -> list.map { it.toChannelScreenModel(channelRepository) } }
            }
        }

    /**
     * combine waits until all three flows have emitted, so isLoading stays true until then.
     * Upstream collection stops 5 s after the last subscriber leaves.
     */
    val uiState: StateFlow<LauncherPinUiState> = combine(
        _query,
        allChannels,
        pinnedIds,
    ) { q, channels, pinned ->
        LauncherPinUiState(
            query = q,
            allChannels = channels,
            pinnedIds = pinned,
            isLoading = false,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = LauncherPinUiState(isLoading = true),
    )

    fun onQueryChanged(query: String) {
        _query.value = query
    }

    fun togglePin(channel: ChannelScreenModel) {
        // Channels without a streamId are ignored.
        val id = channel.streamId ?: return
        viewModelScope.launch {
            // Whether to pin or unpin is decided from the stored pinned set, one toggle at a time.
            toggleMutex.withLock {
                if (pinnedIds.first().contains(id)) {
                    launcherPinRepository.unpin(id)
                } else {
                    launcherPinRepository.pin(channel)
                }
            }
            tvLauncherSyncManager.syncInBackground()
        }
    }
}
