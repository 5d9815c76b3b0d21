/*
 * Drives the live TV player screen by holding one LivePlayerState flow that the UI observes,
 * together with flows for audio tracks, the favorite flag, first-frame renders and preference
 * changes. Category and channel selection feed paged channel lists, and every channel switch goes
 * through a shared path: update currentChannel and playingChannel, call playChannel to hand the
 * stream URL to the VideoPlayer and compute EPG entries, then briefly show the info overlay. The
 * player reports back through a PlayerListener that clears or sets errors and refreshes tracks.
 * Timed jobs handle the overlay auto-hide and the numeric channel entry, and onCleared releases
 * the player.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import com.zalledor.viplayer.core.analytics.AnalyticsEvent
import com.zalledor.viplayer.core.analytics.AnalyticsTracker
import com.zalledor.viplayer.core.analytics.PlaybackKind
import com.zalledor.viplayer.core.player.AudioTrackInfo
import com.zalledor.viplayer.core.player.PlaybackGate
import com.zalledor.viplayer.core.player.PlayerError
import com.zalledor.viplayer.core.player.PlayerListener
import com.zalledor.viplayer.core.player.PlayerState
import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.presentation.model.AspectRatio
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.LiveDetailModel
import com.zalledor.viplayer.presentation.model.LivePlayerState
import com.zalledor.viplayer.presentation.navigation.LiveTV
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Clock

/**
 * Owns the VideoPlayer for its lifetime: it registers itself as the listener at construction and
 * releases the player in onCleared, so the same player instance must not be shared with another
 * owner.
 */
