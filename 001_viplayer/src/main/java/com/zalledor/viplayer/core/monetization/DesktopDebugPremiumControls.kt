/*
 * Holds a premium override that is gated by the JVM system property viplayer.debug. The override
 * starts false and changes only while the gate is open.
 */
package com.zalledor.viplayer.core.monetization

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DesktopDebugPremiumControls : DebugPremiumControls {
    /**
     * The property is read once at construction and compared case-insensitively, so setting it
     * later has no effect on an existing instance.
     */
    override val isAvailable: Boolean =
        DEBUG_PROPERTY_VALUE.equals(System.getProperty(DEBUG_PROPERTY), ignoreCase = true)

    private val overrideState = MutableStateFlow(false)

    override val premiumOverride: StateFlow<Boolean> = overrideState.asStateFlow()

    override fun setPremiumOverride(enabled: Boolean) {
        if (!isAvailable) return
        overrideState.value = enabled
    }

    companion object {
        const val DEBUG_PROPERTY = "viplayer.debug"
        private const val DEBUG_PROPERTY_VALUE = "true"
    }
}
