/*
 * Contract for a debug-only premium override that callers can observe and toggle.
 */
package com.zalledor.viplayer.core.monetization

import kotlinx.coroutines.flow.StateFlow

interface DebugPremiumControls {
    val isAvailable: Boolean
    val premiumOverride: StateFlow<Boolean>

    fun setPremiumOverride(enabled: Boolean)
}
