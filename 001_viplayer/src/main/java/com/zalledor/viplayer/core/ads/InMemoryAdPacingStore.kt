/*
 * Keeps the last interstitial time in one process-wide field, which reads as zero until a showing
 * is recorded.
 */
package com.zalledor.viplayer.core.ads

/**
 * In-memory pacing store.
 *
 * Resets when the process restarts.
 */
object InMemoryAdPacingStore : AdPacingStore {
    private var lastShownAtMs: Long = 0L

    override fun lastInterstitialShownAtMs(): Long = lastShownAtMs

    override fun setLastInterstitialShownAtMs(timestampMs: Long) {
        lastShownAtMs = timestampMs
    }
}