@OptIn(kotlin.time.ExperimentalTime::class)
class LiveTvViewModel(
    route: LiveTV,
    internal val channelInteractor: ChannelInteractor,
    categoryInteractor: CategoryInteractor,
    private val playbackGate: PlaybackGate,
    private val settingsRepository: SettingsRepository,
    private val videoPlayer: VideoPlayer,
    private val analytics: AnalyticsTracker,
) : ViewModel() {

    /**
     * Channel requested by the navigation route; null means the screen opens with no channel and
     * the initial-channel flag starts out resolved.
     */
    private val initialStreamId: Int? = route.channelId

    internal val _uiState = MutableStateFlow(LivePlayerState())
    val uiState: StateFlow<LivePlayerState> = _uiState.asStateFlow()

    private val _currentTracks = MutableStateFlow<List<AudioTrackInfo>>(emptyList())
    val currentTracks: StateFlow<List<AudioTrackInfo>> = _currentTracks.asStateFlow()

    internal val _isFavorite = MutableStateFlow(false)
    val isFavorite: StateFlow<Boolean> = _isFavorite.asStateFlow()

    /**
     * Updates the flag optimistically before the write. If setFavoriteChannel throws, the flag is
     * flipped back, so the UI never keeps a state the store rejected. It does nothing when neither
     * a playing nor a highlighted channel has a stream id.
     */
    fun toggleFavorite() {
        val streamId = _uiState.value.playingChannel?.streamId
            ?: _uiState.value.currentChannel?.streamId ?: return
        val next = !_isFavorite.value
        _isFavorite.value = next
        viewModelScope.launch {
            try {
                channelInteractor.setFavoriteChannel(streamId, next)
            } catch (e: Throwable) {
                _isFavorite.value = !next
            }
        }
    }

    init {
        // Kotlin runs initializers and init blocks in declaration order, so this collector starts
        // only after _uiState and _isFavorite exist. Each distinct id starts its own child
        // coroutine, so the collector keeps reading while a lookup is pending; a null id sets the
        // flag to false without a lookup.
        viewModelScope.launch {
            // Reload the favorite flag whenever the shown channel changes.
            var lookupJob: Job? = null
            _uiState.map { it.playingChannel?.streamId ?: it.currentChannel?.streamId }.distinctUntilChanged()
                .collect { streamId ->
                    lookupJob?.cancel()
                    lookupJob = launch {
                        _isFavorite.value = streamId != null && channelInteractor.isFavoriteChannel(streamId)
                    }
                }
        }
    }

    // Bumped each time the player renders the first frame of a stream.
    private val _firstFrameVersion = MutableStateFlow(0)
    /**
     * Incremented by the listener's onRenderedFirstFrame, so observers can react to each new first
     * frame even when the same channel is replayed.
     */
    val firstFrameVersion: StateFlow<Int> = _firstFrameVersion.asStateFlow()

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so the UI collecting this flow again
     * reuses them instead of starting a fresh load.
     */
    val pagedCategories: Flow<PagingData<CategoryModel>> = categoryInteractor.getPagedCategories(1, 20)
        .cachedIn(viewModelScope)

    /**
     * Starts empty and is replaced with each PagingData emitted for the selected category; it
     * stays empty until a category is chosen.
     */
    internal val _pagedChannels = MutableStateFlow<PagingData<ChannelScreenModel>>(PagingData.empty())
    val pagedChannels = _pagedChannels.asStateFlow()

    /**
     * Collector of the current category's channel pages; it is cancelled before a new one starts
     * so only one category writes into _pagedChannels.
     */
    private var categoryPagingJob: Job? = null

    /**
     * Same instance as videoPlayer, exposed so the UI can attach it to a surface.
     */
    val player: VideoPlayer = videoPlayer

    private var numericInputJob: Job? = null
    private var overlayJob: Job? = null
    /**
     * Channel playing before the current one, used by onLastChannelRequested; it is recorded only
     * on a switch to a different stream id.
     */
    private var previousPlayingChannel: ChannelScreenModel? = null

    /**
     * Incremented after a pin change or a channel move has been stored, so observers know to
     * reload channel ordering.
     */
    private val _prefsVersion = MutableStateFlow(0)
    val prefsVersion: StateFlow<Int> = _prefsVersion.asStateFlow()

    /**
     * Eagerly shared, so collection begins at construction and the value is null until the
     * repository emits.
     */
    val lastLiveCategoryId: StateFlow<Int?> = settingsRepository
        .observeLastLiveCategoryId()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Maps every emission to true, so it flips from false to true on the repository's first
     * emission, even when the stored id is null; the UI can use it to tell "no saved category"
     * from "not loaded yet".
     */
    val isLastLiveCategoryLoaded: StateFlow<Boolean> = settingsRepository
        .observeLastLiveCategoryId()
        .map { true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * True right away when the route names no channel; otherwise openInitialChannelIfRequested
     * sets it after the lookup, whether or not a channel was found.
     */
    internal val _initialChannelResolved = MutableStateFlow(initialStreamId == null)
    val isInitialChannelResolved: StateFlow<Boolean> = _initialChannelResolved.asStateFlow()

    /**
     * This block sits after every property declaration, so the listener callbacks and the initial
     * channel selection, which read fields such as overlayJob, see them already initialized.
     */
    init {
        viewModelScope.launch {
            // Mirror the pinned channel ids into the UI state.
            channelInteractor.getPinnedChannelIds().collect { ids ->
                _uiState.update { it.copy(pinnedChannelIds = ids.toSet()) }
            }
        }

        videoPlayer.listener = object : PlayerListener {
            override fun onPlaybackStateChanged(state: PlayerState) {
                // Buffering or readiness means the stream is working again, so any earlier error
                // and the retrying flag set by retryPlayback are cleared, and the track
                // list is re-read from the player.
                if (state == PlayerState.BUFFERING || state == PlayerState.READY) {
                    _uiState.update { it.copy(playbackError = null, isRetrying = false) }
                    _currentTracks.value = videoPlayer.audioTracks.value
                }
            }

            override fun onTracksChanged(audioTracks: List<AudioTrackInfo>) {
                _currentTracks.value = audioTracks
            }

            override fun onPlayerError(error: PlayerError) {
                // Stores the player's message and ends the retrying state that
                // retryPlayback sets, so the UI stops showing progress and shows the error.
                _uiState.update { s ->
                    s.copy(
                        playbackError = error.message,
                        isRetrying = false,
                    )
                }
            }

            override fun onRenderedFirstFrame() {
                _firstFrameVersion.value += 1
            }
        }
        // Paired with onPlaybackStopped in onCleared, so each constructed instance reports one
        // start and one stop to the gate.
        playbackGate.onPlaybackStarted()
        openInitialChannelIfRequested()
    }

    /** Opens the channel requested by the route, if any. */
    private fun openInitialChannelIfRequested() {
        val streamId = initialStreamId ?: return
        viewModelScope.launch {
            val channel = channelInteractor.getLiveChannelByStreamId(streamId)
            // A missing channel is skipped silently; the resolved flag is still set below so the
            // UI does not wait forever.
            if (channel != null) onChannelSelected(channel)
            _initialChannelResolved.value = true
        }
    }

    /**
     * Sets the active category, remembers it and starts paging its channels.
     */
    fun onCategorySelectedPaged(category: CategoryModel) {
        viewModelScope.launch {
            // Persisting the id runs in its own coroutine, so paging starts without waiting for
            // the write.
            settingsRepository.setLastLiveCategoryId(category.id)
        }
        categoryPagingJob?.cancel()
        categoryPagingJob = viewModelScope.launch {
            channelInteractor
                .getPagedChannelsByLiveCategory(category.id, 30)
                .cachedIn(this)
                .collect { pagingData ->
                    _pagedChannels.value = pagingData
                }
        }
        // currentChannel is reset to null, so the drawer highlight does not point at a channel
        // from the previous category; playingChannel is left alone, so playback continues.
        _uiState.update {
            it.copy(
                currentCategory = category,
                currentChannel = null,
            )
        }
    }

    /**
     * Starts playback of the given channel and refreshes its EPG.
     */
    internal fun playChannel(channel: ChannelScreenModel) {
        _uiState.update {
            it.copy(
                playbackError = null,
            )
        }
        // Prefers the detail link and falls back to the channel link, treating blank strings as
        // missing. When both are blank, only the error is set, and setMedia, analytics and the EPG
        // update are all skipped.
        val url = channel.detail?.link?.takeIf { it.isNotBlank() }
            ?: channel.link.takeIf { it.isNotBlank() }
        if (url == null) {
            _uiState.update {
                it.copy(playbackError = "This channel has no playable stream address.")
            }
            return
        }
        player.setMedia(url)
        // A channel without a stream id is still tracked, under the id "unknown".
        analytics.track(AnalyticsEvent.PlaybackStart(channel.streamId?.toString() ?: "unknown", PlaybackKind.LIVE))
        updateEpg(channel)
    }

    /** Switches to the next channel in the list (wraps around). */
    fun onNextChannel(lazyPagingItems: LazyPagingItems<ChannelScreenModel>) {
        val currentState = _uiState.value
        val count = lazyPagingItems.itemCount
        if (count == 0) return
        // The position comes from the highlighted channel, not the playing one. Reading
        // LazyPagingItems with get tells Paging those items were accessed, so this scan can
        // trigger loading further pages. If there is no match, the index falls back to 0.
        val currentIndex = (0 until count).firstOrNull { index ->
            lazyPagingItems[index]?.streamId == currentState.currentChannel?.streamId
        } ?: 0
        // Wraps to the start: with 5 items and the highlight at index 4, (4 + 1) % 5 gives 0. A
        // highlight not found in the list gives index 0 and so moves to index 1.
        val nextIndex = (currentIndex + 1) % count
        // A placeholder that is not loaded yet returns null, and then nothing changes.
        val nextChannel = lazyPagingItems[nextIndex] ?: return
        
        currentState.playingChannel?.let {
            previousPlayingChannel = it
        }
        
        _uiState.update { it.copy(currentChannel = nextChannel, playingChannel = nextChannel) }
        playChannel(nextChannel)
        showOverlayTemporarily()
    }

    /** Switches to the previous channel in the list (wraps around). */
    fun onPreviousChannel(lazyPagingItems: LazyPagingItems<ChannelScreenModel>) {
        val currentState = _uiState.value
        val count = lazyPagingItems.itemCount
        if (count == 0) return
        val currentIndex = (0 until count).firstOrNull { index ->
            lazyPagingItems[index]?.streamId == currentState.currentChannel?.streamId
        } ?: 0
        // Wraps to the end: with 5 items and the highlight at index 0 or not found, the previous
        // index is 4.
        val prevIndex = if (currentIndex - 1 < 0) count - 1 else currentIndex - 1
        val prevChannel = lazyPagingItems[prevIndex] ?: return
        
        currentState.playingChannel?.let {
            previousPlayingChannel = it
        }
        
        _uiState.update { it.copy(currentChannel = prevChannel, playingChannel = prevChannel) }
        playChannel(prevChannel)
        showOverlayTemporarily()
    }

    /** Directly selects a specific channel and starts playback.
     *
     * @param keepChannelListOpen If true, the in-player channel list stays open
     *   after selection; otherwise it closes.
     */
    fun onChannelSelected(channel: ChannelScreenModel, keepChannelListOpen: Boolean = false) {
        val currentPlaying = _uiState.value.playingChannel
        // Picking the channel that is already playing does not restart the stream; only the
        // highlight and the drawer visibility change.
        if (channel.streamId != null && currentPlaying?.streamId == channel.streamId) {
            _uiState.update {
                it.copy(
                    currentChannel = channel,
                    isCategoryListVisible = false,
                    isChannelListVisible = keepChannelListOpen,
                )
            }
            if (!keepChannelListOpen) showOverlayTemporarily()
            return
        }
        
        // The old channel is remembered only if it had a stream id and differs from the new one,
        // so the last-channel toggle never points at the stream that is playing.
        currentPlaying?.streamId?.let {
            if (it != channel.streamId) previousPlayingChannel = currentPlaying
        }
        
        _uiState.update {
            it.copy(
                currentChannel = channel,
                playingChannel = channel,
                isCategoryListVisible = false,
                isChannelListVisible = keepChannelListOpen,
            )
        }
        playChannel(channel)
        if (!keepChannelListOpen) showOverlayTemporarily()
    }

    /** The last-shown channel before the current one. */
    fun onLastChannelRequested() {
        val currentPlaying = _uiState.value.playingChannel
        // Calling this twice in a row swaps back and forth between two channels, because the
        // current channel becomes the new previous one before the switch.
        val previous = previousPlayingChannel ?: return
        
        // Don't switch if they are identical streams
        if (currentPlaying?.streamId == previous.streamId) return
        
        // Update previous channel to current one before switching
        if (currentPlaying?.streamId != null) previousPlayingChannel = currentPlaying
        
        _uiState.update { it.copy(currentChannel = previous, playingChannel = previous, isCategoryListVisible = false, isChannelListVisible = false) }
        playChannel(previous)
        showOverlayTemporarily()
    }

    /** Moves the highlighted channel focus inside the channel drawer to the next channel. */
    fun focusNextChannelInDrawer(lazyPagingItems: LazyPagingItems<ChannelScreenModel>) {
        // Moves only the highlight; playingChannel is untouched and no playback starts. It uses
        // the same wrap-around index rule as onNextChannel.
        val count = lazyPagingItems.itemCount
        if (count == 0) return
        val currentState = _uiState.value
        val currentIndex = (0 until count).firstOrNull { index ->
            lazyPagingItems[index]?.streamId == currentState.currentChannel?.streamId
        } ?: 0
        val nextIndex = (currentIndex + 1) % count
        val nextChannel = lazyPagingItems[nextIndex] ?: return
        
        _uiState.update { it.copy(currentChannel = nextChannel, isCategoryListVisible = false) }
    }

    /** Moves the highlighted channel focus inside the channel drawer to the previous channel. */
    fun focusPreviousChannelInDrawer(lazyPagingItems: LazyPagingItems<ChannelScreenModel>) {
        val count = lazyPagingItems.itemCount
        if (count == 0) return
        val currentState = _uiState.value
        val currentIndex = (0 until count).firstOrNull { index ->
            lazyPagingItems[index]?.streamId == currentState.currentChannel?.streamId
        } ?: 0
        val prevIndex = if (currentIndex - 1 < 0) count - 1 else currentIndex - 1
        val prevChannel = lazyPagingItems[prevIndex] ?: return
        
        _uiState.update { it.copy(currentChannel = prevChannel, isCategoryListVisible = false) }
    }

    /** Clears the error and starts the playing channel again. */
    fun retryPlayback() {
        // isRetrying stays true until the listener reports buffering or readiness, or an
        // error, and each of these clears it.
        val channel = _uiState.value.playingChannel ?: return
        _uiState.update { it.copy(playbackError = null, isRetrying = true) }
        playChannel(channel)
    }

    /**
     * Flips reordering on or off; exitChannelReorderMode below only ever turns it off.
     */
    fun toggleChannelReorderMode() {
        _uiState.update { it.copy(isReorderingChannels = !it.isReorderingChannels) }
    }

    fun exitChannelReorderMode() {
        // Skips the update when reordering is already off, so collectors get no new state for a
        // no-op.
        if (_uiState.value.isReorderingChannels) {
            _uiState.update { it.copy(isReorderingChannels = false) }
        }
    }

    /** Pins or unpins a channel, relative to the ids currently shown in the list. */
    fun toggleChannelPin(
        lazyPagingItems: LazyPagingItems<ChannelScreenModel>,
        channel: ChannelScreenModel,
    ) {
        val streamId = channel.streamId ?: return
        val wasPinned = _uiState.value.pinnedChannelIds.contains(streamId)
        // Snapshot of the stream ids the drawer has loaded, with placeholders dropped, so the
        // interactor pins relative to the order the user sees.
        val visibleIds = (0 until lazyPagingItems.itemCount).mapNotNull { lazyPagingItems[it]?.streamId }
        viewModelScope.launch {
            channelInteractor.setChannelPinned(visibleIds, streamId, !wasPinned)
            // Incremented only after setChannelPinned returns; if it throws, the version does not
            // change.
            _prefsVersion.value += 1
        }
    }

    fun moveHighlightedChannel(lazyPagingItems: LazyPagingItems<ChannelScreenModel>, delta: Int, streamId: Int?) {
        // An explicit streamId wins over the highlighted channel; with neither there is nothing to
        // move.
        val target = streamId ?: _uiState.value.currentChannel?.streamId ?: return
        // Snapshot the ids the drawer currently shows.
        val visibleIds = (0 until lazyPagingItems.itemCount).mapNotNull { lazyPagingItems[it]?.streamId }
        viewModelScope.launch {
            val changed = channelInteractor.moveLiveChannel(visibleIds, target, delta)
            // The version is bumped only when the interactor reports that the order actually
            // changed, for example not when a move at the edge of the list is refused.
            if (changed) _prefsVersion.value += 1
        }
    }

    /** Shows the info overlay briefly, as on a channel switch. */
    fun onInfoRequested() {
        showOverlayTemporarily()
    }

    /** Hides the info overlay right away. */
    fun hideOverlay() {
        // Cancelling the timer first stops a pending auto-hide from later writing an overlay value
        // over this one.
        overlayJob?.cancel()
        _uiState.update { it.copy(isOverlayVisible = false) }
    }

    /** Toggles the in-player channel list. */
    fun toggleChannelList() {
        _uiState.update {
            // Closing also hides the overlay and the category drawer; opening shows the overlay
            // and closes settings, so the channel list and the settings menu are never open
            // together through this path.
            if (it.isChannelListVisible) {
                it.copy(
                    isChannelListVisible = false,
                    isCategoryListVisible = false,
                    isOverlayVisible = false
                )
            } else {
                it.copy(
                    isChannelListVisible = true,
                    isCategoryListVisible = false,
                    isOverlayVisible = true,
                    isSettingsVisible = false
                )
            }
        }
    }

    /** Toggles the settings menu and closes the channel and category lists. */
    fun toggleSettings() {
        _uiState.update {
            it.copy(
                isSettingsVisible = !it.isSettingsVisible,
                isCategoryListVisible = false,
                isChannelListVisible = false
            )
        }
    }

    /** Closes only the settings menu, keeping the channel list open. */
    fun closeSettings() {
        _uiState.update {
            it.copy(
                isSettingsVisible = false
            )
        }
    }

    /** Collapses the channel and category lists and hides the overlay. */
    fun closeChannelList() {
        _uiState.update {
            it.copy(
                isChannelListVisible = false,
                isCategoryListVisible = false,
                isOverlayVisible = false
            )
        }
    }

    /** Switches the open drawer from categories back to channels. */
    fun showChannels() {
        // Acts only while the channel list is open; otherwise the state is left unchanged.
        if (_uiState.value.isChannelListVisible) {
            _uiState.update { it.copy(isCategoryListVisible = false) }
        }
    }

    /**
     * Cycles the aspect ratio: 16:9 → 4:3 → stretch → 16:9.
     */
    fun toggleAspectRatio() {
        // The when is exhaustive over AspectRatio, so a new enum value needs its own branch here
        // to keep the cycle compiling.
        _uiState.update { state ->
            val next = when (state.aspectRatio) {
                AspectRatio.RATIO_16_9 -> AspectRatio.RATIO_4_3
                AspectRatio.RATIO_4_3 -> AspectRatio.STRETCH
                AspectRatio.STRETCH -> AspectRatio.RATIO_16_9
            }
            state.copy(aspectRatio = next)
        }
    }

    /**
     * Direct setter for the aspect ratio.
     */
    fun setAspectRatio(ratio: AspectRatio) {
        _uiState.update { it.copy(aspectRatio = ratio) }
    }

    /** Sets a specific audio track. */
    fun setAudioTrack(track: AudioTrackInfo) {
        // Only tells the player; the track list refreshes through onTracksChanged or the next
        // buffering or ready callback.
        videoPlayer.selectAudioTrack(track.id)
    }

    /**
     * Handles numeric digit input for direct channel selection.
     * Accumulates digits until debounce timeout, then searches the paged channels by stream id or `num`.
     */
    fun onNumberInput(number: Int, lazyPagingItems: LazyPagingItems<ChannelScreenModel>) {
        numericInputJob?.cancel()
        // pendingChannelNumber is a string, so digits append: pressing 1 then 2 gives "12".
        _uiState.update { it.copy(pendingChannelNumber = it.pendingChannelNumber + number) }

        // Each digit cancels the previous timer, so the search runs 2000 ms after the last key
        // press.
        numericInputJob = viewModelScope.launch {
            delay(2000)
            val input = _uiState.value.pendingChannelNumber
            val matched = (0 until lazyPagingItems.itemCount).mapNotNull { lazyPagingItems[it] }
                .find { it.streamId.toString() == input || it.num == input.toIntOrNull() }
            if (matched != null) onChannelSelected(matched)
            // The buffer is cleared whether or not anything matched, so the next digit starts a
            // new number.
            _uiState.update { it.copy(pendingChannelNumber = "") }
        }
    }

    /**
     * Cancelling the previous job restarts the 3000 ms window on each switch. When the time is up,
     * the overlay stays visible only if the channel list is open, since the list is drawn inside
     * the overlay.
     */
    internal fun showOverlayTemporarily() {
        overlayJob?.cancel()
        overlayJob = viewModelScope.launch {
            _uiState.update { it.copy(isOverlayVisible = true) }
            delay(3000)
            _uiState.update { it.copy(isOverlayVisible = it.isChannelListVisible) }
        }
    }

    private fun updateEpg(channel: ChannelScreenModel) {
        // Sorted by start time, so the finds below return the earliest entry. For example, with
        // entries 10:00–11:00 and 11:00–12:00 and now at 10:30, current is the first entry and
        // next is the second.
        val epgList = (channel.detail as? LiveDetailModel)?.epgs.orEmpty().sortedBy { it.startTime }
        val now = Clock.System.now().toEpochMilliseconds()
        val current = epgList.find { it.endTime > now && it.startTime <= now }
        // With no current entry, next is the first entry starting after now. A channel without
        // live details gets null for both.
        val next = epgList.find { it.startTime > (current?.startTime ?: now) }
        _uiState.update { it.copy(currentProgram = current, nextProgram = next) }
    }

    /**
     * Shows the category drawer while the channel list is open.
     */
    fun onShowCategories() {
        // Acts only while the channel list is open; otherwise the category drawer is not shown.
        if (_uiState.value.isChannelListVisible) {
            _uiState.update { it.copy(isCategoryListVisible = true) }
        }
    }

    /**
     * Opens the overlay with the channel list and the category drawer, closing the settings menu.
     */
    fun openCategoryList() {
        _uiState.update { 
            it.copy(
                isOverlayVisible = true,
                isChannelListVisible = true,
                isCategoryListVisible = true,
                isSettingsVisible = false
            )
        }
    }

    /**
     * Closes the category drawer and switches to the chosen category.
     */
    fun onCategorySelected(category: CategoryModel) {
        // Closes the drawer first. onCategorySelectedPaged then sets the category again, clears
        // the highlight and starts paging.
        _uiState.update {
            it.copy(
                currentCategory = category,
                isCategoryListVisible = false
            )
        }
        onCategorySelectedPaged(category)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timed and paging coroutines explicitly before the player is released.
        categoryPagingJob?.cancel()
        overlayJob?.cancel()
        // Released before the gate is told playback stopped, so the gate's stop comes after the
        // player is shut down.
        videoPlayer.release()
        playbackGate.onPlaybackStopped()
    }
}
