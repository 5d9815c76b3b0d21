/*
 * Holds a like or dislike for one stream of a kind, plus helpers that give the current
 * epoch-millisecond time or turn an ISO-8601 timestamp into one.
 */
package com.zalledor.viplayer.domain.model

import kotlin.time.Clock
import kotlin.time.Instant

/**
 * A reaction for a (kind, streamId) pair, with optional title and poster.
 */
data class Reaction(
    val kind: String,
    val streamId: Int,
    val value: ReactionValue,
    val title: String? = null,
    val poster: String? = null,
    val updatedAtMillis: Long = 0L,
) {
    companion object {
        fun nowMillis(): Long = Clock.System.now().toEpochMilliseconds()
        /**
         * Null, blank or unparseable input all yield 0L, the same value as the updatedAtMillis
         * default.
         */
        fun parseUpdatedAt(raw: String?): Long {
            if (raw.isNullOrBlank()) return 0L
            return try {
                Instant.parse(raw).toEpochMilliseconds()
            } catch (e: Exception) {
                0L
            }
        }
    }
}
