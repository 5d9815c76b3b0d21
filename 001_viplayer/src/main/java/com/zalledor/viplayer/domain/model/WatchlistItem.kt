/*
 * Models a Watch Later entry and turns ISO-8601 text into epoch milliseconds.
 */
package com.zalledor.viplayer.domain.model

import kotlin.time.Clock
import kotlin.time.Instant

/**
 * A Watch Later entry. [title]/[poster] may be null and [addedAtMillis] may be 0.
 */
data class WatchlistItem(
    val kind: String,
    val streamId: Int,
    val title: String?,
    val poster: String?,
    val addedAtMillis: Long,
) {
    /** The stream id when positive, otherwise null. */
    val openStreamId: Int? get() = streamId.takeIf { it > 0 }

    /**
     * Only the exact lowercase kind "series" matches.
     */
    val isSeries: Boolean get() = kind == "series"

    companion object {
        /** Best-effort ISO-8601 -> epoch millis; 0 when missing/blank/unparseable. */
        fun parseAddedAt(raw: String?): Long {
            if (raw.isNullOrBlank()) return 0L
            // Text without a UTC offset throws inside parse and yields 0, the same as missing
            // input.
            return try {
                Instant.parse(raw).toEpochMilliseconds()
            } catch (e: Exception) {
                0L
            }
        }

        /** Current time in epoch ms. */
        fun nowMillis(): Long = Clock.System.now().toEpochMilliseconds()
    }
}
