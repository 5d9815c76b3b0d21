/*
 * Builds a serialisable record of an analytics event, stamped with its time and session, and
 * cleans each parameter value so URLs become a placeholder and long text is cut short.
 */
package com.zalledor.viplayer.core.analytics

import kotlinx.serialization.Serializable

/**
 * An analytics event's name and sanitised parameters, plus when it occurred and the session it
 * belongs to.
 */
@Serializable
data class AnalyticsRecord(
  val name: String,
  val occurredAtMs: Long,
  val sessionId: String,
  val params: Map<String, String> = emptyMap(),
) {
  companion object {
    /** Longest plain-text parameter value kept after sanitising (longer values are truncated). */
    const val MAX_VALUE_LENGTH = 120

    /** Placeholder that replaces any parameter value containing `://`. */
    const val REDACTED_URL = "[redacted-url]"

    /**
     * Only parameter values pass through sanitize; the event name and parameter keys are copied
     * unchanged.
     */
    fun of(
      event: AnalyticsEvent,
      occurredAtMs: Long,
      sessionId: String,
    ): AnalyticsRecord =
      AnalyticsRecord(
        name = event.name,
        occurredAtMs = occurredAtMs,
        sessionId = sessionId,
        params = event.parameters.mapValues { (_, value) -> sanitize(value) },
      )

    /**
     * A value containing `://` is redacted entirely; other values longer than
     * [MAX_VALUE_LENGTH] are truncated. Short values pass through.
     */
    fun sanitize(value: String): String =
      when {
        "://" in value -> REDACTED_URL
        // The URL check comes first, so a long value containing :// is redacted, not truncated; a
        // 200-character plain value keeps its first 120 characters.
        value.length <= MAX_VALUE_LENGTH -> value
        else -> value.take(MAX_VALUE_LENGTH)
      }
  }
}
