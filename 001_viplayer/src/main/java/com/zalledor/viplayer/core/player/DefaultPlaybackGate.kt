/*
 * Counts playback sessions that have started but not stopped in a private StateFlow, and mirrors
 * whether that count is above zero into the public Boolean flow; a start adds one and sets true,
 * and a stop removes one.
 */
package com.zalledor.viplayer.core.player

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class DefaultPlaybackGate : PlaybackGate {
    private val activeSessions = MutableStateFlow(0)
    private val _isPlaybackActive = MutableStateFlow(false)

    override val isPlaybackActive: StateFlow<Boolean> = _isPlaybackActive.asStateFlow()

    override fun onPlaybackStarted() = synchronized(this) {
        activeSessions.update { it + 1 }
        _isPlaybackActive.value = true
    }

    override fun onPlaybackStopped() = synchronized(this) {
        // The count is clamped at zero, so extra stops never make it negative: from 1, two stops
        // give 0 and then 0 again, and both leave the flow false.
        val newValue = activeSessions.updateAndGet { if (it <= 0) 0 else it - 1 }
        if (newValue <= 0) {
            activeSessions.value = 0
            _isPlaybackActive.value = false
        }
    }
}
