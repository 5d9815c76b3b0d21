/*
 * Stores the last interstitial time under one java.util.prefs key and mirrors every write into a
 * field that answers reads only when preferences is null.
 */
package com.zalledor.viplayer.core.ads

import com.zalledor.viplayer.core.platform.viplayerPreferences
import java.util.prefs.Preferences

/**
 * `java.util.prefs`-backed pacing store.
 *
 * When no preferences are available ([viplayerPreferences] returns null) it falls back to an
 * in-memory slot, so there is still a gating window within a single session.
 */
class PreferencesAdPacingStore(
    private val preferences: Preferences? = viplayerPreferences()
) : AdPacingStore {

    /**
     * Written on every set, but read only when no Preferences object was supplied.
     */
    private var memoryValue: Long = NEVER_SHOWN

    /**
     * When preferences is present, a missing key yields NEVER_SHOWN rather than null, so the elvis
     * falls back to memoryValue only when preferences itself is null.
     */
    override fun lastInterstitialShownAtMs(): Long =
        preferences?.getLong(KEY_LAST_INTERSTITIAL_SHOWN_AT_MS, NEVER_SHOWN)
            ?: memoryValue

    override fun setLastInterstitialShownAtMs(timestampMs: Long) {
        memoryValue = timestampMs
        preferences?.putLong(KEY_LAST_INTERSTITIAL_SHOWN_AT_MS, timestampMs)
    }

    private companion object {
        const val KEY_LAST_INTERSTITIAL_SHOWN_AT_MS = "ads.last_interstitial_shown_at_ms"
        /**
         * Zero marks that no interstitial has been recorded yet.
         */
        const val NEVER_SHOWN = 0L
    }
}
