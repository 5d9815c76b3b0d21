/*
 * Forwards analytics calls to a delegate only while the store's current choices grant analytics
 * consent, checked on every call, so calls made without consent are dropped and never replayed
 * later.
 */
package com.zalledor.viplayer.core.privacy

import com.zalledor.viplayer.core.analytics.AnalyticsEvent
import com.zalledor.viplayer.core.analytics.AnalyticsTracker

/**
 * Wraps the real [AnalyticsTracker] so nothing is emitted without analytics consent. Checks consent
 * *per call* (not snapshot at construction), so revoking takes effect immediately for subsequent
 * events.
 */
class ConsentGatedAnalyticsTracker(
    private val delegate: AnalyticsTracker,
    private val privacy: PrivacyChoicesStore,
) : AnalyticsTracker {
    /**
     * Re-read from the StateFlow each time; false while choices are still undecided.
     */
    private val allowed: Boolean
        get() = privacy.choices.value.analyticsAllowed

    override fun track(event: AnalyticsEvent) {
        if (allowed) delegate.track(event)
    }

    override fun setUserId(userId: String?) {
        if (allowed) delegate.setUserId(userId)
    }

    override suspend fun flush() {
        if (allowed) delegate.flush()
    }
}
