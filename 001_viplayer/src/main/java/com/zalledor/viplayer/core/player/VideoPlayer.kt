/*
 * Declares the backend-neutral player contract, which exposes position, duration, play state and
 * track lists as StateFlows for the UI to observe. It also provides a composable surface that
 * resolves a renderer from Koin's root scope and delegates drawing to it. When either the player
 * or the renderer is absent, the surface falls back to an empty box.
 */
package com.zalledor.viplayer.core.player

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.StateFlow
import org.koin.mp.KoinPlatform

interface VideoPlayer {
    fun setMedia(url: String, startPositionMs: Long = 0L)
    fun play()
    fun pause()
    fun setPlayWhenReady(playWhenReady: Boolean)
    val isPlaying: StateFlow<Boolean>
    fun seekTo(positionMs: Long)
    /** Seek with an explicit speed/accuracy hint given by [seekParameters]. */
    fun seekTo(positionMs: Long, seekParameters: SeekParameters)
    val positionMs: StateFlow<Long>
    val durationMs: StateFlow<Long>
    /** True when direct seeks are supported by the current source. */
    val isSeekable: Boolean
    var playbackSpeed: Float
    var volume: Float
    val currentMediaId: String?
    val state: StateFlow<PlayerState>
    val audioTracks: StateFlow<List<AudioTrackInfo>>
    fun selectAudioTrack(trackId: String)
    val textTracks: StateFlow<List<TextTrackInfo>>
    // True when the text-track type is disabled entirely so no subtitle shows.
    val isTextTrackTypeDisabled: StateFlow<Boolean>
    fun selectTextTrack(trackId: String)
    fun disableTextTracks()
    var listener: PlayerListener

    /** Stop playback and free the backend's native resources. */
    fun release()

    companion object {
        /** Duration sentinel reported while the length is not yet known. */
        const val UNKNOWN_DURATION: Long = -Long.MAX_VALUE
    }
}

/**
 * Renders [player] through the [VideoPlayerRenderer] registered in Koin, or an empty box
 * when there is no player or no renderer.
 */
@Composable
fun VideoPlayerSurface(player: VideoPlayer?, modifier: Modifier = Modifier) {
    // The lookup runs again on every recomposition, because nothing remembers its result.
    val renderer = koinInjectOrNull()
    if (player != null && renderer != null) {
        renderer.Render(player, modifier)
    } else {
        // The empty Box still applies the modifier, so the surrounding layout keeps its size.
        Box(modifier)
    }
}

@Composable
private fun koinInjectOrNull(): VideoPlayerRenderer? {
    // Returns null when Koin has not been started.
    val koin = KoinPlatform.getKoinOrNull() ?: return null
    return try {
        koin.scopeRegistry.rootScope.get<VideoPlayerRenderer>()
    } catch (_: Exception) {
        null
    }
}
