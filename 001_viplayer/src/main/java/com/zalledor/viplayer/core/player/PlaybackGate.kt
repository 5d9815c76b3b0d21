/*
 * Declares the ref-counted playback signal: each onPlaybackStarted is meant to be paired with one
 * onPlaybackStopped, and observers collect isPlaybackActive instead of polling.
 */
package com.zalledor.viplayer.core.player

import kotlinx.coroutines.flow.StateFlow

/**
 * Ref-counted signal for whether media playback is active.
 *
 * Callers report [onPlaybackStarted] / [onPlaybackStopped]; [isPlaybackActive]
 * stays true while at least one started session has not been stopped.
 */
interface PlaybackGate {
    /** True while at least one playback session is active. */
    val isPlaybackActive: StateFlow<Boolean>

    fun onPlaybackStarted()

    fun onPlaybackStopped()
}
