/*
 * Provides a lifecycle whose foreground state is fixed at true and never changes, so collectors
 * always see the app as foregrounded.
 */
package com.zalledor.viplayer.core.lifecycle

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object AlwaysForegroundAppLifecycle : AppLifecycle {
    private val foreground = MutableStateFlow(true)
    override val isForeground: StateFlow<Boolean> = foreground.asStateFlow()
}
