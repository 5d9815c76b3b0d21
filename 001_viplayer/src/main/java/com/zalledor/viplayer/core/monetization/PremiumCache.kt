/*
 * Defines the shared premium-cache contract and its maximum age of seven days, which is
 * 604,800,000 ms.
 */
package com.zalledor.viplayer.core.monetization

import kotlinx.coroutines.flow.StateFlow

const val PREMIUM_CACHE_MAX_AGE_MS = 7L * 24L * 60L * 60L * 1000L

interface PremiumCache {
    val state: StateFlow<Boolean?>
    fun setState(state: Boolean?)
}
