/*
 * Broadcasts a session-expired signal to the current collectors of events.
 */
package com.zalledor.viplayer.core.auth

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SessionInvalidationManager {
    /**
     * With no replay, only collectors that are already active see a signal; the one buffered slot
     * drops the oldest entry, so tryEmit never suspends and rapid repeats merge into one.
     */
    private val _events = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<Unit> = _events.asSharedFlow()

    fun notifySessionExpired() {
        _events.tryEmit(Unit)
    }
}
