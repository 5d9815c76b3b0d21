/*
 * Contract for reading and writing the time, in milliseconds, at which an interstitial ad was last
 * shown.
 */
package com.zalledor.viplayer.core.ads

/**
 * Persistence contract for ad pacing state.
 *
 * Implementations store the last interstitial timestamp in milliseconds.
 */
interface AdPacingStore {
    fun lastInterstitialShownAtMs(): Long
    fun setLastInterstitialShownAtMs(timestampMs: Long)
}
