package com.zalledor.viplayer.core.analytics

/** Records product analytics events. */
interface AnalyticsTracker {
  /** Record [event]. */
  fun track(event: AnalyticsEvent)

  /** Update the analytics identity; `null` clears it. */
  fun setUserId(userId: String?)

  /** Send buffered events; does nothing by default. */
  suspend fun flush() {}
}
