/*
 * Implements AnalyticsTracker with empty methods, so every event and user id is discarded.
 */
package com.zalledor.viplayer.core.analytics

/** Does nothing. */
object NoOpAnalyticsTracker : AnalyticsTracker {
    override fun track(event: AnalyticsEvent) {}

    override fun setUserId(userId: String?) {}
}
