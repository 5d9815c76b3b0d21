/*
 * Turns player callbacks into the Compose state that drives the loading spinner, error text,
 * channel detail pane and play and seek flags. Each callback writes caller-owned MutableState
 * values. BUFFERING starts a debounced coroutine, kept in bufferingJob, that shows the spinner
 * only if loading lasts; every settling callback cancels it. hasRenderedFirstFrame decides when
 * the spinner hides. On TV with autoplay, it also keeps the detail pane visible until video
 * appears or startup loading times out.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.runtime.MutableState
import com.zalledor.viplayer.core.player.AudioTrackInfo
import com.zalledor.viplayer.core.player.PlayerError
import com.zalledor.viplayer.core.player.PlayerListener
import com.zalledor.viplayer.core.player.PlayerState
import com.zalledor.viplayer.core.player.VideoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TvVideoPlayerListener(
    private val preferSeekableMkvExtractor: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val showLoading: MutableState<Boolean>,
    private val showChannelDetailPane: MutableState<Boolean>,
    private val bufferingJob: MutableState<Job?>,
    private val player: VideoPlayer,
    private val isTv: Boolean,
    private val shouldPlay: Boolean,
    private val scope: CoroutineScope,
    private val playbackState: MutableState<PlayerState>,
    private val isSeekEnabled: MutableState<Boolean>,
    private val hasRenderedFirstFrame: MutableState<Boolean>,
    private val startupLoadingTimedOut: MutableState<Boolean>,
    private val debounceDuration: Long,
    private val onPlayStateChanged: (Boolean) -> Unit,
    private val isPlaying: MutableState<Boolean>,
    private val hasStartedPlayback: MutableState<Boolean>,
    private val noSupportedTracksText: String,
    private val playbackSuppressionReason: MutableState<Int>,
    private val playWhenReadyState: MutableState<Boolean>,
) : PlayerListener {
    override fun onPlayerError(error: PlayerError) {
        // Drop the seekable MKV extractor preference instead of reporting the parser failure.
        if (preferSeekableMkvExtractor.value && error.isMkvSeekParserFailure) {
            preferSeekableMkvExtractor.value = false
            // The loading flags stay set and the error text is cleared, so the screen keeps
            // showing loading rather than an error for this failure.
            errorMessage.value = null
            isLoading.value = true
            showLoading.value = true
            return
        }
        // Any other error ends loading, hides the pane and cancels the pending debounce, so the
        // spinner cannot reappear over the message set below.
        isLoading.value = false
        showLoading.value = false
        showChannelDetailPane.value = false
        bufferingJob.value?.cancel()
        errorMessage.value = error.message
    }

    override fun onPlaybackStateChanged(state: PlayerState) {
        playbackState.value = state
        // Seekability is read again on every state change, and also in onTracksChanged.
        isSeekEnabled.value = player.isSeekable
        when (state) {
            PlayerState.BUFFERING -> {
                isLoading.value = true
                // On TV with autoplay, startup buffering keeps the pane up until the first frame
                // or the startup timeout; in every other case buffering hides it.
                if (!isTv || !shouldPlay || hasRenderedFirstFrame.value || startupLoadingTimedOut.value) {
                    showChannelDetailPane.value = false
                }
                // The old job is cancelled first, so repeated BUFFERING calls restart the delay
                // instead of stacking timers.
                bufferingJob.value?.cancel()
                bufferingJob.value = scope.launch {
                    delay(debounceDuration)
                    // This is checked again after the delay. With debounceDuration 500, buffering
                    // that turns READY at 300 ms never shows the spinner.
                    if (isLoading.value && errorMessage.value == null) {
                        showLoading.value = true
                    }
                }
            }

            PlayerState.READY, PlayerState.IDLE -> {
                isLoading.value = false
                // Before the first frame, the spinner is left up, and onRenderedFirstFrame clears
                // it.
                if (hasRenderedFirstFrame.value) {
                    showLoading.value = false
                }
                bufferingJob.value?.cancel()
            }

            PlayerState.ENDED -> {
                isLoading.value = false
                showLoading.value = false
                bufferingJob.value?.cancel()
            }
        }
    }

    override fun onIsPlayingChanged(isPlayingValue: Boolean) {
        isPlaying.value = isPlayingValue
        onPlayStateChanged(isPlayingValue)
        if (isPlayingValue) {
            hasStartedPlayback.value = true
            isLoading.value = false
            if (hasRenderedFirstFrame.value) {
                showLoading.value = false
            }
            bufferingJob.value?.cancel()
            // This uses the same pane rule as onPlayWhenReadyChanged: the pane is kept only for TV
            // autoplay before the first frame.
            if (hasRenderedFirstFrame.value || !isTv || !shouldPlay) {
                showChannelDetailPane.value = false
            }
        }
    }

    override fun onRenderedFirstFrame() {
        // The first frame clears all loading state regardless of the earlier flags.
        hasRenderedFirstFrame.value = true
        isLoading.value = false
        showLoading.value = false
        bufferingJob.value?.cancel()
        if (isTv && shouldPlay) {
            showChannelDetailPane.value = false
        }
    }

    override fun onTracksChanged(audioTracks: List<AudioTrackInfo>) {
        isSeekEnabled.value = player.isSeekable
    }

    override fun onNoSupportedTracks() {
        // Only the message is set; the loading flags are left as they were.
        errorMessage.value = noSupportedTracksText
    }

    override fun onPlaybackSuppressionReasonChanged(reason: Int) {
        playbackSuppressionReason.value = reason
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        playWhenReadyState.value = playWhenReady
        if (playWhenReady) {
            // playWhenReady alone marks playback as started, even before onIsPlayingChanged
            // reports true.
            hasStartedPlayback.value = true
            if (hasRenderedFirstFrame.value || !isTv || !shouldPlay) {
                showChannelDetailPane.value = false
            }
        }
    }
}
