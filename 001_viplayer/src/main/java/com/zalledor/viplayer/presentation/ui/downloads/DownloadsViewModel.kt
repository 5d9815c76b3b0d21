/*
 * Turns the download queue and the playback gate into state flows for the downloads screen, and
 * passes cancel and play actions on to the queue manager and the navigator. Each flow keeps
 * collecting for five seconds after its last subscriber leaves.
 */
package com.zalledor.viplayer.presentation.ui.downloads

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.core.player.PlaybackGate
import com.zalledor.viplayer.download.DownloadQueueItem
import com.zalledor.viplayer.download.DownloadQueueManager
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.Player
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class DownloadsViewModel(
    private val downloadQueueManager: DownloadQueueManager,
    playbackGate: PlaybackGate,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    /** All items known to the download queue. */
    val downloads: StateFlow<List<DownloadQueueItem>> = downloadQueueManager.downloadsFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** True while playback is active. */
    val isPlaybackActive: StateFlow<Boolean> = playbackGate.isPlaybackActive
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Returns nothing, so the screen sees any change only through the downloads flow.
     */
    fun cancel(streamId: Int) {
        downloadQueueManager.cancelAndRemove(streamId)
    }

    fun play(streamId: Int, isSeries: Boolean) {
        // Uses the same stream id as the queue and passes isSeries through unchanged.
        navigate(Player(streamId = streamId, isSeries = isSeries))
    }
}
