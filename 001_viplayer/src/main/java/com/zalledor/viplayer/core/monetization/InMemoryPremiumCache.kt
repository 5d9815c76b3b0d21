/*
 * Keeps a process-wide premium state only in memory. It starts as unknown (null), and each
 * setState replaces the value that collectors see.
 */
package com.zalledor.viplayer.core.monetization

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object InMemoryPremiumCache : PremiumCache {
    private val current = MutableStateFlow<Boolean?>(null)

    override val state: StateFlow<Boolean?> = current.asStateFlow()

    override fun setState(state: Boolean?) {
        current.value = state
    }
}
