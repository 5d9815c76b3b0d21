/*
 * Buffers analytics events in a state flow and hands them to a sender in batches, keeping failed
 * batches for a later retry. track checks the privacy choice, stamps the event with the clock time
 * and session id, trims the buffer to the cap, appends the event, and may launch flush on the
 * scope once batchSize is reached. flush takes the whole buffer at once, sends it, and on failure
 * puts it back in front of anything tracked meanwhile. flushInFlight limits automatic flushes to
 * one at a time.
 */
package com.zalledor.viplayer.core.analytics

import com.zalledor.viplayer.core.privacy.PrivacyChoicesStore
import kotlin.random.Random
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * [AnalyticsTracker] that ships telemetry to the backend in batches. [track] appends to a local buffer;
 * a flush runs when the buffer reaches [batchSize] or on demand via [flush]. A failed send re-buffers the
 * batch (bounded by [MAX_BUFFERED_EVENTS]); if the buffer can't grow any further, the oldest events are
 * dropped first.
 *
 * Sending is opt-in via [privacy]: [track] drops events while analytics is declined.
 */
class BackendAnalyticsTracker(
    private val sender: AnalyticsBatchSender,
    private val privacy: PrivacyChoicesStore,
    private val platform: String,
    private val appVersion: String,
    // When non-null, a full buffer triggers an async flush on this scope (one at a time). Leave null to
    // flush only on demand.
    private val scope: CoroutineScope? = null,
    private val batchSize: Int = DEFAULT_BATCH_SIZE,
    private val clock: () -> Long = { Clock.System.now().toEpochMilliseconds() },
    // Stable for the tracker's lifetime — events from one tracker share a session.
    private val sessionId: String = newSessionId(),
) : AnalyticsTracker {

    // Held oldest first and always replaced as a whole list through update or getAndUpdate.
    private val buffer = MutableStateFlow<List<AnalyticsRecord>>(emptyList())
    private val flushInFlight = MutableStateFlow(false)

    override fun track(event: AnalyticsEvent) {
        if (!privacy.choices.value.analyticsAllowed) return // honour the opt-in toggle
        val record = AnalyticsRecord.of(event, clock(), sessionId)
        // Example: with 500 events buffered, trimToAdd keeps the newest 499 and the new record
        // brings the count back to 500.
        buffer.update { (trimToAdd(it) + record) }
        // Without a scope, no automatic flush starts and the buffer grows up to the cap until
        // flush is called.
        if (buffer.value.size >= batchSize && scope != null && flushInFlight.compareAndSet(false, true)) {
            // The finally block clears the flag even if flush throws, so a later track can start
            // another flush.
            scope.launch { try { flush() } finally { flushInFlight.value = false } }
        }
    }

    override fun setUserId(userId: String?) {
        // No-op (intentionally): telemetry isn't tied to a user id.
    }

    override suspend fun flush() {
        // Emptying the buffer before the send lets events tracked during the network call gather
        // in a fresh list.
        val pending = buffer.getAndUpdate { emptyList() }
        if (pending.isEmpty()) return
        val batch = AnalyticsBatch(
            platform = platform,
            appVersion = appVersion,
            events = pending,
        )
        val ok = sender.send(batch)
        // On failure, pending goes before current and takeLast keeps the newest 500: 480 pending
        // plus 40 new events drops the 20 oldest pending events.
        if (!ok) {
            // Re-buffer in front (older first), bounded.
            buffer.update { current -> (pending + current).takeLast(MAX_BUFFERED_EVENTS) }
        }
    }

    /** How many events are currently buffered. */
    fun bufferedCount(): Int = buffer.value.size

    // Drop oldest so appending a new event still fits the cap.
    private fun trimToAdd(current: List<AnalyticsRecord>): List<AnalyticsRecord> =
        if (current.size >= MAX_BUFFERED_EVENTS) current.subList(current.size - MAX_BUFFERED_EVENTS + 1, current.size) else current

    companion object {
        /**
         * Reaching this many buffered events triggers the automatic flush in track.
         */
        const val DEFAULT_BATCH_SIZE = 20
        const val MAX_BUFFERED_EVENTS = 500

        // Compact, opaque, not derivable from identity: "s<base36-ms-startTime>-<random-base36>".
        fun newSessionId(nowMs: Long = Clock.System.now().toEpochMilliseconds()): String =
            "s" + nowMs.toString(36) + "-" + Random.nextInt(1, Int.MAX_VALUE).toString(36)
    }
}
