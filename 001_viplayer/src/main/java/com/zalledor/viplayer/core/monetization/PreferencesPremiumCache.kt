/*
 * Keeps a premium state in java.util.prefs so that it survives restarts. On construction it loads
 * the saved state into a StateFlow, and setState updates that flow first and then writes to
 * preferences. A premium result is stored with the time it was recorded and is read back as
 * unknown once it has expired, while a non-premium result never expires. With null preferences the
 * cache still works, but only in memory.
 */
package com.zalledor.viplayer.core.monetization

import com.zalledor.viplayer.core.platform.viplayerPreferences
import java.util.prefs.Preferences
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PreferencesPremiumCache(
    private val preferences: Preferences? = viplayerPreferences(),
    private val nowMs: () -> Long = { Clock.System.now().toEpochMilliseconds() },
) : PremiumCache {
    private val current = MutableStateFlow(readPersistedState())

    override val state: StateFlow<Boolean?> = current.asStateFlow()

    override fun setState(state: Boolean?) {
        current.value = state
        val prefs = preferences ?: return
        prefs.put(KEY_STATE, state.persistedValue())
        // Only a premium value keeps a timestamp. Other states remove it, and a failed removal is
        // ignored.
        if (state == true) prefs.putLong(KEY_RECORDED_AT, nowMs()) else runCatching {
            prefs.remove(
                KEY_RECORDED_AT,
            )
        }
    }

    private fun readPersistedState(): Boolean? = when (preferences?.get(KEY_STATE, VALUE_UNKNOWN)) {
        VALUE_PREMIUM -> if (isStale(preferences.getLong(KEY_RECORDED_AT, 0L))) null else true
        VALUE_NOT_PREMIUM -> false
        else -> null
    }

    // A missing timestamp (0) counts as stale. A value recorded eight days ago gives 691,200,000 >
    // 604,800,000 ms, so it loads as null. Exactly seven days is not stale.
    private fun isStale(recordedAtMs: Long) = recordedAtMs <= 0L ||
        nowMs() - recordedAtMs > PREMIUM_CACHE_MAX_AGE_MS

    private fun Boolean?.persistedValue() = when (this) {
        true -> VALUE_PREMIUM
        false -> VALUE_NOT_PREMIUM
        null -> VALUE_UNKNOWN
    }

    private companion object {
        const val KEY_STATE = "premium.play_cache_state"
        const val KEY_RECORDED_AT = "premium.play_cache_recorded_at"
        const val VALUE_UNKNOWN = "unknown"
        const val VALUE_PREMIUM = "premium"
        const val VALUE_NOT_PREMIUM = "not_premium"
    }
}
