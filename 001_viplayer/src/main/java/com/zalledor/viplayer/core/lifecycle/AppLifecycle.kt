/*
 * Contract for observing whether the app is currently in the foreground.
 */
package com.zalledor.viplayer.core.lifecycle

import kotlinx.coroutines.flow.StateFlow

interface AppLifecycle {
    val isForeground: StateFlow<Boolean>
}
